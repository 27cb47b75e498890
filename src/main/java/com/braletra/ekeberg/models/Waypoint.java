/*
 * Waypoint is one stop on a walk. It is stored by ORMLite through its DatabaseField columns and
 * filled from JSON by Gson through its SerializedName keys. Dialog and quiz text is kept once in
 * Norwegian and once in English, and the Locale helpers pick one of the two using LocaleHelper.
 * The numeric category is turned into a Type by EkebergDatabaseHelper, and that Type picks the map
 * icon. The overlay URL also drives EkebergFileLoader, which fetches the overlay file and later
 * finds the local copy by the same URL.
 */
package com.braletra.ekeberg.models;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.braletra.ekeberg.R;
import com.braletra.ekeberg.base.EkebergDatabaseHelper;
import com.braletra.ekeberg.base.EkebergFileLoader;
import com.braletra.ekeberg.helpers.LocaleHelper;
import com.google.gson.annotations.SerializedName;
import com.j256.ormlite.field.DatabaseField;

import java.io.File;

public class Waypoint {

    /**
     * Primary key taken from the data itself rather than generated, so saving a waypoint with an
     * existing id refers to that same row.
     */
    @DatabaseField(id = true)
    private Integer id;

    @DatabaseField
    private Integer order;

    /**
     * Not read directly for display: getType passes it to EkebergDatabaseHelper.getType, which
     * decides the icon.
     */
    @DatabaseField
    private Double category;

    /**
     * foreignAutoRefresh makes ORMLite load the whole Walk row when a waypoint is queried, not
     * just its id.
     */
    @DatabaseField(foreign = true, foreignAutoRefresh = true)
    private Walk walk;

    @DatabaseField(foreign = true, foreignAutoRefresh = true)
    private Artwork artwork;

    /**
     * Has no DatabaseField, so ORMLite does not keep it; only the artwork foreign column is
     * persisted, and this id lives only on objects built from JSON or set by hand.
     */
    @SerializedName("artwork_id")
    private Integer artworkId;

    @DatabaseField
    @SerializedName("dialog_title")
    private String dialogTitle;

    @DatabaseField
    @SerializedName("dialog_text")
    private String dialogText;

    @DatabaseField
    @SerializedName("dialog_title_en")
    private String dialogTitleEnglish;

    @DatabaseField
    @SerializedName("dialog_text_en")
    private String dialogTextEnglish;

    @DatabaseField
    @SerializedName("dialog_type")
    private Integer dialogType;

    @DatabaseField
    @SerializedName("dialog_media")
    private String dialogMedia;

    @DatabaseField
    @SerializedName("dialog_quiz_answer_1")
    private String dialogQuizAnswer1;

    @DatabaseField
    @SerializedName("dialog_quiz_answer_2")
    private String dialogQuizAnswer2;

    @DatabaseField
    @SerializedName("dialog_quiz_answer_3")
    private String dialogQuizAnswer3;

    @DatabaseField
    @SerializedName("dialog_quiz_answer_1_en")
    private String dialogQuizAnswer1English;

    @DatabaseField
    @SerializedName("dialog_quiz_answer_2_en")
    private String dialogQuizAnswer2English;

    @DatabaseField
    @SerializedName("dialog_quiz_answer_3_en")
    private String dialogQuizAnswer3English;

    /**
     * Held as a Double, as it comes from the data; compare it with care against the answer numbers
     * 1 to 3.
     */
    @DatabaseField
    @SerializedName("dialog_quiz_correct_answer")
    private Double dialogQuizCorrectAnswer;

    // OVERLAY / MAP
    @SerializedName("map_overlay_url")
    @DatabaseField
    private String mapOverlayUrl;

    // VISITED
    private boolean visited;

    /**
     * ORMLite needs a no-argument constructor to build rows, and Gson can use it too; field values
     * come in afterwards by reflection.
     */
    public Waypoint() {
    }

    /**
     * Localize helpers
     **/

    public String getDialogTitleLocale(Context context) {
        // Any language other than Norwegian falls through to the English fields, and the same rule
        // holds for every Locale getter below. If the chosen field is null, null is returned;
        // there is no fallback to the other language.
        boolean isNorwegian = LocaleHelper.isLanguageNorwegian(context);
        return isNorwegian ? getDialogTitle() : getDialogTitleEnglish();
    }

    public String getDialogTextLocale(Context context) {
        boolean isNorwegian = LocaleHelper.isLanguageNorwegian(context);
        return isNorwegian ? getDialogText() : getDialogTextEnglish();
    }

    public String getDialogQuizAnswer1Locale(Context context) {
        return LocaleHelper.isLanguageNorwegian(context) ? getDialogQuizAnswer1() : getDialogQuizAnswer1English();
    }

    public String getDialogQuizAnswer2Locale(Context context) {
        return LocaleHelper.isLanguageNorwegian(context) ? getDialogQuizAnswer2() : getDialogQuizAnswer2English();
    }

    public String getDialogQuizAnswer3Locale(Context context) {
        return LocaleHelper.isLanguageNorwegian(context) ? getDialogQuizAnswer3() : getDialogQuizAnswer3English();
    }

    /**
     * Getters and setters
     **/

