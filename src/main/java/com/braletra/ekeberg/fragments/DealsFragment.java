/*
 * Hosts a paging screen of deal pages supplied by DealsPagerIndicatorAdapter, with a navigation
 * title bar linked to the pager and a back button that pops the back stack. The adapter builds the
 * pages from this fragment's resources.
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
import com.braletra.ekeberg.adapters.DealsPagerIndicatorAdapter;
import com.braletra.ekeberg.views.NavigationBarTitleView;

public class DealsFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_deals, container, false);
        ViewPager pager = (ViewPager) view.findViewById(R.id.ViewPager);

        // The pages nested in this fragment belong to its child manager, so they go with it.
        pager.setAdapter(new DealsPagerIndicatorAdapter(getChildFragmentManager(), getResources()));

        NavigationBarTitleView navigationBarTitleView = (NavigationBarTitleView) view.findViewById(R.id.NavigationBarTitleView);
        // Linked after setAdapter, so the pager already has its pages when the title bar receives
        // it.
        navigationBarTitleView.setAssociatedViewPager(pager);

        ImageButton buttonBack = (ImageButton) view.findViewById(R.id.Button_Back);
        buttonBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Pops the last entry of the manager that holds this fragment, which returns to
                // the previous screen.
                getFragmentManager().popBackStack();
            }
        });

        return view;
    }

}
