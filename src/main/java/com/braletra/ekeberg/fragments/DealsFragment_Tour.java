/*
 * One page of the deals pager that sets the header and body fonts and shows the stored setting
 * text under the key tour_text in its body.
 */
package com.braletra.ekeberg.fragments;

import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.braletra.ekeberg.R;
import com.braletra.ekeberg.helpers.FontHelper;
import com.braletra.ekeberg.helpers.GetSettingsTextHelper;

public class DealsFragment_Tour extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_deals_tour, container, false);
        TextView textHeader = (TextView) view.findViewById(R.id.TextView_Header);
        TextView textText = (TextView) view.findViewById(R.id.TextView_Text);
        Typeface plantin = FontHelper.getInstance().getPlantin(getActivity());
        Typeface brandonMedium = FontHelper.getInstance().getBrandonMedium(getActivity());

        textHeader.setTypeface(brandonMedium);
        textText.setTypeface(plantin);

        // Bind, read, release must run in this order; the text is fetched only when the view is
        // created, so a later change shows on the next view creation.
        GetSettingsTextHelper.bind(getActivity());
        textText.setText(GetSettingsTextHelper.getSettingText("tour_text"));
        GetSettingsTextHelper.release();

        return view;
    }

}
