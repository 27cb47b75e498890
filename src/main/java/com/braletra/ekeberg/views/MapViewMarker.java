package com.braletra.ekeberg.views;

import android.graphics.Bitmap;

import com.braletra.ekeberg.models.Waypoint;

/**
 * Holds the pixel position and bitmap of one marker on MapView.
 */
public class MapViewMarker {

    private Bitmap bitmap;
    private float longitude;
    private float latitude;
    private Waypoint waypoint;

    public Bitmap getBitmap() {
        return bitmap;
    }
    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public float getLongitude() {
        return longitude;
    }
    /**
     * The double overloads narrow to float, losing precision beyond about seven significant
     * digits.
     */
    public void setLongitude(double longitude) {
        this.setLongitude((float) longitude);
    }

    public void setLongitude(float longitude) {
        this.longitude = longitude;
    }
    public float getLatitude() {
        return latitude;
    }
    public void setLatitude(double latitude) {
        this.setLatitude((float) latitude);
    }

    public void setLatitude(float latitude) {
        this.latitude = latitude;
    }

    public Waypoint getWaypoint() {
        return waypoint;
    }

    public void setWaypoint(Waypoint waypoint) {
        this.waypoint = waypoint;
    }
}
