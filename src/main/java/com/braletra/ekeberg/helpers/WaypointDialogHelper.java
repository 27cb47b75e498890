/*
 * Maps a waypoint's dialog type code to a new dialog fragment and attaches the waypoint to it.
 * Codes 0 to 6 each select one fragment class. A null waypoint, a null type or any other code
 * yields null, so callers must handle that result.
 */
package com.braletra.ekeberg.helpers;

import android.support.v4.app.Fragment;

import com.braletra.ekeberg.fragments.DialogArticleFragment;
import com.braletra.ekeberg.fragments.DialogAudioFragment;
import com.braletra.ekeberg.fragments.DialogFoundMessageFragment;
import com.braletra.ekeberg.fragments.DialogNextWaypointFragment;
import com.braletra.ekeberg.fragments.DialogQuizQuestionFragment;
import com.braletra.ekeberg.fragments.DialogVideoFragment;
import com.braletra.ekeberg.fragments.DialogWaypointFragment;
import com.braletra.ekeberg.fragments.WaypointDialogFragment;
import com.braletra.ekeberg.models.Waypoint;

public class WaypointDialogHelper {
	
	public static Fragment getFragmentForWaypoint(Waypoint waypoint) {
		if (waypoint != null && waypoint.getDialogType() != null) {
			WaypointDialogFragment dialog = null;
			// Switching on the Integer unboxes it, which is why the null check comes first.
			switch (waypoint.getDialogType()) {
			case 0:{
				dialog = new DialogArticleFragment();
			}break;
			case 1:{
				dialog = new DialogAudioFragment();
			}break;
			case 2:{
				dialog = new DialogVideoFragment();
			}break;
			case 3:{
				dialog = new DialogWaypointFragment();
			}break;
			case 4:{
				dialog = new DialogNextWaypointFragment();
			}break;
			case 5:{
				dialog = new DialogFoundMessageFragment();
			}break;
			case 6:{
				dialog = new DialogQuizQuestionFragment();
			}break;
			}
			// Only a fragment that was created gets the waypoint, and the same object is returned
			// typed as a Fragment.
			if (dialog != null) {
				dialog.setWaypoint(waypoint);
				return dialog;
			}
		}
		return null;
	}

}
