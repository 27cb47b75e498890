/*
 * Shows the walks stored in the database as pages of a view pager, with a start label that moves
 * to the walk map. One database helper is held from onCreate to onDestroy, and onCreateView, which
 * runs between them, queries all walks through it each time the view is built. A database failure
 * only prints its stack trace, and setPaths is then not called.
 */
package com.braletra.ekeberg.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.braletra.ekeberg.R;
import com.braletra.ekeberg.activities.MainActivity;
import com.braletra.ekeberg.adapters.PathsAdapter;
import com.braletra.ekeberg.base.EkebergDatabaseHelper;
import com.braletra.ekeberg.helpers.FontHelper;
import com.braletra.ekeberg.models.Walk;
import com.j256.ormlite.android.apptools.OpenHelperManager;

import java.sql.SQLException;
import java.util.List;

/**
 * The walks: one description page per walk in the database, and a start control that opens the
 * walk map.
 */
public class PathsFragment extends Fragment {

	private EkebergDatabaseHelper ekebergDatabaseHelper;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Paired with releaseHelper in onDestroy.
		ekebergDatabaseHelper = OpenHelperManager.getHelper(getActivity(), EkebergDatabaseHelper.class);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// OpenHelperManager counts getHelper and releaseHelper calls and closes the shared helper
		// when the count falls to zero, so this release must match the one get in onCreate.
		OpenHelperManager.releaseHelper();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_paths, container, false);

		// The pages are nested in this fragment, so they go through the child fragment manager.
		PathsAdapter adapter = new PathsAdapter(getChildFragmentManager());
		ViewPager viewPager = (ViewPager) view.findViewById(R.id.ViewPager);
		viewPager.setAdapter(adapter);
		try {
			List<Walk> walks = ekebergDatabaseHelper.getWalkDao().queryForAll();
			adapter.setPaths(walks.toArray(new Walk[walks.size()]));
		} catch (SQLException e) {
			e.printStackTrace();
		}

		TextView textViewStart = (TextView) view.findViewById(R.id.TextView_Start);
		textViewStart.setTypeface(FontHelper.getInstance().getBrandonMedium(getActivity()));
		textViewStart.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				MainActivity activity = (MainActivity) getActivity();
				// getActivity is null once the fragment is detached, so a late click does nothing.
				if (activity != null) {
					activity.replaceFragment(new MapPathFragment());
				}
			}
		});

		return view;
	}
}
