/*
 * Hosts the social section as a view pager whose pages come from SocialPagerIndicatorAdapter. The
 * navigation title view is linked to that pager. A back button pops the back stack of the manager
 * that holds this fragment.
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
import com.braletra.ekeberg.adapters.SocialPagerIndicatorAdapter;
import com.braletra.ekeberg.views.NavigationBarTitleView;

public class SocialFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View view = inflater.inflate(com.braletra.ekeberg.R.layout.fragment_social, container, false);

        ViewPager viewPager = (ViewPager)view.findViewById(com.braletra.ekeberg.R.id.ViewPager);
        // Uses this fragment's child manager, so the pages are owned by it and go with it.
        viewPager.setAdapter(new SocialPagerIndicatorAdapter(getChildFragmentManager(), getResources()));

        NavigationBarTitleView navigationBarTitleView = (NavigationBarTitleView)view.findViewById(com.braletra.ekeberg.R.id.NavigationBarTitleView);
        // The title view is given the pager so it can follow the pages.
        navigationBarTitleView.setAssociatedViewPager(viewPager);

        ImageButton buttonBack = (ImageButton)view.findViewById(com.braletra.ekeberg.R.id.Button_Back);
        buttonBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This pops the top back-stack entry of the fragment manager that added this
                // fragment, not the child manager used by the pager.
                getFragmentManager().popBackStack();
            }
        });

        return view;
    }


}
