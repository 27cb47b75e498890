/*
 * Stand-in for Google Maps' Marker (a map renderer's model): a marker added to the map.
 */
package com.google.android.gms.maps.model;

public final class Marker {
}
