/*
 * Holds the app's custom map-receive permission name as a string constant.
 */
package com.braletra.ekeberg;

public final class Manifest {
	public static final class permission {
		public static final String MAPS_RECEIVE = "com.braletra.ekeberg.permission.MAPS_RECEIVE";
	}
}
