/*
 * ImageView that draws marker bitmaps, plus one user-position marker, on top of its image. Markers
 * are set from outside, and onDraw maps them through the image matrix so they follow the image's
 * scaling and offset.
 */
package com.braletra.ekeberg.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.ImageView;

import java.util.List;

public class MapView extends ImageView {
    private List<MapViewMarker> markers;
    final Paint myPaint = new Paint();
    private MapViewMarker userMarker;

    public MapView(final Context context) {
        this(context, null);
    }

    public MapView(final Context context, final AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MapView(final Context context, final AttributeSet attrs,
                   final int defStyle) {
        super(context, attrs, defStyle);
    }

    protected void onDraw(final Canvas canvas) {
        super.onDraw(canvas);
        // Skips the canvas work when there is nothing to overlay.
        if ((markers == null) && (userMarker == null)) return;

        // save and restore keep the image matrix from applying to anything drawn after the
        // markers.
        canvas.save();
        canvas.concat(getImageMatrix());


        // Drawn in list order, and the user marker last, so the user marker lies on top.
        if (markers != null)
            for (MapViewMarker marker : markers) {
                // x and y must already be image pixel positions.
                canvas.drawBitmap(marker.getBitmap(), marker.getX(), marker.getY(), myPaint);
            }
        if (userMarker != null)
            canvas.drawBitmap(userMarker.getBitmap(), userMarker.getX(), userMarker.getY(), myPaint);
        canvas.restore();
    }

    public List<MapViewMarker> getMarkers() {
        return markers;
    }

    /**
     * Does not call invalidate; callers must redraw the view to show new markers.
     */
    public void setMarkers(List<MapViewMarker> markers) {
        this.markers = markers;
    }

    public MapViewMarker getUserMarker() {
        return userMarker;
    }

    public void setUserMarker(MapViewMarker userMarker) {
        this.userMarker = userMarker;
    }
}
