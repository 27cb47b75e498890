/*
 * Shows the park map with markers, as EkebergParkMapFragment does, under a progress bar and a
 * compass button; each opens another fragment by plain replacement. It keeps the attached activity
 * so it can switch the menu button to its light style while resumed and back to dark on stop.
 */
package com.braletra.ekeberg.fragments;

import android.app.Activity;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.braletra.ekeberg.R;
import com.braletra.ekeberg.activities.MainActivity;
import com.braletra.ekeberg.helpers.FontHelper;
import com.braletra.ekeberg.views.MapView;

import uk.co.senab.photoview.PhotoViewAttacher;

public class MapPathFragment extends EkebergParkMapFragment {

	/**
	 * Set in onAttach and read by onResume and onStop; nothing here clears it again.
	 */
	private MainActivity activity;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		
		View view = inflater.inflate(R.layout.fragment_map_path, container, false);
		
		ProgressBar progressBarBar = (ProgressBar) view.findViewById(R.id.ProgressBar_Bar);
		LinearLayout linearLayoutProgress = (LinearLayout) view.findViewById(R.id.LinearLayout_Progress);
		TextView textViewProgress = (TextView) view.findViewById(R.id.TextView_Progress);
		Button buttonCompass = (Button) view.findViewById(R.id.Button_Compass);
		Button buttonCancel = (Button) view.findViewById(R.id.Button_Cancel);
		
		Typeface brandonMedium = FontHelper.getInstance().getBrandonMedium(getActivity());
		textViewProgress.setTypeface(brandonMedium);
		
		// The progress text and bar are set to fixed values: the text names 3 of 8 posts and the
		// bar value is 40.
		textViewProgress.setText("DU HAR BESØKT 3 AV 8 POSTER");
		progressBarBar.setProgress(40);

		linearLayoutProgress.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				MainActivity activity = (MainActivity) getActivity();
				
				if (activity != null) {
					PathWaypointsFragment f = new PathWaypointsFragment();
					// replaceFragment is used here, not the replaceFragmentWithBackstack call that
					// opens waypoints from the map.
					activity.replaceFragment(f);
				}
			}
		});
		
		buttonCompass.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				MainActivity activity = (MainActivity) getActivity();
				
				if (activity != null) {
					CompassFragment f = new CompassFragment();
					activity.replaceFragment(f);
				}
			}
		});
		
		buttonCancel.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
			}
		});
		
		// The map view must be set before the marker task starts, because the task reads its
		// drawable's size.
		mMapView = (MapView) view.findViewById(R.id.iv_photo);
		Drawable drawable = getResources().getDrawable(R.drawable.park);
		mMapView.setImageDrawable(drawable);
		
		putWaypointsMarkersOnMapAsync();

		new PhotoViewAttacher(mMapView, getOnTouchListener());
		
		return view;
	}
	
	@Override
	public void onAttach(Activity activity) {
		
		super.onAttach(activity);
		
		this.activity = (MainActivity) activity;
	}
	
	@Override
	public void onResume() {
		
		super.onResume();
		
		// Switch the menu button to its light variant
		if (activity != null) {
			activity.lightMenuButton();
		}
	}
	
	@Override
	public void onStop() {
		
		super.onStop();
		
		// Switch the menu button back to its dark variant
		if (activity != null) {
			activity.darkMenuButton();
		}
	}
}
