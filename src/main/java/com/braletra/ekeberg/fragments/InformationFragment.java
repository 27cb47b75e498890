/*
 * Shows a list of six information options, each a label and an icon from resources, and opens the
 * matching fragment with a back-stack entry when one is tapped.
 */
package com.braletra.ekeberg.fragments;

import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.braletra.ekeberg.R;
import com.braletra.ekeberg.activities.MainActivity;
import com.braletra.ekeberg.adapters.InformationOptionsAdapter;
import com.braletra.ekeberg.models.InformationOption;

import java.util.ArrayList;
import java.util.List;

public class InformationFragment extends Fragment {
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
						
		View view = inflater.inflate(R.layout.fragment_information, container, false);
		
		ListView listView = (ListView) view.findViewById(R.id.ListView_Options);
		
		// The order of these entries must match the switch below, because the clicked position
		// selects the fragment; adding, removing or reordering an option means changing both.
		List<InformationOption> options = new ArrayList<InformationOption>(6);
		
		final Resources resources = getResources();
		options.add(new InformationOption(resources.getString(R.string.information_menu_where_are_we), getResources().getDrawable(R.drawable.icon_information_options_where_are_we)));		
		options.add(new InformationOption(resources.getString(R.string.information_menu_map), getResources().getDrawable(R.drawable.icon_information_options_map)));
		options.add(new InformationOption(resources.getString(R.string.information_menu_opening_hours), getResources().getDrawable(R.drawable.icon_information_options_opening_hours)));
		options.add(new InformationOption(resources.getString(R.string.information_menu_deals), getResources().getDrawable(R.drawable.icon_information_options_deals)));
		options.add(new InformationOption(resources.getString(R.string.information_menu_social), getResources().getDrawable(R.drawable.icon_information_options_social)));
		options.add(new InformationOption(resources.getString(R.string.information_menu_feedback), getResources().getDrawable(R.drawable.icon_information_options_feedback)));

		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			
			@Override
			public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
				
				// getActivity returns null once the fragment is detached, and a click then does
				// nothing.
				MainActivity activity = (MainActivity) getActivity();
				
				if (activity != null) {
					
					// Positions 0 to 5 follow the order of the list above: where are we, map,
					// opening hours, deals, social and feedback. Any other position is ignored.
					switch (position) {
					case 0:
						activity.replaceFragmentWithBackstack(new WhereAreWeFragment());
						break;
					case 1:
						activity.replaceFragmentWithBackstack(new MapParkFragment());
						break;
					case 2:
						activity.replaceFragmentWithBackstack(new OpeningHoursFragment());
						break;
					case 3:
						activity.replaceFragmentWithBackstack(new DealsFragment());
						break;
					case 4:
						activity.replaceFragmentWithBackstack(new SocialFragment());
						break;
					case 5:
						activity.replaceFragmentWithBackstack(new FeedbackFragment());
						break;
					default:
						break;
					}
				}
			}
		});
		
		// The adapter and the click switch both depend on the same options list, so list positions
		// and switch cases agree.
		listView.setAdapter(new InformationOptionsAdapter(getActivity(), options));
		
		return view;
	}
}
