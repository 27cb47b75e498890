/*
 * Shows the waypoint list for a path, with a progress bar and a close control. While this fragment
 * is resumed, the host MainActivity's menu button is hidden; it is shown again when the fragment
 * stops. The host is captured in onAttach and used by onResume and onStop.
 */
package com.braletra.ekeberg.fragments;

import android.app.Activity;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.braletra.ekeberg.R;
import com.braletra.ekeberg.activities.MainActivity;
import com.braletra.ekeberg.adapters.PathWaypointsAdapter;
import com.braletra.ekeberg.helpers.FontHelper;
import com.braletra.ekeberg.models.Waypoint;

import java.util.ArrayList;
import java.util.List;

public class PathWaypointsFragment extends Fragment {

    /**
     * This is set in onAttach. The cast there means the host must be a MainActivity, or a
     * ClassCastException is thrown.
     */
    private MainActivity activity;

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_path_waypoints, container, false);

        ProgressBar progressBarBar = (ProgressBar)view.findViewById(R.id.ProgressBar_Bar);
        LinearLayout linearLayoutClose = (LinearLayout)view.findViewById(R.id.LinearLayout_Close);
        TextView textViewClose = (TextView)view.findViewById(R.id.TextView_Close);
        ListView listViewWaypoints = (ListView)view.findViewById(R.id.ListView_Waypoints);

        Typeface brandonMedium = FontHelper.getInstance().getBrandonMedium(getActivity());
        textViewClose.setTypeface(brandonMedium);

        // The progress is a fixed value; nothing here ties it to the waypoints.
        progressBarBar.setProgress(40);

        linearLayoutClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });

        // The list given to the adapter starts empty, so the list view has no rows. The 6 is only
        // the initial capacity.
        List<Waypoint> waypoints = new ArrayList<Waypoint>(6);

        listViewWaypoints.setAdapter(new PathWaypointsAdapter(getActivity(), waypoints));

        return view;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The host is stored so onResume and onStop can toggle its menu button.
        this.activity = (MainActivity)activity;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The button is hidden on resume and restored on stop, not on pause, so it stays hidden
        // while the fragment is paused but still visible.
        if (this.activity != null) this.activity.hideMenuButton();
    }

    @Override
    public void onStop() {
        super.onStop();
        if (this.activity != null) this.activity.showMenuButton();
    }


}
