/*
 * Opens the park map from the information list and feeds it simulated GPS fixes through
 * Robolectric's location shadow. The location permission is granted before opening, after opening
 * or not at all, to check when a user marker is drawn and when a nearby waypoint's dialog takes
 * over.
 */
package com.braletra.ekeberg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;

import com.braletra.ekeberg.fragments.DialogQuizQuestionFragment;
import com.braletra.ekeberg.fragments.MapParkFragment;
import com.braletra.ekeberg.views.MapView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.PermissionsRequest;

/**
 * The park map follows the user's position only with the location permission; a fix near an
 * artwork opens its waypoint. In the sample content "The Wave" (waypoint 2, a quiz) stands at
 * 52.09, 5.119; a thousandth of a degree of latitude is about 111 m.
 */
public class ParkMapLocationTest extends AppTestCase {

	/**
	 * Waits for the content refresh, opens the second information option and returns the map once
	 * its markers are placed.
	 */
	private MapView openParkMap() throws Exception {
		waitForTheRefresh();
		choose(1);
		return waitForMarkers();
	}

	private void fix(double latitude, double longitude) {
		Location location = new Location(LocationManager.GPS_PROVIDER);
		location.setLatitude(latitude);
		location.setLongitude(longitude);
		// The shadow location manager delivers the fix to the registered listeners; idling the
		// looper then runs what they posted.
		shadowOf((LocationManager) activity.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(location);
		idle();
	}

	private static void grantLocation() {
		// Granted on the application, so permission checks made afterwards pass.
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
	}

	@Test
	public void withoutThePermissionTheMapAsksForItAndFollowsTheUserOnceGranted() throws Exception {
		MapView map = openParkMap();
		PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
		assertEquals(Manifest.permission.ACCESS_FINE_LOCATION, request.requestedPermissions[0]);
		fix(52.09, 5.119);
		// With no permission the fix is ignored, even though it lies on the artwork.
		assertNull(map.getUserMarker());
		assertTrue(shown() instanceof MapParkFragment);

		grantLocation();
		// Delivers the result Android sends after the permission prompt; granting first lets the
		// app's own check succeed.
		activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
				new int[] { PackageManager.PERMISSION_GRANTED });
		fix(52.09, 5.119);
		assertTrue(shown() instanceof DialogQuizQuestionFragment);
	}

	@Test
	public void withThePermissionAFixWithinFifteenMetresOfAnArtworkOpensItsWaypoint() throws Exception {
		grantLocation();
		MapView map = openParkMap();
		assertNull(shadowOf(activity).getLastRequestedPermission());
		// 0.00018° north is about 20 m, beyond the 15 m radius, so only the user marker is drawn.
		fix(52.09018, 5.119);
		assertNotNull(map.getUserMarker());
		assertTrue(shown() instanceof MapParkFragment);
		// 0.00009° is about 10 m, inside the radius.
		fix(52.09009, 5.119);
		assertTrue(shown() instanceof DialogQuizQuestionFragment);
	}

	@Test
	public void aFixBeforeTheMarkersArePlacedOnlyDrawsTheUser() throws Exception {
		grantLocation();
		waitForTheRefresh();
		// With background tasks held, the markers are not yet placed when the fix arrives.
		holdBackgroundTasks();
		choose(1);
		fix(52.09, 5.119);
		assertNotNull(((MapView) activity.findViewById(R.id.iv_photo)).getUserMarker());
		assertTrue(shown() instanceof MapParkFragment);
	}

	@Test
	public void aFixOutsideTheMapsBoxOpensNothing() throws Exception {
		grantLocation();
		MapView map = openParkMap();
		// 0.0012° north is about 133 m, outside the map's box, so not even the user marker is
		// drawn.
		fix(52.0912, 5.119);
		assertNull(map.getUserMarker());
		assertTrue(shown() instanceof MapParkFragment);
	}
}
