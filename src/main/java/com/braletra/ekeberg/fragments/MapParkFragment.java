/*
 * Shows the park map with waypoint markers, opens a waypoint when its marker is tapped, uses the
 * location handling of EkebergParkMapFragment, and adds a back button that pops the back stack.
 */
package com.braletra.ekeberg.fragments;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import com.braletra.ekeberg.R;
import com.braletra.ekeberg.views.MapView;

import uk.co.senab.photoview.PhotoViewAttacher;

public class MapParkFragment extends EkebergParkMapFragment {

	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		
		View view = inflater.inflate(R.layout.fragment_map_park, container, false);
		
		ImageButton buttonBack = (ImageButton) view.findViewById(R.id.Button_Back);
		
		// mMapView and its drawable must be set before the marker task starts, since the task
		// reads the drawable's intrinsic size and does nothing while mMapView is null.
		mMapView = (MapView) view.findViewById(R.id.iv_photo);
		Drawable drawable = getResources().getDrawable(R.drawable.park);
		mMapView.setImageDrawable(drawable);
		
		putWaypointsMarkersOnMapAsync();
		
		new PhotoViewAttacher(mMapView, getOnTouchListener());
		
		buttonBack.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				getFragmentManager().popBackStack();
			}
		});
		
		return view;
	}
}
