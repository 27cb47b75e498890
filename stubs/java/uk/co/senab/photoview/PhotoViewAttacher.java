/*
 * Stand-in for PhotoView's PhotoViewAttacher: the served library has no constructor taking the
 * app's EkebergParkMapFragment.OnTouchListener. The image is shown through a matrix, fitted to the
 * view at first; one finger drags it, two fingers pinch-zoom it, and every touch goes to the
 * listener with the rect the image is shown in.
 */
package uk.co.senab.photoview;

import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.braletra.ekeberg.fragments.EkebergParkMapFragment;

public class PhotoViewAttacher implements View.OnTouchListener, View.OnLayoutChangeListener {

	private final ImageView imageView;
	private final EkebergParkMapFragment.OnTouchListener listener;
	private final Matrix matrix = new Matrix();
	private float lastX, lastY, lastSpan;

	public PhotoViewAttacher(ImageView imageView, EkebergParkMapFragment.OnTouchListener listener) {
		this.imageView = imageView;
		this.listener = listener;
		imageView.setScaleType(ImageView.ScaleType.MATRIX);
		imageView.setOnTouchListener(this);
		imageView.addOnLayoutChangeListener(this);
	}

	/**
	 * Fits the whole image into the view, centred, once the view has its size.
	 */
	@Override
	public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
		Drawable drawable = imageView.getDrawable();
		if (drawable == null || (right - left == oldRight - oldLeft && bottom - top == oldBottom - oldTop)) {
			return;
		}
		RectF image = new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
		matrix.setRectToRect(image, new RectF(0, 0, right - left, bottom - top), Matrix.ScaleToFit.CENTER);
		imageView.setImageMatrix(matrix);
	}

	public RectF getDisplayRect() {
		Drawable drawable = imageView.getDrawable();
		RectF rect = new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
		matrix.mapRect(rect);
		return rect;
	}

	@Override
	public boolean onTouch(View view, MotionEvent event) {
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
		case MotionEvent.ACTION_POINTER_DOWN:
			remember(event);
			break;
		case MotionEvent.ACTION_POINTER_UP:
			int staying = event.getActionIndex() == 0 ? 1 : 0;
			lastX = event.getX(staying);
			lastY = event.getY(staying);
			lastSpan = 0;
			break;
		case MotionEvent.ACTION_MOVE:
			float x = focusX(event), y = focusY(event);
			// Neither the drag nor the zoom is bounded here. PhotoView keeps the scale between its
			// minimum and maximum and keeps the image against the view's edges.
			matrix.postTranslate(x - lastX, y - lastY);
			if (event.getPointerCount() > 1 && lastSpan > 0) {
				float scale = span(event) / lastSpan;
				matrix.postScale(scale, scale, x, y);
			}
			imageView.setImageMatrix(matrix);
			remember(event);
			break;
		}
		listener.onTouch(view, event, getDisplayRect());
		return true;
	}

	private void remember(MotionEvent event) {
		lastX = focusX(event);
		lastY = focusY(event);
		lastSpan = event.getPointerCount() > 1 ? span(event) : 0;
	}

	private static float focusX(MotionEvent event) {
		return event.getPointerCount() > 1 ? (event.getX(0) + event.getX(1)) / 2 : event.getX();
	}

	private static float focusY(MotionEvent event) {
		return event.getPointerCount() > 1 ? (event.getY(0) + event.getY(1)) / 2 : event.getY();
	}

	private static float span(MotionEvent event) {
		return (float) Math.hypot(event.getX(0) - event.getX(1), event.getY(0) - event.getY(1));
	}
}
