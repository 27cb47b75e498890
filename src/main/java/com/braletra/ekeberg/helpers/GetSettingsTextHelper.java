/*
 * Looks up a setting text in the app's current language through static state. setContext and bind
 * must run before getSettingText, and release drops the ORMLite helper reference.
 */
package com.braletra.ekeberg.helpers;

import android.app.Activity;
import android.content.Context;

import com.braletra.ekeberg.base.EkebergDatabaseHelper;
import com.j256.ormlite.android.apptools.OpenHelperManager;

public class GetSettingsTextHelper {

	static EkebergDatabaseHelper databaseHelper;
	static Context context;

	public static void setContext(Context context) {
		GetSettingsTextHelper.context = context;
	}

	public static void bind(Activity activity) {
		databaseHelper = OpenHelperManager.getHelper(activity, EkebergDatabaseHelper.class);
	}

	public static void release() {
		OpenHelperManager.releaseHelper();
		databaseHelper = null;
	}
	
	public static String getSettingText(String key) {
		boolean isNorwegian = LocaleHelper.isLanguageNorwegian(context);
		return databaseHelper.getSettingText(key, isNorwegian);
	}
	
}
