package com.braletra.ekeberg.models;

import android.content.Context;

import com.braletra.ekeberg.helpers.LocaleHelper;
import com.google.gson.annotations.SerializedName;
import com.j256.ormlite.field.DatabaseField;

import java.util.Date;

/**
 * A press article about the park, stored through ORMLite and parsed with Gson; the id is stored
 * as "_id" so a cursor adapter can list it.
 */
public class PressArticle {

	@DatabaseField(id = true, columnName = "_id")
	private Integer id;

	@DatabaseField
	private String name;

	@DatabaseField
	@SerializedName("name_en")
	private String nameEnglish;

	@DatabaseField
	private String url;

	@SerializedName("publication_date")
	@DatabaseField
	private Date publicationDate;

	public PressArticle() {
	}

	public String getNameLocale(Context c) {
		// Any language other than Norwegian gets the English name.
		return LocaleHelper.isLanguageNorwegian(c) ? name : nameEnglish;
	}

	public String getUrl() {
		return url;
	}

	/**
	 * Despite the name, this returns the publication_date field.
	 */
	public Date getPostedAt() {
		return publicationDate;
	}
}
