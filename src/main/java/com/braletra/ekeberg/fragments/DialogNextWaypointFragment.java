/*
 * Shows the dialog for the next waypoint: order label, marker number, title and subtitle from the
 * waypoint, a distance line, and a preview image loaded from the waypoint's dialog media. The
 * image is fetched through ImageHelper with the shared loader from EkebergWebservice and fades in
 * when it arrives. Labels use FontHelper's Brandon medium face, and the subtitle and body lines
 * use the Plantin italic face, apart from the distance line, which is set in Brandon.
 */
package com.braletra.ekeberg.fragments;

import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.braletra.ekeberg.R;
import com.braletra.ekeberg.base.EkebergWebservice;
import com.braletra.ekeberg.helpers.FontHelper;
import com.braletra.ekeberg.models.Artwork;
import com.webimageloader.ext.ImageHelper;

public class DialogNextWaypointFragment extends WaypointDialogFragment {
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_dialog_next_waypoint,
				container, false);

		TextView textViewCounter = (TextView) view
				.findViewById(R.id.TextView_Counter);
		ImageView imageViewPreview = (ImageView) view
				.findViewById(R.id.ImageView_Preview);
		TextView textViewWaypoint = (TextView) view
				.findViewById(R.id.TextView_Waypoint);
		TextView textViewHeader = (TextView) view
				.findViewById(R.id.TextView_Header);
		TextView textViewHeaderSub = (TextView) view
				.findViewById(R.id.TextView_HeaderSub);
		TextView textViewText1 = (TextView) view
				.findViewById(R.id.TextView_Text1);
		TextView textViewText2 = (TextView) view
				.findViewById(R.id.TextView_Text2);
		TextView textViewText3 = (TextView) view
				.findViewById(R.id.TextView_Text3);
		TextView textViewOk = (TextView) view.findViewById(R.id.TextView_Ok);

		Typeface fontPlantinItalic = FontHelper.getInstance().getPlantinItalic(
				getActivity());

		Typeface fontBrandon = FontHelper.getInstance().getBrandonMedium(
				getActivity());

		textViewCounter.setTypeface(fontBrandon);
		textViewWaypoint.setTypeface(fontBrandon);
		textViewHeader.setTypeface(fontBrandon);
		textViewHeaderSub.setTypeface(fontPlantinItalic);
		textViewText1.setTypeface(fontPlantinItalic);
		textViewText2.setTypeface(fontBrandon);
		textViewText3.setTypeface(fontPlantinItalic);
		textViewOk.setTypeface(fontBrandon);

		// The distance line is a fixed number followed by the meter string; it is set whether or
		// not a waypoint is present.
		textViewText2.setText("412" + " " + getString(R.string.fragment_paths_meter));

		if (waypoint != null) {
			// A null order leaves this label empty; otherwise it shows the waypoint string, a
			// space and the order.
			textViewWaypoint.setText(waypoint.getOrder() != null ? getString(R.string.fragment_dialog_waypoint)
					+ " " + waypoint.getOrder().toString()
					: "");
			textViewHeader
					.setText(waypoint.getDialogTitleLocale(getActivity()));
			// The subtitle takes the waypoint's dialog text; there is no separate subtitle field.
			textViewHeaderSub.setText(waypoint
					.getDialogTextLocale(getActivity()));

			// Set the dialog preview media
			try {
				// No image is requested when the dialog media is null; an exception from creating
				// the helper or starting the load is printed, and the rest of the dialog is still
				// filled in.
				if (waypoint.getDialogMedia() != null) {
					ImageHelper helper = new ImageHelper(getActivity(),
							EkebergWebservice.getImageLoader());
					helper.setFadeIn(true);
					helper.load(imageViewPreview, waypoint.getDialogMedia());
				}
			} catch (Exception exc) {
				exc.printStackTrace();
			}

			Artwork artwork = waypoint.getArtwork();

			if (artwork != null) {
				// A null marker number leaves the counter empty; without an artwork the counter
				// keeps its layout text.
				textViewCounter.setText(artwork.getMarkerNumber() != null ? artwork
						.getMarkerNumber().toString() : "");
			}
		}

		textViewOk.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
			}
		});

		return view;
	}
}
