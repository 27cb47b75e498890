/*
 * Plain holder of a marker bitmap, its top-left position in image pixels as MapView draws it, and
 * the waypoint it stands for.
 */
package com.braletra.ekeberg.views;

import android.graphics.Bitmap;

import com.braletra.ekeberg.models.Waypoint;

public class MapViewMarker {

    private Bitmap bitmap;
    private float x;
    private float y;
    private Waypoint waypoint;

    public Bitmap getBitmap() {
        return bitmap;
    }
    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public float getX() {
        return x;
    }
    /**
     * Narrows a double coordinate to float, so very precise values lose digits.
     */
    public void setX(double x) {
        this.setX((float) x);
    }

    public void setX(float x) {
        this.x = x;
    }
    public float getY() {
        return y;
    }
    public void setY(double y) {
        this.setY((float) y);
    }

    public void setY(float y) {
        this.y = y;
    }

    public Waypoint getWaypoint() {
        return waypoint;
    }

    public void setWaypoint(Waypoint waypoint) {
        this.waypoint = waypoint;
    }
}
