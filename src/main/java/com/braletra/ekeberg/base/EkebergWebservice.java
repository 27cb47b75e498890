/*
 * Downloads lists of park data from a REST service as JSON and mirrors them into the local
 * database. It also builds the shared image loader, reads the social feed, and posts visitor
 * feedback. Each fetch calls executeRequest for a path and decodes the body with Gson into model
 * objects. It then links those objects to rows already stored (artworks to artists, feedback and
 * waypoints to artworks) and writes them with createOrUpdate. Because of these links, artists must
 * be stored before artworks, and artworks before walks or feedback. The image loader lives in a
 * static field that initialize sets, so getImageLoader returns null until initialize has run.
 */
package com.braletra.ekeberg.base;

import android.app.ActivityManager;
import android.content.Context;
import android.util.Log;

import com.braletra.ekeberg.models.Artist;
import com.braletra.ekeberg.models.Artwork;
import com.braletra.ekeberg.models.ArtworkFeedback;
import com.braletra.ekeberg.models.PressArticle;
import com.braletra.ekeberg.models.Setting;
import com.braletra.ekeberg.models.Walk;
import com.braletra.ekeberg.models.Waypoint;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.j256.ormlite.dao.Dao;
import com.webimageloader.ImageLoader;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.Callable;

import org.json.JSONException;
import org.json.JSONObject;

public class EkebergWebservice {
    private static final String TAG = "EkebergWebservice";
    private static final String BASE_URL = "https://api.sculpture-park.example/api/v1";
    // The system property ekeberg.api, when set, points the app at another copy of the service.
    private static String getBaseUrl() {
        return System.getProperty("ekeberg.api", BASE_URL);
    }
    /**
     * The value is in milliseconds, so the limit is 60 seconds, and it is applied to both
     * connecting and reading.
     */
    private static final int CONNECTION_TIMEOUT = 60000;
    public static ImageLoader imageLoader;

    public void initialize(Context context) {
        final ActivityManager am = (ActivityManager) context
                .getSystemService(Context.ACTIVITY_SERVICE);
        final int memClass = am.getMemoryClass();

        // getMemoryClass reports the app's heap limit in megabytes, so the memory cache gets an
        // eighth of it: a 64 MB class gives 1024*1024*64/8 = 8,388,608 bytes. The disk cache below
        // is fixed at 10 MB.
        final int memoryCacheSize = 1024 * 1024 * memClass / 8;

        // If getExternalCacheDir returns null, File treats the null parent as absent and the cache
        // path becomes the relative path "images".
        File cacheDir = new File(context.getExternalCacheDir(), "images");
        imageLoader = new ImageLoader.Builder(context)
                .enableDiskCache(cacheDir, 10 * 1024 * 1024)
                .enableMemoryCache(memoryCacheSize).build();
    }

    public static ImageLoader getImageLoader() {
        return imageLoader;
    }

    /**
     * Merges per-language rows into one Setting per base name. For example, "intro_nb" and
     * "intro_en" both map to the key "intro", with the Norwegian value in slot 0 and the English
     * value in slot 1. A name with no underscore, such as "phone", goes to slot 1. A name like
     * "opening_hours" is split at its last underscore, giving key "opening" with its value in slot
     * 1. A later row for the same key and slot overwrites an earlier one.
     */
    public static void fetchSettings(EkebergDatabaseHelper ekebergDatabaseHelper) throws Exception {
        List<Setting> settings = executeJSONListRequest("settings", new TypeToken<List<Setting>>() {});

        // if we have both english and norwegian values, we keep it in 1 entry
        HashMap<String, String[]> m = new HashMap<String, String[]>();

        // map settings with no-language qualifier with their values
        for (Setting s : settings) {
            String k = s.getName();
            boolean isNorwegian = false;
            int idx = k.lastIndexOf("_");
            if (idx > -1) {
                String locale = k.substring(idx+1);
                k = k.substring(0, idx); //remove locale from key
                // The comparison is on the lowercased suffix, so "NB" also counts as Norwegian;
                // any other suffix counts as English.
                isNorwegian = locale.toLowerCase().equals("nb");
            }
            if (!m.containsKey(k)) {
                m.put(k, new String[2]);
            }
            String[] a = m.get(k);
            int i = isNorwegian ? 0 : 1;
            a[i] = s.getValue();
        }

        // convert hashmap to new List
        List<Setting> mergedSettings = new ArrayList<>();
        // Ids restart at 0 on every fetch and follow HashMap iteration order, so a name can
        // receive a different id than last time. createOrUpdate then overwrites the row with that
        // id, and rows whose ids are at or beyond the new count keep their old contents.
        int id = 0;
        for (String k : m.keySet()) {
            Setting s = new Setting();
            s.setId(id++);
            String[] a = m.get(k);
            // The array slots may be null when only one language was present for this key.
            s.setValues(k, a);
            mergedSettings.add(s);
        }

        Log.d(TAG, "Fetched " + mergedSettings.size() + " settings");
        saveListToStore(ekebergDatabaseHelper.getSettingsDao(), mergedSettings);
    }

