/*
 * Stand-in for HockeyApp's UpdateManager (a crash and update service on an outside host): the
 * one call the app makes, doing nothing.
 */
package net.hockeyapp.android;

import android.app.Activity;

public class UpdateManager {
	public static void register(Activity activity, String appId) {
	}
}
