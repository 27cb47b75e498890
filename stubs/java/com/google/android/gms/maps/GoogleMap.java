/*
 * Stand-in for Google Maps' GoogleMap (a map renderer): it keeps the markers and the listeners
 * and reports camera moves. Its plain view shows the first marker's icon, and a tap on the view
 * clicks that marker.
 */
package com.google.android.gms.maps;

import android.view.View;
import android.widget.ImageView;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;

public final class GoogleMap {

	public interface OnCameraChangeListener {
		void onCameraChange(CameraPosition position);
	}

	public interface OnMarkerClickListener {
		boolean onMarkerClick(Marker marker);
	}

	private final ImageView view;
	private final UiSettings uiSettings = new UiSettings();
	private final List<Marker> markers = new ArrayList<Marker>();
	private OnCameraChangeListener onCameraChangeListener;
	private OnMarkerClickListener onMarkerClickListener;

	GoogleMap(ImageView view) {
		this.view = view;
		view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (!markers.isEmpty() && onMarkerClickListener != null) {
					onMarkerClickListener.onMarkerClick(markers.get(0));
				}
			}
		});
	}

	public void setOnCameraChangeListener(OnCameraChangeListener listener) {
		onCameraChangeListener = listener;
	}

	public void setOnMarkerClickListener(OnMarkerClickListener listener) {
		onMarkerClickListener = listener;
	}

	public void moveCamera(CameraUpdate update) {
		if (onCameraChangeListener != null) {
			onCameraChangeListener.onCameraChange(update.position);
		}
	}

	public UiSettings getUiSettings() {
		return uiSettings;
	}

	public Marker addMarker(MarkerOptions options) {
		Marker marker = new Marker();
		markers.add(marker);
		if (markers.size() == 1 && options.getIcon() != null) {
			view.setImageResource(options.getIcon().getResourceId());
		}
		return marker;
	}
}