    public static void fetchPressArticles(EkebergDatabaseHelper ekebergDatabaseHelper) throws Exception {
        List<PressArticle> pressArticles = executeJSONListRequest("press_articles", new TypeToken<List<PressArticle>>() {});
        saveListToStore(ekebergDatabaseHelper.getPressArticleDao(), pressArticles);
        Log.d(TAG, "Fetched " + pressArticles.size() + " press articles");
    }

    public static void fetchArtists(EkebergDatabaseHelper ekebergDatabaseHelper) throws Exception {
        List<Artist> artists = executeJSONListRequest("artists", new TypeToken<List<Artist>>() {});
        saveListToStore(ekebergDatabaseHelper.getArtistDao(), artists);
        Log.d(TAG, "Fetched " + artists.size() + " artists");
    }

    public static void fetchArtworks(EkebergDatabaseHelper ekebergDatabaseHelper) throws Exception {
        Dao<Artist,Integer> artistDao = ekebergDatabaseHelper.getArtistDao();
        List<Artwork> artworks = executeJSONListRequest("artworks", new TypeToken<List<Artwork>>() {});
        for (Artwork artwork : artworks) {
            // Artists are resolved from the local database, so fetchArtists must have run first.
            // An unknown or missing artist id leaves the artist null.
            artwork.setArtist(artwork.getArtistId() != null ? artistDao.queryForId(artwork.getArtistId()) : null);
        }
        saveListToStore(ekebergDatabaseHelper.getArtworkDao(), artworks);
        Log.d(TAG, "Fetched " + artworks.size() + " artworks");
    }

    public static void fetchArtworkFeedback(EkebergDatabaseHelper ekebergDatabaseHelper, int artworkId) throws Exception {
        // The artwork id is appended to the query string. Each feedback is then linked to the
        // artwork stored locally under its id, and queryForId gives null for an id that is not
        // stored.
        List<ArtworkFeedback> artworkFeedbacks = executeJSONListRequest("artwork_feedback?artwork_id=" + artworkId, new TypeToken<List<ArtworkFeedback>>() {});
        Dao<Artwork,Integer> artworkDao = ekebergDatabaseHelper.getArtworkDao();
        for (ArtworkFeedback artworkFeedback : artworkFeedbacks) {
            artworkFeedback.setArtwork(artworkDao.queryForId(artworkFeedback.getArtworkId()));
        }
        saveListToStore(ekebergDatabaseHelper.getArtworkFeedbackDao(), artworkFeedbacks);
        Log.d(TAG, "Fetched " + artworkFeedbacks.size() + " artwork feedbacks");
    }

    public static void fetchWalks(EkebergDatabaseHelper ekebergDatabaseHelper) throws Exception {
        List<Walk> walks = executeJSONListRequest("walks", new TypeToken<List<Walk>>() {});
        // Walks are written before their waypoints, so each waypoint's walk reference points to a
        // stored row. Waypoints are then saved one by one, outside a batch.
        saveListToStore(ekebergDatabaseHelper.getWalkDao(), walks);
        Dao<Artwork,Integer> artworkDao = ekebergDatabaseHelper.getArtworkDao();
        Dao<Waypoint,Integer> waypointDao = ekebergDatabaseHelper.getWaypointDao();
        for (Walk walk : walks) {
            // Gson fills fields directly, without calling setters, so passing the value back
            // through the setter applies whatever the setter does to the decoded URL.
            walk.setMapOverlayUrl(walk.getMapOverlayUrl());
            for (Waypoint waypoint : walk.getWaypoints()) {
                waypoint.setMapOverlayUrl(waypoint.getMapOverlayUrl());
                waypoint.setWalk(walk);
                waypoint.setArtwork(waypoint.getArtworkId() != null ? artworkDao.queryForId(waypoint.getArtworkId()) : null);
                waypointDao.createOrUpdate(waypoint);
            }
        }
        Log.d(TAG, "Fetched " + walks.size() + " walks");
    }

