/*
 * Hosts the two list pages in a ViewPager whose pages come from
 * ArtistsArtworksListsPagerIndicatorAdapter, and links a NavigationBarTitleView to the pager so it
 * serves as the page indicator.
 */
package com.braletra.ekeberg.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.braletra.ekeberg.R;
import com.braletra.ekeberg.adapters.ArtistsArtworksListsPagerIndicatorAdapter;
import com.braletra.ekeberg.views.NavigationBarTitleView;

public class ArtistsArtworksListsFragment extends Fragment {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		
		final View view = inflater.inflate(R.layout.fragment_artists_artworks_lists, container, false);
		
		ViewPager viewPager = (ViewPager)view.findViewById(R.id.ViewPager);
		// The child fragment manager makes the page fragments belong to this fragment rather than
		// to the activity.
		ArtistsArtworksListsPagerIndicatorAdapter adapter = new ArtistsArtworksListsPagerIndicatorAdapter(getChildFragmentManager(), getResources());
		viewPager.setAdapter(adapter);
		
		// UI: Page Indicator
		NavigationBarTitleView navigationBarTitleView = (NavigationBarTitleView) view.findViewById(R.id.NavigationBarTitleView);
		navigationBarTitleView.setAssociatedViewPager(viewPager);
		
		return view;
	}
}
