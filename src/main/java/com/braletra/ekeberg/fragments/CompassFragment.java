/*
 * Shows a compass screen with visit progress, the next post, the destination, the distance and
 * coordinates, all set from fixed values in code. A map button swaps in MapPathFragment through
 * MainActivity. The host activity is kept from onAttach, so the menu button turns light on each
 * resume and dark again on stop. The host must be MainActivity, because onAttach casts it and a
 * different host fails there.
 */
package com.braletra.ekeberg.fragments;

import android.app.Activity;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.braletra.ekeberg.R;
import com.braletra.ekeberg.activities.MainActivity;
import com.braletra.ekeberg.helpers.FontHelper;

public class CompassFragment extends Fragment {

    /**
     * Host cast once in onAttach; onResume and onStop use it to switch the menu button's look.
     */
    private MainActivity activity;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_compass, container, false);
        ProgressBar progressBarBar = (ProgressBar) view.findViewById(R.id.ProgressBar_Bar);
        TextView textViewProgress = (TextView) view.findViewById(R.id.TextView_Progress);
        TextView textViewNextPost1 = (TextView) view.findViewById(R.id.TextView_NextPost1);
        ImageView imageViewNextPostIcon = (ImageView) view.findViewById(R.id.ImageView_NextPostIcon);
        TextView textViewNextPost2 = (TextView) view.findViewById(R.id.TextView_NextPost2);
        TextView textViewDestination = (TextView) view.findViewById(R.id.TextView_Destination);
        ImageView imageViewNeedle = (ImageView) view.findViewById(R.id.ImageView_Needle);
        TextView textViewDistance = (TextView) view.findViewById(R.id.TextView_Distance);
        TextView textViewLocation = (TextView) view.findViewById(R.id.TextView_Location);
        Button buttonMap = (Button) view.findViewById(R.id.Button_Map);
        Button buttonCancel = (Button) view.findViewById(R.id.Button_Cancel);

        Typeface plantin = FontHelper.getInstance().getPlantin(getActivity());
        Typeface brandonMedium = FontHelper.getInstance().getBrandonMedium(getActivity());

        textViewProgress.setTypeface(brandonMedium);
        textViewNextPost1.setTypeface(brandonMedium);
        textViewNextPost2.setTypeface(brandonMedium);
        textViewDestination.setTypeface(brandonMedium);
        textViewDistance.setTypeface(plantin);
        textViewLocation.setTypeface(brandonMedium);

        progressBarBar.setProgress(40);
        textViewNextPost1.setText("NESTE");
        imageViewNextPostIcon.setImageDrawable(getResources().getDrawable(R.drawable.compass_icon_art));
        textViewNextPost2.setText("POST 5");
        textViewProgress.setText("DU HAR BESØKT 3 AV 8 POSTER");
        textViewDestination.setText("EKEBERG SKYSPACE");
        textViewDistance.setText("50 m");
        textViewLocation.setText("37°19'58\" N, 122°1'48\" W");

        buttonMap.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The host is read again at click time and checked for null, since a click can
                // arrive after the fragment has been detached.
                MainActivity activity = (MainActivity) getActivity();

                if (activity != null) {
                    MapPathFragment f = new MapPathFragment();
                    // MainActivity's replaceFragment does the swap, and each tap builds a new
                    // MapPathFragment.
                    activity.replaceFragment(f);
                }
            }
        });

        buttonCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        return view;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Throws ClassCastException for any host that is not MainActivity.
        this.activity = (MainActivity) activity;
    }

    @Override
    public void onResume() {
        super.onResume();

        if (activity != null) {
            // Paired with onStop: the button stays light while the fragment is visible, and
            // onResume may call this again after a pause without harm.
            activity.lightMenuButton();
        }
    }

    @Override
    public void onStop() {
        super.onStop();

        if (activity != null) {
            activity.darkMenuButton();
        }
    }

}
