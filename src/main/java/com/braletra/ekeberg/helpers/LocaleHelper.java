package com.braletra.ekeberg.helpers;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;

import java.util.Locale;

public class LocaleHelper {
	
	public static final String ENGLISH = "en";
	public static final String NORWEGIAN = "nb";
	
    private static final String LANGUAGE_KEY = "EkebergLanguageKey";
    private static final String LANGUAGE_NAME = "EkebergLanguageName";
    
    private static String language = null;
    private static Locale languageLocale = null;

	/**
	 * Applies the stored language, or the device language, to the default locale and to this
	 * context's resources.
	 */
	public static void initEkebergLanguage(Context context) {
            // Retrieve the chosen language from our application preferences
            Locale locale = getEkebergLocale(context);
            Locale.setDefault(locale);
            Configuration config = new Configuration();
            // Change the locale for the context resources, this will affect all the
            // UI components and strings you use in your app
            config.locale = locale;
            context.getResources().updateConfiguration(config, context.getResources().getDisplayMetrics());
	}

    /**
     * Saves the chosen language locally.
     */
    public static void setEkebergLanguage(Context context, String language) {
    	// Clears the cached Locale so getEkebergLocale rebuilds it from the new language on the
    	// next call.
    	LocaleHelper.language = language;
    	LocaleHelper.languageLocale = null;
    	
        SharedPreferences languagePreferences = context.getSharedPreferences(LANGUAGE_NAME,
                Context.MODE_PRIVATE);
        SharedPreferences.Editor e = languagePreferences.edit();
        e.putString(LANGUAGE_KEY, language);
        e.commit();
    }

    /**
     * Gets the stored language, or the default language on device (returned by Java) if none
     * is stored.
     */
    private static String getEkebergLanguage(Context context) {
    	
    	// The language is read from preferences once per process and then served from the static
    	// field; only setEkebergLanguage changes it afterwards.
    	if (LocaleHelper.language == null) {
    		SharedPreferences languagePreferences = context.getSharedPreferences(LANGUAGE_NAME,
                Context.MODE_PRIVATE);
		        String language = languagePreferences.getString(LANGUAGE_KEY, null);
		        if (language == null) {
		            // With nothing stored, the device language is cached but not written back to
		            // preferences.
		            language = Locale.getDefault().getLanguage();
		            LocaleHelper.language = language;
		        }
		        else {
		        	LocaleHelper.language = language;
		        }
    	}
    	
        return LocaleHelper.language;
    }

    /**
     * Gets the locale for the current application language.
     */
    public static Locale getEkebergLocale(Context context) {
    	
    	if (languageLocale == null) {
    		languageLocale = new Locale(getEkebergLanguage(context));
    	}
        return languageLocale;
    }
    
    public static boolean isLanguageNorwegian(Context context) {
    	
    	String language = LocaleHelper.getEkebergLanguage(context);
    	
    	// Any language other than "nb" counts as not Norwegian, so callers fall back to the
    	// English text.
    	return language.equals(NORWEGIAN);
    	
    }
    
}
