/*
 * One page of the deals pager that sets the header and body fonts and shows the stored setting
 * text under the key turrell_text in its body.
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

public class DealsFragment_Turrell extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_deals_turrell, container, false);
        TextView textHeader = (TextView) view.findViewById(R.id.TextView_Header);
        TextView textText = (TextView) view.findViewById(R.id.TextView_Text);
        Typeface plantin = FontHelper.getInstance().getPlantin(getActivity());
        Typeface brandonMedium = FontHelper.getInstance().getBrandonMedium(getActivity());

        textHeader.setTypeface(brandonMedium);
        textText.setTypeface(plantin);

        // The helper is bound only around this one read and released at once; the body text is not
        // updated again while this view exists.
        GetSettingsTextHelper.bind(getActivity());
        textText.setText(GetSettingsTextHelper.getSettingText("turrell_text"));
        GetSettingsTextHelper.release();

        return view;
    }

}
