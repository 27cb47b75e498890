/*
 * Builds the restaurant screen, which holds two panels: a description and a table of opening
 * hours. The labels are styled with two typefaces and filled with settings text. That text is read
 * only between GetSettingsTextHelper.bind and release, and every read here, including those inside
 * setTextAndShowIfNotBlank, falls between those two calls. Two buttons swap which panel is
 * visible, fading one out and the other in. setTextAndShowIfNotBlank decides per label whether it
 * appears at all, so the hours table shrinks to whichever rows have text.
 */
package com.braletra.ekeberg.fragments;

import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.braletra.ekeberg.R;
import com.braletra.ekeberg.helpers.FontHelper;
import com.braletra.ekeberg.helpers.GetSettingsTextHelper;

public class OpeningHoursFragment_Eat extends Fragment {

    /**
     * Both panels are kept as fields so the click listeners can still reach them after
     * onCreateView has returned.
     */
    private RelativeLayout relativeLayoutDescription;
    private RelativeLayout relativeLayoutOpeningHours;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(com.braletra.ekeberg.R.layout.fragment_opening_hours_eat, container, false);

        relativeLayoutDescription = (RelativeLayout)view.findViewById(com.braletra.ekeberg.R.id.RelativeLayout_Description);
        relativeLayoutOpeningHours = (RelativeLayout)view.findViewById(com.braletra.ekeberg.R.id.RelativeLayout_OpeningHours);

        // Setup text labels
        GetSettingsTextHelper.bind(getActivity());
        // From here until release near the end, settings text can be read. Every getSettingText
        // call in this method sits inside that window.
        TextView textHeader = (TextView)view.findViewById(com.braletra.ekeberg.R.id.TextView_Header);
        TextView textText = (TextView)view.findViewById(com.braletra.ekeberg.R.id.TextView_Text);
        Button buttonI1 = (Button)view.findViewById(com.braletra.ekeberg.R.id.Button_I1);

        TextView textHeader1 = (TextView)view.findViewById(com.braletra.ekeberg.R.id.Header1);
        TextView textRange1 = (TextView)view.findViewById(com.braletra.ekeberg.R.id.DayRange1);
        TextView textTimes1 = (TextView)view.findViewById(com.braletra.ekeberg.R.id.DayRange1Times);
        TextView textRange2 = (TextView)view.findViewById(com.braletra.ekeberg.R.id.DayRange2);
        TextView textTimes2 = (TextView)view.findViewById(com.braletra.ekeberg.R.id.DayRange2Times);
        TextView textRange3 = (TextView)view.findViewById(com.braletra.ekeberg.R.id.DayRange3);
        TextView textTimes3 = (TextView)view.findViewById(com.braletra.ekeberg.R.id.DayRange3Times);
        Button buttonI2 = (Button)view.findViewById(com.braletra.ekeberg.R.id.Button_I2);

        // Plantin is used for the body text; Brandon Medium is used for the header and for every
        // row of the hours table.
        Typeface plantin = FontHelper.getInstance().getPlantin(getActivity());
        Typeface brandonMedium = FontHelper.getInstance().getBrandonMedium(getActivity());
        textHeader.setTypeface(brandonMedium);
        textText.setTypeface(plantin);

        textText.setText(GetSettingsTextHelper.getSettingText("restaurant_text"));

        textHeader1.setTypeface(brandonMedium);
        textTimes1.setTypeface(brandonMedium);
        textTimes2.setTypeface(brandonMedium);
        textTimes3.setTypeface(brandonMedium);
        textRange1.setTypeface(brandonMedium);
        textRange2.setTypeface(brandonMedium);
        textRange3.setTypeface(brandonMedium);

        setTextAndShowIfNotBlank(textHeader1, "rest_open_title");
        setTextAndShowIfNotBlank(textRange1, "rest_open_line1_left");
        setTextAndShowIfNotBlank(textTimes1, "rest_open_line1_right");
        setTextAndShowIfNotBlank(textRange2, "rest_open_line2_left");
        setTextAndShowIfNotBlank(textTimes2, "rest_open_line2_right");
        setTextAndShowIfNotBlank(textRange3, "rest_open_line3_left");
        setTextAndShowIfNotBlank(textTimes3, "rest_open_line3_right");

        // Button I1 switches from the description to the opening hours. The null checks mean a
        // layout without either panel makes the click do nothing for that panel.
        buttonI1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (relativeLayoutDescription!=null) {
                    relativeLayoutDescription.startAnimation(AnimationUtils.loadAnimation(getActivity(), android.R.anim.fade_out));
                    relativeLayoutDescription.setVisibility(View.GONE);
                }
                if (relativeLayoutOpeningHours!=null) {
                    relativeLayoutOpeningHours.startAnimation(AnimationUtils.loadAnimation(getActivity(), android.R.anim.fade_in));
                    relativeLayoutOpeningHours.setVisibility(View.VISIBLE);
                }
            }
        });

        // Button I2 does the reverse swap and returns to the description.
        buttonI2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (relativeLayoutOpeningHours!=null) {
                    relativeLayoutOpeningHours.startAnimation(AnimationUtils.loadAnimation(getActivity(), android.R.anim.fade_out));
                    relativeLayoutOpeningHours.setVisibility(View.GONE);
                }
                if (relativeLayoutDescription!=null) {
                    relativeLayoutDescription.startAnimation(AnimationUtils.loadAnimation(getActivity(), android.R.anim.fade_in));
                    relativeLayoutDescription.setVisibility(View.VISIBLE);
                }
            }
        });

        // All settings reads are done by now; the listeners only change visibility, so they need
        // no settings text after release.
        GetSettingsTextHelper.release();

        return view;
    }

    /**
     * The setting text is fetched by key, and the label is shown only if that text is non-empty
     * and does not contain "is not defined". For example, an empty string or any text containing
     * that phrase makes the label GONE. A hidden label keeps whatever text the layout gave it.
     */
    static void setTextAndShowIfNotBlank(TextView textView, String keyName) {
        String text = GetSettingsTextHelper.getSettingText(keyName);
        if (!text.contains("is not defined") && !text.isEmpty()) {
            textView.setText(text);
            textView.setVisibility(View.VISIBLE);
        } else {
            textView.setVisibility(View.GONE);
        }
    }

}
