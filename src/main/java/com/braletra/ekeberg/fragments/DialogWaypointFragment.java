/*
 * Builds the view for a waypoint dialog. It applies two fonts to the text fields, fills the title,
 * subtitle, preview image and marker number from the inherited waypoint, and sets up a cancel
 * button that pops the back stack. When the waypoint is null, only the fonts, the fixed distance
 * line and the cancel button are set.
 */
package com.braletra.ekeberg.fragments;

import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.braletra.ekeberg.R;
import com.braletra.ekeberg.base.EkebergWebservice;
import com.braletra.ekeberg.helpers.FontHelper;
import com.braletra.ekeberg.models.Artwork;
import com.webimageloader.ext.ImageHelper;

public class DialogWaypointFragment extends WaypointDialogFragment {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		
		View view = inflater.inflate(R.layout.fragment_dialog_waypoint, container, false);
		
		TextView textViewCounter = (TextView) view.findViewById(R.id.TextView_Counter);
		ImageView imageViewPreview = (ImageView) view.findViewById(R.id.ImageView_Preview);
		Button buttonCancel = (Button) view.findViewById(R.id.Button_Cancel);
		
		TextView textViewHeader = (TextView) view.findViewById(R.id.TextView_Header);
		TextView textViewHeaderSub = (TextView) view.findViewById(R.id.TextView_HeaderSub);
		TextView textViewText1 = (TextView) view.findViewById(R.id.TextView_Text1);
		TextView textViewText2 = (TextView) view.findViewById(R.id.TextView_Text2);
		TextView textViewText3 = (TextView) view.findViewById(R.id.TextView_Text3);
		
		Typeface plantinItalic = FontHelper.getInstance().getPlantinItalic(getActivity());
		Typeface brandonMedium = FontHelper.getInstance().getBrandonMedium(getActivity());
		
		textViewCounter.setTypeface(brandonMedium);
		textViewHeader.setTypeface(brandonMedium);
		// OR-ing the underline flag into the current paint flags keeps any flags already set
		// instead of replacing them.
		textViewHeader.setPaintFlags(textViewHeader.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
		
		textViewHeaderSub.setTypeface(plantinItalic);
		textViewText1.setTypeface(plantinItalic);
		textViewText2.setTypeface(brandonMedium);
		textViewText3.setTypeface(plantinItalic);
		
		// The second text line always shows the number 412 followed by the localized meter string,
		// whatever the waypoint is.
		textViewText2.setText("412 " + this.getString(R.string.fragment_paths_meter));
		
		if (waypoint != null) {
			textViewHeader.setText(waypoint.getDialogTitleLocale(getActivity()));
			textViewHeaderSub.setText(waypoint.getDialogTextLocale(getActivity()));
			// An exception from starting the image load is printed and swallowed, so the counter
			// below is still filled.
			try {
				if (waypoint.getDialogMedia() != null) {
					new ImageHelper(getActivity(), EkebergWebservice.getImageLoader())
						.setFadeIn(true)
						.load(imageViewPreview, waypoint.getDialogMedia());
				}				
			} catch (Exception e) {
				e.printStackTrace();
			}
			
			Artwork artwork = waypoint.getArtwork();
			if (artwork != null) {
				// A null marker number shows as an empty string; with no artwork, the counter
				// keeps whatever text the layout gives it.
				textViewCounter.setText(artwork.getMarkerNumber() != null ? artwork.getMarkerNumber().toString() : "");
			}
		}
		
		buttonCancel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				getFragmentManager().popBackStack();
			}
		});
		
		return view;
	}
}
