/*
 * Carries one artwork: its names, two descriptions and materials in Norwegian and English, its
 * marker number, map position, image URL and artist. Gson fills the fields from JSON by the
 * snake_case keys named in SerializedName, and ORMLite stores every field marked DatabaseField.
 * Each getter ending in Locale picks the Norwegian field when LocaleHelper reports Norwegian and
 * the English field for any other language, so it returns null when that language's field is
 * absent.
 */
package com.braletra.ekeberg.models;

import android.content.Context;

import com.braletra.ekeberg.helpers.LocaleHelper;
import com.google.gson.annotations.SerializedName;
import com.j256.ormlite.field.DatabaseField;

/**
 * Artwork is stored through ORMLite and parsed with Gson; the id is stored as "_id" so cursor
 * adapters can list artworks.
 */
public class Artwork {

	/**
	 * Primary key taken from the content, not generated by the database.
	 */
	@DatabaseField(id = true, columnName = "_id")
	private Integer id;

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

	@DatabaseField
	private String description2;

	@DatabaseField
	@SerializedName("description2_en")
	private String description2English;

	@DatabaseField
	private String materials;

	@DatabaseField
	@SerializedName("materials_en")
	private String materialsEnglish;

	@DatabaseField
	@SerializedName("marker_number")
	private Integer markerNumber;

	@DatabaseField
	private Double latitude;

	@DatabaseField
	private Double longitude;

	@DatabaseField
	@SerializedName("artwork_image_front_url")
	private String artworkImageFrontURL;

	/**
	 * Only the artist's id goes into the artist_id column; foreignAutoRefresh makes ORMLite load
	 * the whole Artist when an artwork is queried, so its name can be read at once.
	 */
	@DatabaseField(foreign = true, foreignAutoRefresh = true, columnName = "artist_id")
	private Artist artist;

	/**
	 * Has no DatabaseField, so it is not stored; fetchArtworks resolves it into artist.
	 */
	@SerializedName("artist_id")
	private Integer artistId;

	/**
	 * ORMLite builds rows through this no-argument constructor.
	 */
	public Artwork() {
	}

	public String getNameLocale(Context c) {
		return LocaleHelper.isLanguageNorwegian(c) ? name : nameEnglish;
	}

	public String getDescriptionLocale(Context c) {
		return LocaleHelper.isLanguageNorwegian(c) ? description : descriptionEnglish;
	}

	public String getDescription2Locale(Context c) {
		return LocaleHelper.isLanguageNorwegian(c) ? description2 : description2English;
	}

	public String getMaterialsLocale(Context c) {
		return LocaleHelper.isLanguageNorwegian(c) ? materials : materialsEnglish;
	}

	public Integer getId() {
		return id;
	}

	public String getMaterials() {
		return materials;
	}

	public Integer getMarkerNumber() {
		return markerNumber;
	}

	public Double getLatitude() {
		return latitude;
	}

	public Double getLongitude() {
		return longitude;
	}

	public String getArtworkImageFrontURL() {
		return artworkImageFrontURL;
	}

	public Artist getArtist() {
		return artist;
	}

	public void setArtist(Artist artist) {
		this.artist = artist;
	}

	public Integer getArtistId() {
		return artistId;
	}
}
