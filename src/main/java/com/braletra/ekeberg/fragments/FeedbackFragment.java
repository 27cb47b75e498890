/*
 * Builds the feedback screen each time its view is created: the header and body get their
 * typefaces, the body gets the stored settings text, and the back button pops the fragment back
 * stack. The text is read only here, so a change in the stored text or the language shows only
 * when the view is created again.
 */
package com.braletra.ekeberg.fragments;

import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import com.braletra.ekeberg.R;
import com.braletra.ekeberg.helpers.FontHelper;
import com.braletra.ekeberg.helpers.GetSettingsTextHelper;

/**
 * Shows the settings text stored under "feedback_text", with a back button.
 */
public class FeedbackFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_feedback, container, false);
        TextView textHeader = (TextView) view.findViewById(R.id.TextView_Header);
        TextView textText = (TextView) view.findViewById(R.id.TextView_Text);
        Typeface plantin = FontHelper.getInstance().getPlantin(getActivity());
        Typeface brandonMedium = FontHelper.getInstance().getBrandonMedium(getActivity());

        textHeader.setTypeface(brandonMedium);
        textText.setTypeface(plantin);

        // getSettingText is called between bind and release, and the pair is kept around this one
        // read.
        GetSettingsTextHelper.bind(getActivity());
        textText.setText(GetSettingsTextHelper.getSettingText("feedback_text"));
        GetSettingsTextHelper.release();

        ImageButton buttonBack = (ImageButton) view.findViewById(R.id.Button_Back);
        buttonBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getFragmentManager().popBackStack();
            }
        });

        return view;
    }

}
