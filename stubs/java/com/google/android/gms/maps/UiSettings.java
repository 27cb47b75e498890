/*
 * Stand-in for Google Maps' UiSettings (a map renderer): the plain map view has no zoom controls,
 * so the setting changes nothing.
 */
package com.google.android.gms.maps;

public final class UiSettings {
	public void setZoomControlsEnabled(boolean enabled) {
	}
}
