/*
 * Stand-in for Google Maps' SupportMapFragment (a map renderer): a plain coloured view in place of
 * the map; getMap gives the GoogleMap behind it once the view exists.
 */
package com.google.android.gms.maps;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

public class SupportMapFragment extends Fragment {

	private GoogleMap map;

	public GoogleMap getMap() {
		return map;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		ImageView view = new ImageView(getActivity());
		view.setBackgroundColor(0xFFA5D6A7);
		view.setScaleType(ImageView.ScaleType.CENTER);
		map = new GoogleMap(view);
		return view;
	}
}
