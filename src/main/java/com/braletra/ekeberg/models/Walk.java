/*
 * Walk model stored by ORMLite and filled from JSON through Gson names, with Norwegian and English
 * texts and its waypoints as a foreign collection. Localized getters choose a text by the app
 * language. getDistanceToStart measures from a location to the artwork of the first waypoint.
 * Setting the map overlay URL also starts a background download, and the overlay file is later
 * looked up by that same URL. The completed flag, distance to first and done-before count are not
 * columns, so they exist only in memory.
 */
package com.braletra.ekeberg.models;

import android.content.Context;
import android.location.Location;

import com.braletra.ekeberg.base.EkebergDatabaseHelper;
import com.braletra.ekeberg.base.EkebergFileLoader;
import com.braletra.ekeberg.helpers.LocaleHelper;
import com.google.gson.annotations.SerializedName;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.field.ForeignCollectionField;

import java.io.File;
import java.util.Collection;
import java.util.Date;
import java.util.Iterator;

public class Walk {

	@DatabaseField
	private String name;
	
	@DatabaseField
	@SerializedName("name_en")
	private String nameEnglish;
	
	@DatabaseField
	private String description;
	
	@DatabaseField
	@SerializedName("description_en")
	private String descriptionEnglish;
	
	/**
	 * Stored as a Double and mapped to a Type by the database helper in getType.
	 */
	@DatabaseField
	private Double category;
	
	private boolean completed;
	
	/**
	 * Read as metres by getLengthString, which divides by 1000.
	 */
	@DatabaseField
	private Double length;
	
	private int distanceToFirst;
	
	@DatabaseField
	private Double duration;
	
	private int numberDoneBefore;
	
	@DatabaseField(id = true)
	private Integer id;
	
	@SerializedName("created_at")
	@DatabaseField
	private Date createdAt;
	
	@SerializedName("updated_at")
	@DatabaseField
	private Date updatedAt;
	
	@DatabaseField
	private Double ascent;
	
	@SerializedName("map_image_url")
	@DatabaseField
	private String mapImageURL;
	
	@SerializedName("map_overlay_url")
	@DatabaseField
	private String mapOverlayUrl;
	
	@SerializedName("exhibit_identifier")
	@DatabaseField
	private Integer exhibitIdentifier;
	
	@SerializedName("waypoints")
    @ForeignCollectionField(eager = true)
    private Collection<Waypoint> waypoints;
	
	/**
	 * ORMLite needs a no-argument constructor to build rows.
	 */
	public Walk() {
	}
	
	public int getDistanceToStart(Location location) {
		// Any missing input gives 0, so a 0 result can mean either no data or a location right at
		// the start.
		if (location == null || waypoints == null || waypoints.isEmpty()) {
			return 0;
		}
		else {
			// Only the first waypoint counts as the start
			Iterator<Waypoint> iterator = waypoints.iterator();
			if (iterator.hasNext()) {
				Waypoint waypoint = iterator.next();
				Artwork art = waypoint.getArtwork();
				if (art == null) {
					return 0;
				}
				// distanceBetween writes the distance in metres to index 0 and the bearings to 1
				// and 2. The float is truncated to whole metres, e.g. 152.8 gives 152.
				float[] resultArray = new float[3];
				Location.distanceBetween(location.getLatitude(), location.getLongitude(), art.getLatitude(), art.getLongitude(), resultArray);
				return (int) resultArray[0];
			}
		}
		
		return 0;
	}
	
	/**
	 * Norwegian picks the base field. Any other language, including a device default that is
	 * neither one, uses the English field.
	 */
	public String getNameLocale(Context c) {
		if (LocaleHelper.isLanguageNorwegian(c)) {
			return getName();
		}
		else {
			return getNameEnglish();
		}
	}
	
	public String getDescriptionLocale(Context c) {
		if (LocaleHelper.isLanguageNorwegian(c)) {
			return getDescription();
		}
		else {
			return getDescriptionEnglish();
		}
	}
	
	public Type getType() {
		return EkebergDatabaseHelper.getType(category);
	}
	
	public String getLengthString() {
		if (length != null) {
			// Converts metres to kilometres with one decimal, then turns a dot into a comma, e.g.
			// 1500 gives "1.5" and then "1,5". A locale that already formats with a comma is left
			// unchanged, and a null length gives an empty string.
			String lengthInKm = String.format("%.1f", length / 1000);
			return lengthInKm.replace('.', ',');
		}
		else {
			return "";
		}
	}
	
	public String getMapOverlayUrl() {
		return mapOverlayUrl;
	}
	
	public void setMapOverlayUrl(String mapOverlayUrl) {
		// Asks the file loader to fetch the URL in the background unless it is already stored.
		// Gson and ORMLite fill the field directly, so only explicit calls to this setter start a
		// download.
		this.mapOverlayUrl = mapOverlayUrl;
		EkebergFileLoader.getInstance().downloadFromUrlAndStoreFileIfNotExistsAsync(mapOverlayUrl);
	}
	
	public File getMapOverlayFile() {
		// Passes the loader the same URL that setMapOverlayUrl hands to it.
		return EkebergFileLoader.getInstance().getFile(mapOverlayUrl);
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public Double getCategory() {
		return category;
	}

	public void setCategory(Double category) {
		this.category = category;
	}

	public boolean isCompleted() {
		return completed;
	}

	public void setCompleted(boolean completed) {
		this.completed = completed;
	}

	public Double getLength() {
		return length;
	}

	public void setLength(Double length) {
		this.length = length;
	}

	public int getDistanceToFirst() {
		return distanceToFirst;
	}

	public void setDistanceToFirst(int distanceToFirst) {
		this.distanceToFirst = distanceToFirst;
	}

	public Double getDuration() {
		return duration;
	}

	public void setDuration(Double duration) {
		this.duration = duration;
	}

	public int getNumberDoneBefore() {
		return numberDoneBefore;
	}

	public void setNumberDoneBefore(int numberDoneBefore) {
		this.numberDoneBefore = numberDoneBefore;
	}

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public Date getCreatedAt() {
		return createdAt;
	}

	public void setCreatedAt(Date createdAt) {
		this.createdAt = createdAt;
	}

	public Date getUpdatedAt() {
		return updatedAt;
	}

	public void setUpdatedAt(Date updatedAt) {
		this.updatedAt = updatedAt;
	}

	public Double getAscent() {
		return ascent;
	}

	public void setAscent(Double ascent) {
		this.ascent = ascent;
	}

	public String getMapImageURL() {
		return mapImageURL;
	}

	public void setMapImageURL(String mapImageURL) {
		this.mapImageURL = mapImageURL;
	}

	public Integer getExhibitIdentifier() {
		return exhibitIdentifier;
	}

	public void setExhibitIdentifier(Integer exhibitIdentifier) {
		this.exhibitIdentifier = exhibitIdentifier;
	}

	public Collection<Waypoint> getWaypoints() {
		return waypoints;
	}

	public void setWaypoints(Collection<Waypoint> waypoints) {
		this.waypoints = waypoints;
	}

	public String getNameEnglish() {
		return nameEnglish;
	}

	public void setNameEnglish(String nameEnglish) {
		this.nameEnglish = nameEnglish;
	}

	public String getDescriptionEnglish() {
		return descriptionEnglish;
	}

	public void setDescriptionEnglish(String descriptionEnglish) {
		this.descriptionEnglish = descriptionEnglish;
	}
	
}
