/*
 * Shows a Google map from a nested SupportMapFragment, placed at a fixed centre and zoom with one
 * park marker. Tapping that marker toggles a directions panel, and the panel's OK text hides it
 * again. menuOpen is shared by both handlers and tracks whether the panel is shown. initializeMap
 * needs root and mapFragment set, so onCreateView assigns them before calling it. On each resume,
 * onResume checks Google Play services and shows the error dialog for three failure statuses.
 */
package com.braletra.ekeberg.fragments;

import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.braletra.ekeberg.R;
import com.braletra.ekeberg.helpers.FontHelper;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.GoogleMap.OnCameraChangeListener;
import com.google.android.gms.maps.GoogleMap.OnMarkerClickListener;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

public class WhereAreWeFragment_Map extends Fragment {

	/**
	 * Zoom passed with MAPCENTER to the first camera move.
	 */
	private static final int MAPZOOMLEVEL = 13;
	private static final LatLng MAPCENTER = new LatLng(59.895, 10.766);
	private static final LatLng EKEBERGPARKEN = new LatLng(59.896385, 10.761867);
	/**
	 * Mirrors the directions panel: the marker tap flips it, and the OK text sets it false.
	 */
	private boolean menuOpen = false;
	private SupportMapFragment mapFragment;
	private Marker parkMarker;
	private RelativeLayout relativeLayoutDirectionsBackground;

	private View root;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.fragment_maps_v2, container, false);

		root = v.findViewById(R.id.RelativeLayout_Root);

		FragmentManager fm = getChildFragmentManager();

		for (Fragment f : fm.getFragments()) {
			Log.w("HAAAAAHH", f.toString());
		}

		// The map fragment is looked up in this fragment's child manager. If it is not found, the
		// map setup is skipped entirely.
		mapFragment = (SupportMapFragment) fm.findFragmentById(R.id.map);

		relativeLayoutDirectionsBackground = (RelativeLayout) v.findViewById(R.id.RelativeLayout_DirectionsBackground);

		TextView TextView_Ok = (TextView) v.findViewById(R.id.TextView_Ok);
		TextView TextView_Text1 = (TextView) v.findViewById(R.id.TextView_Text1);
		TextView TextView_Text2 = (TextView) v.findViewById(R.id.TextView_Text2);
		TextView TextView_Text3 = (TextView) v.findViewById(R.id.TextView_Text3);
		TextView TextView_Text4 = (TextView) v.findViewById(R.id.TextView_Text4);
		TextView TextView_Text5 = (TextView) v.findViewById(R.id.TextView_Text5);

		Typeface Plantin = FontHelper.getInstance().getPlantin(getActivity());
		Typeface BrandonMedium = FontHelper.getInstance().getBrandonMedium(getActivity());

		TextView_Ok.setTypeface(BrandonMedium);
		TextView_Text1.setTypeface(BrandonMedium);
		TextView_Text2.setTypeface(BrandonMedium);
		TextView_Text3.setTypeface(Plantin);
		TextView_Text4.setTypeface(BrandonMedium);
		TextView_Text5.setTypeface(Plantin);
		TextView_Ok.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View view) {
				// Hides the panel and resets menuOpen, so the next marker tap opens the panel
				// again.
				if (relativeLayoutDirectionsBackground != null) {
					relativeLayoutDirectionsBackground.setVisibility(View.GONE);
				}
				menuOpen = false;

			}
		});

		if (mapFragment != null) {
			initializeMap();
		}

		return v;
	}

	@Override
	public void onStart() {
		super.onStart();

	}

	/**
	 * Sets up the map from the map fragment: camera, park marker and listeners
	 */
	public void initializeMap() {
		// getMap() can return null when the map is not available; then only the root invalidation
		// below happens.
		GoogleMap map = mapFragment.getMap();

		// root must be assigned before this call, as onCreateView does.
		root.getRootView().invalidate();

		if (map != null) {
			// Invalidate the layout whenever the map camera changes
			map.setOnCameraChangeListener(new OnCameraChangeListener() {

				@Override
				public void onCameraChange(CameraPosition position) {
					root.getRootView().invalidate();
				}
			});

			// Moves the camera at once, without animation, to MAPCENTER at zoom 13.
			map.moveCamera(CameraUpdateFactory.newLatLngZoom(MAPCENTER, MAPZOOMLEVEL));
			map.getUiSettings().setZoomControlsEnabled(false);

			/**
			 * Ekebergparken marker
			 */
			parkMarker = map.addMarker(new MarkerOptions().position(EKEBERGPARKEN).icon(
					BitmapDescriptorFactory.fromResource(R.drawable.icon_park_marker)));

			map.setOnMarkerClickListener(new OnMarkerClickListener() {

				@Override
				public boolean onMarkerClick(Marker marker) {

					boolean handled = false;

					// Only the park marker is handled. For any other marker this returns false, so
					// the map's default marker behaviour runs.
					if (marker.equals(parkMarker)) {
						if (relativeLayoutDirectionsBackground != null) {
							// Example: with menuOpen false the panel becomes VISIBLE and menuOpen
							// turns true; the next tap makes it GONE and sets menuOpen false.
							relativeLayoutDirectionsBackground.setVisibility(menuOpen ? View.GONE : View.VISIBLE);
						}
						menuOpen = menuOpen ? false : true;
						handled = true;
					}

					// Returning true for the park marker consumes the tap, so the map's default
					// info window and camera move do not happen.
					return handled;
				}
			});
		}
	}

	@Override
	public void onResume() {
		super.onResume();

		int googlePlayStatus = GooglePlayServicesUtil.isGooglePlayServicesAvailable(getActivity().getApplicationContext());

		// Only these three statuses open the error dialog; success and any other status do
		// nothing. The check runs on every resume, so the dialog can appear again each time.
		switch (googlePlayStatus) {
		case ConnectionResult.SERVICE_MISSING:
		case ConnectionResult.SERVICE_VERSION_UPDATE_REQUIRED:
		case ConnectionResult.SERVICE_DISABLED:
			GooglePlayServicesUtil.getErrorDialog(googlePlayStatus, getActivity(), 0).show();
			break;
		default:
			break;
		}

	}

}
