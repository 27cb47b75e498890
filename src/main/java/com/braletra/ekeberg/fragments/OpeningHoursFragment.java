/*
 * Shows opening hours as pages in a ViewPager, with a title bar tied to the pager and a back
 * button that pops the back stack.
 */
package com.braletra.ekeberg.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import com.braletra.ekeberg.R;
import com.braletra.ekeberg.adapters.OpeningHoursPagerIndicatorAdapter;
import com.braletra.ekeberg.views.NavigationBarTitleView;

public class OpeningHoursFragment extends Fragment {
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		
		View view = inflater.inflate(R.layout.fragment_opening_hours, container, false);
		
        ViewPager pager = (ViewPager) view.findViewById(R.id.ViewPager);
        // The pager adapter gets this fragment's child manager, so the pages go with it.
        pager.setAdapter(new OpeningHoursPagerIndicatorAdapter(getChildFragmentManager(), getResources()));
        
        NavigationBarTitleView navigationBarTitleView = (NavigationBarTitleView) view.findViewById(R.id.NavigationBarTitleView);
        navigationBarTitleView.setAssociatedViewPager(pager);
		
		ImageButton buttonBack = (ImageButton) view.findViewById(R.id.Button_Back);
		buttonBack.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				// Back pops the stack of the host fragment manager, not the child manager the
				// pages use, and so returns to the previous screen.
				getFragmentManager().popBackStack();
			}
		});
		
		return view;
	}
}
