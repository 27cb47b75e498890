/*
 * Stand-in for Google Maps' BitmapDescriptorFactory (a map renderer): the one factory the app
 * calls.
 */
package com.google.android.gms.maps.model;

public final class BitmapDescriptorFactory {
	public static BitmapDescriptor fromResource(int resourceId) {
		return new BitmapDescriptor(resourceId);
	}
}
