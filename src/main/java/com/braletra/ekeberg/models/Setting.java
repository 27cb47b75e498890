/*
 * ORMLite-mapped setting row holding a name with a Norwegian value and an English value, chosen by
 * the app language.
 */
package com.braletra.ekeberg.models;

import android.content.Context;

import com.braletra.ekeberg.helpers.LocaleHelper;
import com.j256.ormlite.field.DatabaseField;

public class Setting {
	
	@DatabaseField(id = true)
	private Integer id;
	
	public String getName() {
		return name;
	}

	/**
	 * Expects at least two entries: index 0 becomes the Norwegian value and index 1 the English
	 * one.
	 */
	public void setValues(String name, String[] value) {
		this.name = name;
		this.value = value[0];
		this.value_en = value[1];
	}

	@DatabaseField
	private String name;
	
	@DatabaseField
	private String value;
	
	@DatabaseField
	private String value_en;
	
	public String getValueLocale(Context c) {
		if (LocaleHelper.isLanguageNorwegian(c)) {
			return getValue();
		}
		else {
			return getValueEn();
		}
	}
	
	public String getValue() {
		return value;
	}
	
	public String getValueEn() {
		return value_en;
	}
	
	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

}