    public Drawable getIcon(Context context) {
        // Stays null when the category maps to no Type, or to a Type other than ART, NATURE or
        // HISTORY, so callers must handle a missing icon.
        Drawable drawable = null;
        Type type = getType();
        if (type != null) {
            if (type.equals(Type.ART)) {
                drawable = context.getResources().getDrawable(R.drawable.icon_waypoint_art);
            } else if (type.equals(Type.NATURE)) {
                drawable = context.getResources().getDrawable(R.drawable.icon_waypoint_nature);
            } else if (type.equals(Type.HISTORY)) {
                drawable = context.getResources().getDrawable(R.drawable.icon_waypoint_history);
            }
        }
        return drawable;
    }

    public Type getType() {
        // Delegates the category-to-Type mapping so every waypoint uses the same table; a null
        // category is passed through as is.
        return EkebergDatabaseHelper.getType(category);
    }

    public String getMapOverlayUrl() {
        return mapOverlayUrl;
    }

    /**
     * Gson and ORMLite fill fields directly by reflection, so this setter, and with it the
     * download, runs only when code calls it explicitly.
     */
    public void setMapOverlayUrl(String mapOverlayUrl) {
        this.mapOverlayUrl = mapOverlayUrl;
        // Hands the URL to the shared loader's asynchronous download, so the overlay file may not
        // exist yet when this returns.
        EkebergFileLoader.getInstance().downloadFromUrlAndStoreFileIfNotExistsAsync(mapOverlayUrl);
    }

    public File getMapOverlayFile() {
        // Looks up the loader's local file for the current URL; if the download has not finished,
        // the file may not exist on disk.
        return EkebergFileLoader.getInstance().getFile(mapOverlayUrl);
    }

    /**
     * Has no DatabaseField, so the visited flag is lost when the waypoint is reloaded from the
     * database.
     */
    public boolean isVisited() {
        return visited;
    }

    public void setVisited(boolean visited) {
        this.visited = visited;
    }


    public Double getCategory() {
        return category;
    }

    public void setCategory(Double category) {
        this.category = category;
    }

    public Walk getWalk() {
        return walk;
    }

    public void setWalk(Walk walk) {
        this.walk = walk;
    }

    public String getDialogQuizAnswer1English() {
        return dialogQuizAnswer1English;
    }

    public void setDialogQuizAnswer1English(String dialogQuizAnswer1English) {
        this.dialogQuizAnswer1English = dialogQuizAnswer1English;
    }

    public String getDialogQuizAnswer2English() {
        return dialogQuizAnswer2English;
    }

    public void setDialogQuizAnswer2English(String dialogQuizAnswer2English) {
        this.dialogQuizAnswer2English = dialogQuizAnswer2English;
    }

    public String getDialogQuizAnswer3English() {
        return dialogQuizAnswer3English;
    }

    public void setDialogQuizAnswer3English(String dialogQuizAnswer3English) {
        this.dialogQuizAnswer3English = dialogQuizAnswer3English;
    }

    public String getDialogTitleEnglish() {
        return dialogTitleEnglish;
    }

    public void setDialogTitleEnglish(String dialogTitleEnglish) {
        this.dialogTitleEnglish = dialogTitleEnglish;
    }

    public String getDialogTextEnglish() {
        return dialogTextEnglish;
    }

    public void setDialogTextEnglish(String dialogTextEnglish) {
        this.dialogTextEnglish = dialogTextEnglish;
    }

    public String getDialogQuizAnswer1() {
        return dialogQuizAnswer1;
    }

    public void setDialogQuizAnswer1(String dialogQuizAnswer1) {
        this.dialogQuizAnswer1 = dialogQuizAnswer1;
    }

    public String getDialogQuizAnswer2() {
        return dialogQuizAnswer2;
    }

    public void setDialogQuizAnswer2(String dialogQuizAnswer2) {
        this.dialogQuizAnswer2 = dialogQuizAnswer2;
    }

    public String getDialogQuizAnswer3() {
        return dialogQuizAnswer3;
    }

    public void setDialogQuizAnswer3(String dialogQuizAnswer3) {
        this.dialogQuizAnswer3 = dialogQuizAnswer3;
    }

    public String getDialogTitle() {
        return dialogTitle;
    }

    public void setDialogTitle(String dialogTitle) {
        this.dialogTitle = dialogTitle;
    }

    public String getDialogText() {
        return dialogText;
    }

    public void setDialogText(String dialogText) {
        this.dialogText = dialogText;
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public Integer getOrder() {
        return order;
    }

    public void setOrder(Integer order) {
        this.order = order;
    }

    public Integer getDialogType() {
        return dialogType;
    }

    public void setDialogType(Integer dialogType) {
        this.dialogType = dialogType;
    }

    public Double getDialogQuizCorrectAnswer() {
        return dialogQuizCorrectAnswer;
    }

    public void setDialogQuizCorrectAnswer(Double dialogQuizCorrectAnswer) {
        this.dialogQuizCorrectAnswer = dialogQuizCorrectAnswer;
    }

    public String getDialogMedia() {
        return dialogMedia;
    }

    public void setDialogMedia(String dialogMedia) {
        this.dialogMedia = dialogMedia;
    }

    public Artwork getArtwork() {
        return artwork;
    }

    public void setArtwork(Artwork artwork) {
        this.artwork = artwork;
    }

    public Integer getArtworkId() {
        return artworkId;
    }

    public void setArtworkId(Integer artworkId) {
        this.artworkId = artworkId;
    }
}
