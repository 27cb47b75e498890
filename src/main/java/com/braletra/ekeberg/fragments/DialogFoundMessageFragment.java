/*
 * Shows the found message for a waypoint: its order label, marker number, title and text, set in
 * two FontHelper typefaces. Tapping OK replaces this dialog with a DialogQuizQuestionFragment for
 * the same waypoint, through MainActivity's replaceFragment, so the quiz follows the message.
 */
package com.braletra.ekeberg.fragments;

import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.TextView;

import com.braletra.ekeberg.R;
import com.braletra.ekeberg.activities.MainActivity;
import com.braletra.ekeberg.helpers.FontHelper;
import com.braletra.ekeberg.models.Artwork;

public class DialogFoundMessageFragment extends WaypointDialogFragment {
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_dialog_found_message,
				container, false);

		TextView textViewCounter = (TextView) view
				.findViewById(R.id.TextView_Counter);
		TextView textViewWaypoint = (TextView) view
				.findViewById(R.id.TextView_Waypoint);
		TextView textViewHeader = (TextView) view
				.findViewById(R.id.TextView_Header);
		TextView textViewText = (TextView) view
				.findViewById(R.id.TextView_Text);
		TextView textViewOk = (TextView) view.findViewById(R.id.TextView_Ok);

		Typeface fontPlantin = FontHelper.getInstance().getPlantin(
				getActivity());

		Typeface fontBrandon = FontHelper.getInstance().getBrandonMedium(
				getActivity());

		textViewCounter.setTypeface(fontBrandon);
		textViewWaypoint.setTypeface(fontBrandon);
		textViewHeader.setTypeface(fontBrandon);
		textViewText.setTypeface(fontPlantin);
		textViewOk.setTypeface(fontBrandon);

		// Without a waypoint, the labels keep whatever the layout gives them; a null order or a
		// null marker number leaves that label empty.
		if (waypoint != null) {
			textViewWaypoint.setText(waypoint.getOrder() != null ? getString(R.string.fragment_dialog_waypoint)
					+ " " + waypoint.getOrder().toString()
					: "");
			textViewText.setText(waypoint.getDialogTextLocale(getActivity()));
			textViewHeader
					.setText(waypoint.getDialogTitleLocale(getActivity()));

			Artwork artwork = waypoint.getArtwork();

			if (artwork != null) {
				textViewCounter.setText(artwork.getMarkerNumber() != null ? artwork
						.getMarkerNumber().toString() : "");
			}
		}

		textViewOk.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The cast requires the host activity to be a MainActivity; any other host throws
				// ClassCastException.
				MainActivity activity = (MainActivity) getActivity();

				WaypointDialogFragment fragment = new DialogQuizQuestionFragment();
				// The same waypoint, possibly null, is passed on, and the quiz reads its question
				// and answers from it.
				fragment.setWaypoint(waypoint);

				activity.replaceFragment(fragment);
			}
		});

		return view;
	}
}