    public static <T> void saveListToStore(final Dao<T, Integer> dao, final List<T> objects) throws Exception {
        // All createOrUpdate calls run inside one ORMLite batch. An exception from any object
        // propagates to the caller, and an empty list writes nothing. Rows already stored that are
        // missing from the list are kept, not deleted.
        dao.callBatchTasks(new Callable<Void>() {
            @Override
            public Void call() throws Exception {
                for (T object : objects) {
                    dao.createOrUpdate(object);
                }
                return null;
            }
        });
    }

    public static <T> List<T> executeJSONListRequest(String path, TypeToken typeToken) throws Exception {
        String response = executeRequest(path);
        Gson gson = new Gson();
        // typeToken.getType carries the full generic type, for example List<Artist>, so Gson
        // builds model objects rather than maps. When executeRequest returns null for a status
        // other than 200 or 201, fromJson returns null, and callers that loop over or size the
        // result then throw a NullPointerException.
        return gson.fromJson(response, typeToken.getType());
    }

    public static JSONObject executeSocialJSONRequest() {

        JSONObject jsonObject = null;
        try {
            String jsonString = executeRequest("social");
            // Any status but 200 and 201 gives no body, and so no object.
            if (jsonString != null) {
                jsonObject = new JSONObject(jsonString);
            }
        } catch (JSONException ex) {
            ex.printStackTrace();
        } catch (MalformedURLException ex) {
            ex.printStackTrace();
        } catch (IOException ex) {
            ex.printStackTrace();
        }

        return jsonObject;
    }

    public static String executeRequest(String path) throws IOException {
        // The path is appended after a slash; for example, "walks" requests the base URL followed
        // by /walks, and a query string in the path is passed through unchanged.
        URL url = new URL(getBaseUrl() + "/" + path);
        Log.d(TAG, "Performing request to: " + url.toString());

        HttpURLConnection urlConnection = null;
        String response = null;
        urlConnection = (HttpURLConnection) url.openConnection();
        urlConnection.setRequestMethod("GET");
        urlConnection.setRequestProperty("Content-length", "0");
        urlConnection.setUseCaches(false);
        urlConnection.setAllowUserInteraction(false);
        urlConnection.setConnectTimeout(CONNECTION_TIMEOUT);
        urlConnection.setReadTimeout(CONNECTION_TIMEOUT);
        urlConnection.connect();
        // Only 200 and 201 read a body; any other status leaves response null. Connection failures
        // and timeouts throw IOException instead.
        int status = urlConnection.getResponseCode();

        switch (status) {
            case 200:
            case 201:
                // The body is decoded with the platform default charset. readLine strips line
                // endings and a "\n" is appended after every line, so the result always ends with
                // a newline when it is not empty.
                BufferedReader br = new BufferedReader(new InputStreamReader(urlConnection.getInputStream()));
                StringBuilder sb = new StringBuilder();
                String line;
                while ((line = br.readLine()) != null) {
                    sb.append(line + "\n");
                }
                br.close();
                response = sb.toString();
        }
        return response;
    }

    public static boolean submitArtworkFeedback(String artworkId,
                                                String name,
                                                String age,
                                                String feedback) throws Exception {
        // setDoOutput below makes HttpURLConnection send a POST with the form-encoded body.
        URL url = new URL(getBaseUrl() + "/artwork_feedback/create");

        Log.d(TAG, "Performing request to: " + url.toString());

        String charset = "UTF-8";

        // Each value is URL-encoded as UTF-8, so characters such as &, = or spaces in the text
        // cannot split the fields: "a&b" is sent as "a%26b".
        String query = String.format("artwork_feedback[artwork_id]=%s&artwork_feedback[name]=%s&artwork_feedback[age]=%s&artwork_feedback[text]=%s",
                URLEncoder.encode(artworkId, charset),
                URLEncoder.encode(name, charset),
                URLEncoder.encode(age, charset),
                URLEncoder.encode(feedback, charset));

        URLConnection con = url.openConnection();
        con.setDoOutput(true);
        con.setRequestProperty("Accept-Charset", charset);
        con.setRequestProperty("Content-Type", "application/x-www-form-urlencoded;charset=" + charset);

        OutputStream output = null;
        try {
            // The stream is closed before getResponseCode is read, which completes the request
            // body.
            output = con.getOutputStream();
            output.write(query.getBytes(charset));
        } finally {
            if (output != null) try {
                output.close();
            } catch (IOException e) {
                // noop
            }
        }

        HttpURLConnection httpCon = (HttpURLConnection)con;

        int status = httpCon.getResponseCode();

        // Only 201 counts as success; a 200 reply also returns false.
        if (status != 201) {
            return false;
        }

        return true;
    }

}
