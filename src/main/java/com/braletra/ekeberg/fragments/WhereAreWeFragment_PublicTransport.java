/*
 * Fills a public transport screen with a main text and three sections: bus, tram and train. Each
 * section has four text views: left, main, sub and detail. All text comes from
 * GetSettingsTextHelper under keys named optionN_left/main/sub/detail_text, with N from 1 to 3.
 * bind is called before any getSettingText, and release only after all thirteen reads. Detail
 * texts use Plantin, and every other view uses BrandonMedium.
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

public class WhereAreWeFragment_PublicTransport extends Fragment{

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.fragment_wherearewe_pt, container, false);

	      //Initiate
	        TextView main_TextView = (TextView) v.findViewById(R.id.PT_MainTextView);
			
			TextView bus_TextView = (TextView) v.findViewById(R.id.Bus_TextView);
			TextView busLines_TextView = (TextView) v.findViewById(R.id.BusLines_TextView);
			TextView busLines_To_TextView = (TextView) v.findViewById(R.id.BusLines_To_TextView);
			
			TextView busLines_Directions_TextView = (TextView) v.findViewById(R.id.BusLines_Directions_TextView);
			
			// The tram and train views use ids whose second number is the position in the section:
			// 1 left, 2 main, 3 sub, 4 detail.
			TextView tram_TextView = (TextView) v.findViewById(R.id.TextView_2_1);
			TextView tramLines_TextView = (TextView) v.findViewById(R.id.TextView_2_2);
			TextView tramLines_To_TextView = (TextView) v.findViewById(R.id.TextView_2_3);
			
			TextView tramLines_Directions_TextView = (TextView) v.findViewById(R.id.TextView_2_4);
	        
			TextView train_TextView = (TextView) v.findViewById(R.id.TextView_3_1);
			TextView trainLines_TextView = (TextView) v.findViewById(R.id.TextView_3_2);
			TextView trainLines_To_TextView = (TextView) v.findViewById(R.id.TextView_3_3);
			
			TextView trainLines_Directions_TextView = (TextView) v.findViewById(R.id.TextView_3_4);

			
			Typeface Plantin = FontHelper.getInstance().getPlantin(getActivity());
			Typeface BrandonMedium = FontHelper.getInstance().getBrandonMedium(getActivity());
			
			main_TextView.setTypeface(BrandonMedium);
			bus_TextView.setTypeface(BrandonMedium);
			busLines_TextView.setTypeface(BrandonMedium);
			busLines_To_TextView.setTypeface(BrandonMedium);
			busLines_Directions_TextView.setTypeface(Plantin);
			tram_TextView.setTypeface(BrandonMedium);
			tramLines_TextView.setTypeface(BrandonMedium);
			tramLines_To_TextView.setTypeface(BrandonMedium);
			tramLines_Directions_TextView.setTypeface(Plantin);
			train_TextView.setTypeface(BrandonMedium);
			trainLines_TextView.setTypeface(BrandonMedium);
			trainLines_To_TextView.setTypeface(BrandonMedium);
			trainLines_Directions_TextView.setTypeface(Plantin);

			// Every getSettingText call below sits between this bind and the release call. A new
			// read must be added inside that range.
			GetSettingsTextHelper.bind(getActivity());
			// Setting Text values
			
			main_TextView.setText(GetSettingsTextHelper.getSettingText("public_transport_text"));
			// The option1 keys fill the bus section.
			bus_TextView.setText(GetSettingsTextHelper.getSettingText("option1_left_text"));
			busLines_TextView.setText(GetSettingsTextHelper.getSettingText("option1_main_text"));
			busLines_To_TextView.setText(GetSettingsTextHelper.getSettingText("option1_sub_text"));
			busLines_Directions_TextView.setText(GetSettingsTextHelper.getSettingText("option1_detail_text"));
			
			// The option2 keys fill the tram section.
			tram_TextView.setText(GetSettingsTextHelper.getSettingText("option2_left_text"));
			tramLines_TextView.setText(GetSettingsTextHelper.getSettingText("option2_main_text"));
			tramLines_To_TextView.setText(GetSettingsTextHelper.getSettingText("option2_sub_text"));
			tramLines_Directions_TextView.setText(GetSettingsTextHelper.getSettingText("option2_detail_text"));
			
			// The option3 keys fill the train section.
			train_TextView.setText(GetSettingsTextHelper.getSettingText("option3_left_text"));
			trainLines_TextView.setText(GetSettingsTextHelper.getSettingText("option3_main_text"));
			trainLines_To_TextView.setText(GetSettingsTextHelper.getSettingText("option3_sub_text"));
			trainLines_Directions_TextView.setText(GetSettingsTextHelper.getSettingText("option3_detail_text"));
			
			GetSettingsTextHelper.release();
	    

		
		return v;
	}
}
