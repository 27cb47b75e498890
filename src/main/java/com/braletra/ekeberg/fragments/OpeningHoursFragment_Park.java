/*
 * Shows the park's opening-hours page: a header and one body text, styled with the app's two
 * typefaces. The body is filled from the "opening_hours_text" setting, read inside a single
 * bind/release pair.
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

public class OpeningHoursFragment_Park extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(com.braletra.ekeberg.R.layout.fragment_opening_hours_park, container, false);

        // Setup text labels
        TextView textHeader = (TextView)view.findViewById(com.braletra.ekeberg.R.id.TextView_Header);
        TextView textText = (TextView)view.findViewById(com.braletra.ekeberg.R.id.TextView_Text);

        // Header and body get different typefaces: Brandon Medium for the header, Plantin for the
        // body.
        Typeface plantin = FontHelper.getInstance().getPlantin(getActivity());
        Typeface brandonMedium = FontHelper.getInstance().getBrandonMedium(getActivity());
        textHeader.setTypeface(brandonMedium);
        textText.setTypeface(plantin);

        // Bind, read and release sit together, so the helper is held only for this one lookup.
        GetSettingsTextHelper.bind(getActivity());
        textText.setText(GetSettingsTextHelper.getSettingText("opening_hours_text"));
        GetSettingsTextHelper.release();

        return view;
    }

}
