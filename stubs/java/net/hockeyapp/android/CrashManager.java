/*
 * Stand-in for HockeyApp's CrashManager (a crash and update service on an outside host): the one
 * call the app makes, doing nothing.
 */
package net.hockeyapp.android;

import android.content.Context;

public class CrashManager {
	public static void register(Context context, String appId) {
	}
}
