/*
 * Loads three typefaces from font files in the app assets on first request and caches each one in
 * a static field. Later calls reuse the same Typeface and ignore the context passed in.
 */
package com.braletra.ekeberg.helpers;

import android.content.Context;
import android.graphics.Typeface;

public class FontHelper {

	private static Typeface font_BrandonMedium;
	private static Typeface font_Plantin;
	private static Typeface font_Plantin_Italic;
	
	/**
	 * The singleton holds no state of its own, because the caches are static and shared however
	 * the class is reached.
	 */
	private static final FontHelper instance = new FontHelper();
	
	public static FontHelper getInstance() {
		return instance;
	}
	
	public Typeface getBrandonMedium(Context context) {
		if (font_BrandonMedium == null) {
			font_BrandonMedium = Typeface.createFromAsset(context.getAssets(), "fonts/Brandon_med.otf");
		}
		return font_BrandonMedium;
	}
	
	public Typeface getPlantin(Context context) {
		if (font_Plantin == null) {
			font_Plantin = Typeface.createFromAsset(context.getAssets(), "fonts/Plantin.otf");
		}
		return font_Plantin;
	}
	
	public Typeface getPlantinItalic(Context context) {
		if (font_Plantin_Italic == null) {
			font_Plantin_Italic = Typeface.createFromAsset(context.getAssets(), "fonts/Plantin-Italic.otf");
		}
		return font_Plantin_Italic;
	}
	

}
