/*
 * Shows press articles from the local database, newest first, and refreshes them from the web
 * service first. onCreate obtains the shared database helper, and onCreateView starts a background
 * fetch that writes articles through that helper. When the fetch ends, loader 3 on the activity's
 * loader manager is started. That loader queries the articles, and each finished load installs a
 * new adapter. Tapping a row opens the URL held in the row's view holder in WebViewActivity.
 * onDestroy removes the loader and then releases the helper, in that order.
 */
package com.braletra.ekeberg.fragments;

import android.content.Intent;
import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.braletra.ekeberg.R;
import com.braletra.ekeberg.activities.WebViewActivity;
import com.braletra.ekeberg.adapters.SocialPressAdapter;
import com.braletra.ekeberg.base.EkebergDatabaseHelper;
import com.braletra.ekeberg.base.EkebergWebservice;
import com.braletra.ekeberg.models.PressArticle;
import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.j256.ormlite.android.support.extras.OrmliteCursorLoader;
import com.j256.ormlite.dao.BaseDaoImpl;
import com.j256.ormlite.stmt.PreparedQuery;

public class SocialFragment_Press extends Fragment implements android.support.v4.app.LoaderManager.LoaderCallbacks<Cursor> {

    private ListView listView;
    /**
     * The helper is obtained in onCreate and released once in onDestroy, so each getHelper call is
     * matched by one releaseHelper.
     */
    private EkebergDatabaseHelper ekebergDatabaseHelper;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ekebergDatabaseHelper = OpenHelperManager.getHelper(getActivity(), EkebergDatabaseHelper.class);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The loader is the activity's; it goes with this fragment, before the helper it reads.
        getActivity().getSupportLoaderManager().destroyLoader(3);
        OpenHelperManager.releaseHelper();
    }

    private void fetchPressArticles() {
        AsyncTask<Void, Integer, Void> task = new AsyncTask<Void, Integer, Void>() {
            @Override
            protected Void doInBackground(Void... args) {

                // Any failure is printed and swallowed, so onPostExecute still starts the loader,
                // and the list shows whatever rows the database already has.
                try {
                    EkebergWebservice.fetchPressArticles(ekebergDatabaseHelper);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }

                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                // The loader starts only after the fetch ends, so the first cursor includes
                // freshly fetched rows. Loader id 3 is registered on the activity's loader
                // manager, so it must not clash with other loaders there. A fragment that has
                // left its activity by then shows nothing.
                if (getActivity() != null) {
                    getActivity().getSupportLoaderManager().initLoader(3, null, SocialFragment_Press.this);
                }
            }
        };

        task.execute();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View view = inflater.inflate(com.braletra.ekeberg.R.layout.fragment_social_press, container, false);

        listView = (ListView)view.findViewById(com.braletra.ekeberg.R.id.ListView_PressItems);


        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> listView, View view, int i, long l) {
                String url = null;
                try {
                    // The URL comes from the row view's tag. If the tag is missing or is another
                    // type, the exception ends the click without any action.
                    SocialPressAdapter.ViewHolder viewHolder = (SocialPressAdapter.ViewHolder) view.getTag();
                    url = viewHolder.url;
                } catch (Exception ex) {
                    return;
                }

                // A null or empty URL opens nothing; otherwise the URL is sent to WebViewActivity
                // under "PARAMETER_URL".
                if ((url!=null) && (url.length()>0)) {
                    Intent intent = new Intent(getActivity(), WebViewActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("PARAMETER_URL", url);
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
            }
        });

        // Fetch the press articles (non-blocking)
        fetchPressArticles();
        
        return view;
    }


    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        OrmliteCursorLoader loader = null;
        try {
            // Passing false to orderBy sorts publicationDate in descending order, so the newest
            // articles come first.
            PreparedQuery<PressArticle> query = ekebergDatabaseHelper.getPressArticleDao().queryBuilder().orderBy("publicationDate", false).prepare();
            loader = new OrmliteCursorLoader<PressArticle>(getActivity(), (BaseDaoImpl) ekebergDatabaseHelper.getPressArticleDao(), query);
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return loader;
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor cursor) {
        // Each finished load replaces the adapter with a new one, built from the new cursor and
        // the loader's prepared query.
        SocialPressAdapter adapter = new SocialPressAdapter(getActivity(), cursor, ((OrmliteCursorLoader)loader).getQuery());
        listView.setAdapter(adapter);
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {
    }

}
