/*
 * Shows a waypoint dialog with a preview image and a play button for a video. The order label,
 * marker number, title and text come from the waypoint, while the preview is a drawable resource
 * that is the same for every waypoint. The video is not played in this fragment: the button sends
 * an ACTION_VIEW intent typed as video so that another activity on the device opens the file. OK
 * pops the back stack.
 */
package com.braletra.ekeberg.fragments;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.braletra.ekeberg.R;
import com.braletra.ekeberg.helpers.FontHelper;
import com.braletra.ekeberg.models.Artwork;

public class DialogVideoFragment extends WaypointDialogFragment {
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_dialog_video, container,
				false);

		TextView textViewCounter = (TextView) view
				.findViewById(R.id.TextView_Counter);
		ImageView imageViewPreview = (ImageView) view
				.findViewById(R.id.ImageView_Preview);
		ImageButton imageButtonPlayPause = (ImageButton) view
				.findViewById(R.id.ImageButton_PlayPause);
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

		// Set before the waypoint check, so the preview shows even when no waypoint is set.
		imageViewPreview.setImageDrawable(getResources().getDrawable(
				R.drawable.dummy_video_preview));

		if (waypoint != null) {
			// A null order leaves this label empty; otherwise it shows the waypoint string, a
			// space and the order.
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
				getFragmentManager().popBackStack();
			}
		});

		imageButtonPlayPause.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intentPlayVideo = new Intent(Intent.ACTION_VIEW);
				intentPlayVideo.setDataAndType(
						Uri.parse("/mnt/sdcard/VIDEO.3gp"), "video/*");
				// If no activity on the device handles the intent, nothing plays and the dialog
				// stays.
				try {
					startActivity(intentPlayVideo);
				} catch (ActivityNotFoundException e) {
					e.printStackTrace();
				}
			}
		});

		return view;
	}
}
