package com.braletra.ekeberg.fragments;

import android.support.v4.app.Fragment;

import com.braletra.ekeberg.models.Waypoint;

/**
 * Base of the waypoint dialogs; the waypoint is set before the dialog is shown and held only in
 * this field.
 */
public class WaypointDialogFragment extends Fragment {

	protected Waypoint waypoint;

	/**
	 * Must be called before the dialog is shown; until then the field is null.
	 */
	public void setWaypoint(Waypoint waypoint) {
		this.waypoint = waypoint;
	}
}
