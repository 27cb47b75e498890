/*
 * A waypoint dialog that shows the waypoint's order, its dialog text and media image, and the
 * artwork's marker number and artist name, all read from the waypoint field inherited from
 * WaypointDialogFragment. Each part is filled only when it and every object above it are non-null,
 * so missing data leaves the layout defaults in place. The artist caption is a fixed text. The OK
 * label closes the dialog by popping the back stack.
 */
package com.braletra.ekeberg.fragments;

import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.braletra.ekeberg.R;
import com.braletra.ekeberg.base.EkebergWebservice;
import com.braletra.ekeberg.helpers.FontHelper;
import com.braletra.ekeberg.models.Artist;
import com.braletra.ekeberg.models.Artwork;
import com.webimageloader.ext.ImageHelper;

public class DialogArticleFragment extends WaypointDialogFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_dialog_article, container, false);
        TextView textViewCounter = (TextView) view.findViewById(R.id.TextView_Counter);
        TextView textViewWaypoint = (TextView) view.findViewById(R.id.TextView_Waypoint);
        TextView textViewHeader = (TextView) view.findViewById(R.id.TextView_Header);
        TextView textViewText = (TextView) view.findViewById(R.id.TextView_Text);
        ImageView imageViewArtistImage = (ImageView) view.findViewById(R.id.ImageView_ArtistImage);
        TextView textViewArtist = (TextView) view.findViewById(R.id.TextView_Artist);
        TextView textViewOk = (TextView) view.findViewById(R.id.TextView_Ok);

        Typeface plantinItalic = FontHelper.getInstance().getPlantinItalic(getActivity());
        Typeface brandonMedium = FontHelper.getInstance().getBrandonMedium(getActivity());

        textViewCounter.setTypeface(brandonMedium);
        textViewWaypoint.setTypeface(brandonMedium);
        textViewHeader.setTypeface(brandonMedium);
        textViewText.setTypeface(plantinItalic);
        textViewArtist.setTypeface(brandonMedium);
        textViewOk.setTypeface(brandonMedium);

        textViewArtist.setText("JAMES TURRELL\nI TIDLIG 20-ÅRA");

        if (waypoint != null) {
            // With order 3, the label reads the fragment_dialog_waypoint string, a space, then 3;
            // with no order it is blank.
            textViewWaypoint.setText(waypoint.getOrder() != null ? getString(R.string.fragment_dialog_waypoint) + " " + waypoint.getOrder().toString() : "");
            textViewText.setText(waypoint.getDialogTextLocale(getActivity()));

            // Image loading has its own try block, so a failure there is logged and the counter
            // and header below are still filled.
            try {
                if (waypoint.getDialogMedia() != null) {
                    new ImageHelper(getActivity(), EkebergWebservice.getImageLoader()).setFadeIn(true).load(imageViewArtistImage, waypoint.getDialogMedia());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            Artwork artwork = waypoint.getArtwork();

            if (artwork != null) {
                // The marker number is shown as text, or blank when the artwork has none.
                textViewCounter.setText(artwork.getMarkerNumber() != null ? artwork.getMarkerNumber().toString() : "");
                Artist artist = artwork.getArtist();

                if (artist != null) {
                    // The header shows the artist's localized name upper-cased, or a blank when
                    // there is no name; getNameLocale is called once to test the value and once to
                    // use it.
                    textViewHeader.setText(artist.getNameLocale(getActivity()) != null ? artist.getNameLocale(getActivity()).toUpperCase() : "");
                }
            }
        }

        textViewOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // popBackStack undoes the last back stack entry, so the dialog closes only if that
                // entry is the one that added it.
                getFragmentManager().popBackStack();
            }
        });

        return view;
    }

}
