/*
 * Reports a first app start only once, keeping a boolean flag in the default shared preferences
 * that the first check sets.
 */
package com.braletra.ekeberg.helpers;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class FirstEverStartHelper {
	
	private static final String PREFERENCES_FIRST_START = "EkebergFirstStart";
	
	public static boolean isFirstStartEver(Context context) {
		boolean firstStarted = PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext()).getBoolean(PREFERENCES_FIRST_START, false);
		if (!firstStarted) {
			SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext());
			// commit() writes synchronously, so any later call reads the stored flag and returns
			// false.
			preferences.edit().putBoolean(PREFERENCES_FIRST_START, true).commit();
			return true;
		}
		else {
			return false;
		}
		
		
	}
}
