package com.braletra.ekeberg.models;

import android.graphics.drawable.Drawable;

/**
 * One row of the information menu: its title and icon.
 */
public class InformationOption {

	/**
	 * Both fields are final and set once; the adapter reads them on every bind of the row.
	 */
	private final String title;
	private final Drawable icon;

	public InformationOption(String title, Drawable icon) {
		this.title = title;
		this.icon = icon;
	}

	public String getTitle() {
		return title;
	}

	public Drawable getIcon() {
		return icon;
	}
}
