package com.braletra.ekeberg.base;

import android.app.Application;
import android.os.AsyncTask;

import com.braletra.ekeberg.helpers.GetSettingsTextHelper;
import com.braletra.ekeberg.helpers.LocaleHelper;
import com.j256.ormlite.android.apptools.OpenHelperManager;

public class EkebergApplication extends Application {

	public static EkebergWebservice ekebergWebservice;

	@Override
	public void onCreate() {
		super.onCreate();

		// Setup runs on the main thread before refreshDatabase starts its background fetch.
		EkebergFileLoader.getInstance().initialize(getApplicationContext());
		ekebergWebservice = new EkebergWebservice();
		ekebergWebservice.initialize(this);
		GetSettingsTextHelper.setContext(getApplicationContext());
		refreshDatabase();
		LocaleHelper.initEkebergLanguage(getBaseContext());
	}

	public static EkebergWebservice getEkebergWebservice() {
		return ekebergWebservice;
	}

	public void refreshDatabase() {
		new AsyncTask<Void, Integer, Void>() {

			@Override
			protected Void doInBackground(
					Void... params) {
				try {
					EkebergDatabaseHelper ekebergDatabaseHelper = OpenHelperManager
							.getHelper(
									EkebergApplication.this,
									EkebergDatabaseHelper.class);

					// Order matters: artworks look up artists by id and walks look up artworks in
					// the local database, so each table must be stored before the next fetch. Any
					// exception skips the remaining fetches, but earlier saved data stays, and the
					// helper is released either way.
					try {
						EkebergWebservice
								.fetchSettings(ekebergDatabaseHelper);
						EkebergWebservice.fetchArtists(ekebergDatabaseHelper);
						EkebergWebservice
								.fetchArtworks(ekebergDatabaseHelper);
						EkebergWebservice.fetchWalks(ekebergDatabaseHelper);
					} finally {
						OpenHelperManager.releaseHelper();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				return null;
			}

			@Override
			protected void onPostExecute(Void result) {

			};

		}.execute();
	}

}
