/*
 * Shows a ViewPager of location pages with a title bar that follows it, plus a back button. The
 * pages come from WhereAreWePagerIndicatorAdapter. The back button pops the back stack of the
 * fragment manager that holds this fragment.
 */
package com.braletra.ekeberg.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageButton;

import com.braletra.ekeberg.R;
import com.braletra.ekeberg.adapters.WhereAreWePagerIndicatorAdapter;
import com.braletra.ekeberg.views.NavigationBarTitleView;

public class WhereAreWeFragment extends Fragment{
	
	
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.fragment_wherearewe, container, false);
		final ViewPager viewPager = (ViewPager) v.findViewById(R.id.ViewPager);
		// Pages are built with this fragment's child manager, so they go with it.
		WhereAreWePagerIndicatorAdapter adapter = new WhereAreWePagerIndicatorAdapter(getChildFragmentManager(), getResources());
		viewPager.setAdapter(adapter);
		
		NavigationBarTitleView navbar = (NavigationBarTitleView) v.findViewById(R.id.NavigationBarTitleView);
		
		// The title view is given the pager so its title can follow the current page.
		navbar.setAssociatedViewPager(viewPager);
		
		ImageButton buttonBack = (ImageButton) v.findViewById(R.id.Button_Back);
		buttonBack.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Uses getFragmentManager(), the manager holding this fragment, not the child
				// manager used for the pages.
				getFragmentManager().popBackStack();
				
			}
		});
		
		return v;
	}

	
	
}
