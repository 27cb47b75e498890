/*
 * Stand-in for Google Maps' MarkerOptions (a map renderer's model): a marker's icon; the plain map
 * view places no marker, so the position is not kept.
 */
package com.google.android.gms.maps.model;

public final class MarkerOptions {
	private BitmapDescriptor icon;

	public MarkerOptions position(LatLng position) {
		return this;
	}

	public MarkerOptions icon(BitmapDescriptor icon) {
		this.icon = icon;
		return this;
	}

	public BitmapDescriptor getIcon() {
		return icon;
	}
}
