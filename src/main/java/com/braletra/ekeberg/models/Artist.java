package com.braletra.ekeberg.models;

import android.content.Context;

import com.braletra.ekeberg.helpers.LocaleHelper;
import com.google.gson.annotations.SerializedName;
import com.j256.ormlite.field.DatabaseField;

/**
 * Artist is stored through ORMLite and parsed with Gson; the id is stored as "_id" so cursor
 * adapters can list artists.
 */
public class Artist {

	@DatabaseField(id = true, columnName = "_id")
	private Integer id;

	@DatabaseField
	private String name;

	@DatabaseField
	@SerializedName("name_en")
	private String nameEnglish;

	@DatabaseField
	@SerializedName("birth_date")
	private String birthDate;

	@DatabaseField
	@SerializedName("artist_image_front_url")
	private String artistImageFrontURL;

	public Artist() {
	}

	public String getNameLocale(Context c) {
		// Any language other than Norwegian gets the English name.
		return LocaleHelper.isLanguageNorwegian(c) ? name : nameEnglish;
	}

	/**
	 * The localized name up to its first space; a name without a space is all first name.
	 */
	public String getFirstNameLocale(Context c) {
		String name = getNameLocale(c);
		// For example, "Bo Vik" has its space at index 2, giving "Bo".
		int spaceIndex = name.indexOf(" ");
		return spaceIndex >= 0 ? name.substring(0, spaceIndex) : name;
	}

	/**
	 * The rest of the localized name from its first space on, or empty without a space.
	 */
	public String getLastNameLocale(Context c) {
		// Cuts at the length of the first name, so the space is kept: "Bo Vik" gives " Vik".
		return getNameLocale(c).substring(getFirstNameLocale(c).length());
	}

	public String getBirthDate() {
		return birthDate;
	}

	public String getArtistImageFrontURL() {
		return artistImageFrontURL;
	}
}
