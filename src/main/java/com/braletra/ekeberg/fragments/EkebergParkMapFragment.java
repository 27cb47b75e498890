/*
 * Shows a park map image with a marker for each artwork waypoint and one for the user's position.
 * It opens a waypoint's dialog fragment when its marker is tapped or when the user comes within
 * WAYPOINT_RADIUS_METERS of it. Subclasses set mMapView before calling
 * putWaypointsMarkersOnMapAsync, which reads waypoints from the database in the background, turns
 * their coordinates into image pixels and hands the markers to the view. Location updates run
 * between onResume and onPause once fine-location permission is granted; each fix moves the user
 * marker and then looks for a marker in range.
 */
package com.braletra.ekeberg.fragments;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.RectF;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.braletra.ekeberg.R;
import com.braletra.ekeberg.activities.MainActivity;
import com.braletra.ekeberg.base.EkebergDatabaseHelper;
import com.braletra.ekeberg.helpers.FontHelper;
import com.braletra.ekeberg.helpers.WaypointDialogHelper;
import com.braletra.ekeberg.models.Waypoint;
import com.braletra.ekeberg.views.MapView;
import com.braletra.ekeberg.views.MapViewMarker;
import com.j256.ormlite.android.apptools.OpenHelperManager;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class EkebergParkMapFragment extends Fragment {

	/**
	 * Bounds of the map image in degrees: MAP_MIN_LATITUDE maps to pixel row 0 and
	 * MAP_MAX_LATITUDE to the image height, and longitude maps to columns 0 through the width in
	 * the same way. Fixes outside these bounds show no user marker and open nothing.
	 */
	protected static final double MAP_MIN_LATITUDE = 52.087075;
	protected static final double MAP_MAX_LATITUDE = 52.091149;
	protected static final double MAP_MIN_LONGITUDE = 5.112952;
	protected static final double MAP_MAX_LONGITUDE = 5.122415;

	/**
	 * Side of the square tap target and of the rendered number label, in map image pixels.
	 */
	protected static final int MARKER_SIZE_PX = 15;
	/**
	 * Distance in meters within which a location fix opens a waypoint.
	 */
	protected static final double WAYPOINT_RADIUS_METERS = 15.0;
	
	protected MapView mMapView;

	private EkebergDatabaseHelper ekebergDatabaseHelper;
	protected LocationManager locationManager;

	/**
	 * Touch callback that also receives the rectangle the map is drawn in on screen, so screen
	 * points can be mapped back into image pixels.
	 */
	public interface OnTouchListener {
		public boolean onTouch(View view, MotionEvent event, RectF displayRect);
	}
	
	protected OnTouchListener getOnTouchListener() {
		return new OnTouchListener() {

			@Override
			public boolean onTouch(View view, MotionEvent event, RectF displayRect) {
				
				// Only a finger lift counts as a tap; any other action returns false, marking the
				// event unhandled.
				if (mMapView == null
						|| event.getAction() != MotionEvent.ACTION_UP) {
					return false;
				}
				
				int mapWidth = mMapView.getDrawable().getIntrinsicWidth();
				int mapHeight = mMapView.getDrawable().getIntrinsicHeight();

				float touchX = event.getX();
				float touchY = event.getY();

				touchX = touchX - displayRect.left;
				touchY = touchY - displayRect.top;

				// Screen point to image pixel: with the map drawn from left 100 and 500 wide, a
				// touch at x 350 gives 250 / 500 = 0.5, which on a 2000 pixel wide image is column
				// 1000. Rows are worked out the same way.
				float widthRatio = touchX / displayRect.width();
				float heightRatio = touchY / displayRect.height();

				touchX = widthRatio * mapWidth;
				touchY = heightRatio * mapHeight;

				MapViewMarker mvm = null;
				// The first hit in list order wins.
				for (MapViewMarker m : mMapView.getMarkers()) {
					// The hit box spans MARKER_SIZE_PX right and down from the marker's stored x
					// and y.
					if (m.getX() <= touchX
							&& touchX <= m.getX() + MARKER_SIZE_PX
							&& m.getY() <= touchY
							&& touchY <= m.getY() + MARKER_SIZE_PX) {
						mvm = m;
						break;
					}
				}

				// A tap on a marker with a waypoint is consumed even when there is no activity or
				// no fragment for that waypoint.
				if (mvm != null && mvm.getWaypoint() != null) {
					
					MainActivity activity = (MainActivity) getActivity();
					if (activity != null) {
						Fragment fragment = WaypointDialogHelper.getFragmentForWaypoint(mvm.getWaypoint());
						if (fragment != null) {
							activity.replaceFragmentWithBackstack(fragment);
						}
					}
					return true;
				}
				return false;
			}
		};
	};
	
	protected void putWaypointsMarkersOnMapAsync() {
		
		// Markers are built off the UI thread; only the redraw is posted back to it. The activity is
		// taken now, as the fragment may have left it when the task runs.
		final Activity activity = getActivity();
		AsyncTask<Void, Void, Void> task = new AsyncTask<Void, Void, Void>() {

			@Override
			protected Void doInBackground(Void... params) {
				
				List<Waypoint> waypoints = fetchWaypoints();
				
				if (waypoints != null && mMapView != null) {
					
					// Create a list of markers for waypoints
					List<MapViewMarker> markers = new ArrayList<MapViewMarker>(
							waypoints.size());

					for (Waypoint w : waypoints) {
						
						// Waypoints without artwork get no marker, since the marker's position and
						// number come from the artwork.
						if (w.getArtwork() != null) {
							
							MapViewMarker marker = new MapViewMarker();
							marker.setWaypoint(w);
							
							try {
								View view = LayoutInflater.from(activity)
										.inflate(
												R.layout.view_map_waypoint_marker,
												null);

								((TextView) view).setTypeface(FontHelper.getInstance().getBrandonMedium(activity));
								((TextView) view).setText(w.getArtwork()
										.getMarkerNumber() != null ? w
										.getArtwork().getMarkerNumber()
										.toString()
										: "");
							
								// Renders the inflated number label to a bitmap of MARKER_SIZE_PX
								// square. On any failure the plain marker image is used.
								view.setDrawingCacheEnabled(true);
								// The view is inflated without a parent and never attached to a
								// window, so it must be laid out at a fixed size before its
								// drawing cache can be built.
								view.layout(0, 0, MARKER_SIZE_PX, MARKER_SIZE_PX);
								view.buildDrawingCache();
								marker.setBitmap(Bitmap.createBitmap(view
										.getDrawingCache()));
							} catch (Exception e) {
								marker.setBitmap(BitmapFactory.decodeResource(activity.getResources(), R.drawable.poi_marker));
							}
						
							// Sizes come from the marker bitmap and the map drawable's intrinsic
							// size, so positions are in image pixels rather than screen pixels.
							int markerWidth = marker.getBitmap().getWidth();
							int markerHeight = marker.getBitmap().getHeight();
							int mapWidth = mMapView.getDrawable().getIntrinsicWidth();
							int mapHeight = mMapView.getDrawable().getIntrinsicHeight();
							
							try {
								// Example: a latitude of 52.089112 lies halfway between the
								// bounds, giving a ratio of 0.5. On an image 1000 pixels high with
								// a 15 pixel bitmap, y = 500 - 7 = 493, because 15 / 2 is integer
								// division. Subtracting half the bitmap centers the marker on the
								// point.
								double latitudeRatio = (w.getArtwork().getLatitude() - MAP_MIN_LATITUDE) / (MAP_MAX_LATITUDE - MAP_MIN_LATITUDE);
								double longitudeRatio = (w.getArtwork().getLongitude() - MAP_MIN_LONGITUDE) / (MAP_MAX_LONGITUDE - MAP_MIN_LONGITUDE);
								double y = (latitudeRatio * mapHeight) - (markerHeight / 2);
								double x = (longitudeRatio * mapWidth) - (markerWidth / 2);
								marker.setY(y);
								marker.setX(x);
								markers.add(marker);
							} catch (Exception e) {
								// Marker is skipped
							}
						}
					}
					
					
					// The list is handed to the view in one call, after all markers are built.
					mMapView.setMarkers(markers);
					activity.runOnUiThread(new Runnable() {
						@Override
						public void run() {
							mMapView.invalidate();
						}
					});
				}
				
	             return null;
	        }
		};
		task.execute();
	}
	

	/**
	 * Opens the dialog fragment for an artwork marker within WAYPOINT_RADIUS_METERS of the
	 * location, using the same fragment lookup as a tap.
	 */
	protected void openWaypointInRange(Location location) {
		
		
		// A fix outside the map bounds cannot be near any marker, so the loop is skipped.
		if (!(MAP_MIN_LATITUDE <= location.getLatitude() && location
				.getLatitude() <= MAP_MAX_LATITUDE)
				|| !(MAP_MIN_LONGITUDE <= location.getLongitude() && location
						.getLongitude() <= MAP_MAX_LONGITUDE)) {
			return;
		}

		// Only the first marker in range that yields a fragment is opened; before the markers are
		// placed there is none.
		if (mMapView.getMarkers() == null) {
			return;
		}
		for (MapViewMarker mvm : mMapView.getMarkers()) {
			
			if (mvm.getWaypoint() == null
					|| mvm.getWaypoint().getArtwork() == null) {
				continue;
			}
			
			float[] results = new float[3];
			
			// results[0] receives the distance in meters between the fix and the artwork; the
			// other two slots are not read.
			Location.distanceBetween(location.getLatitude(),
					location.getLongitude(), mvm.getWaypoint().getArtwork()
					.getLatitude(), mvm.getWaypoint().getArtwork()
					.getLongitude(), results);
			
			if (results[0] <= WAYPOINT_RADIUS_METERS) {
				
				MainActivity activity = (MainActivity) getActivity();
				if (activity != null) {
					Fragment fragment = WaypointDialogHelper.getFragmentForWaypoint(mvm.getWaypoint());
					if (fragment != null) {
						activity.replaceFragmentWithBackstack(fragment);
						break;
					}
				}
			}
		}
	}
	
	/**
	 * Returns every stored waypoint, or null if the query throws; the marker task treats null as
	 * nothing to place.
	 */
	protected List<Waypoint> fetchWaypoints() {

		List<Waypoint> waypoints = null;
		
		try {
			waypoints = ekebergDatabaseHelper.getWaypointDao().queryForAll();
		} catch (SQLException e) {
			e.printStackTrace();
		}
		
		return waypoints;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Each getHelper here is paired with releaseHelper in onDestroy, because ORMLite counts
		// the helper's users.
		ekebergDatabaseHelper = OpenHelperManager.getHelper(getActivity(),
				EkebergDatabaseHelper.class);

		// Since Android 6 the location needs the user's consent at run time. Asked once here: a
		// request on each resume would repeat after a denial.
		if (!hasLocationPermission()) {
			requestPermissions(new String[] { Manifest.permission.ACCESS_FINE_LOCATION }, 0);
		}
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		// Updates start here only if the fragment is already resumed; otherwise onResume starts
		// them, since it checks the permission again. The request code is not checked, as this
		// fragment makes only one request.
		if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED && isResumed()) {
			startUpdatingLocation();
		}
	}

	private boolean hasLocationPermission() {
		return ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();

		OpenHelperManager.releaseHelper();
	}

	@Override
	public void onResume() {
		super.onResume();

		// Location updates run only between onResume and onPause, and only with the permission.
		if (hasLocationPermission()) {
			startUpdatingLocation();
		}
	}

	@Override
	public void onPause() {
		super.onPause();

		stopUpdatingLocation();
	}

	/**
	 * Asks for a fine-accuracy, high-power provider, with no altitude, bearing or speed required.
	 */
	protected static Criteria getStandardCriteria() {

		Criteria criteria = new Criteria();
		criteria.setAltitudeRequired(false);
		criteria.setBearingRequired(false);
		criteria.setSpeedRequired(false);
		criteria.setAccuracy(Criteria.ACCURACY_FINE);
		criteria.setPowerRequirement(Criteria.POWER_HIGH);

		return criteria;
	}
	

	/**
	 * Runs on each fix: it places or clears the user marker, posts a redraw to the UI thread, and
	 * then opens a waypoint in range.
	 */
	final LocationListener locationListener = new LocationListener() {
		@Override
		public void onLocationChanged(Location location) {

			if (MAP_MIN_LATITUDE <= location.getLatitude()
					&& location.getLatitude() <= MAP_MAX_LATITUDE
					&& MAP_MIN_LONGITUDE <= location.getLongitude()
					&& location.getLongitude() <= MAP_MAX_LONGITUDE) {
				
				MapViewMarker userMarker = new MapViewMarker();
				userMarker.setBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.icon_user_position));
				int markerWidth = userMarker.getBitmap().getWidth();
				int markerHeight = userMarker.getBitmap().getHeight();
				int mapWidth = mMapView.getDrawable().getIntrinsicWidth();
				int mapHeight = mMapView.getDrawable().getIntrinsicHeight();

				try {
					double latitudeRatio = (location.getLatitude() - MAP_MIN_LATITUDE) / (MAP_MAX_LATITUDE - MAP_MIN_LATITUDE);
					double longitudeRatio = (location.getLongitude() - MAP_MIN_LONGITUDE) / (MAP_MAX_LONGITUDE - MAP_MIN_LONGITUDE);
					double y = (latitudeRatio * mapHeight) - (markerHeight / 2);
					double x = (longitudeRatio * mapWidth) - (markerWidth / 2);
					userMarker.setY(y);
					userMarker.setX(x);
					mMapView.setUserMarker(userMarker);
				} catch (Exception e) {
					// If placing the marker fails, or the fix is outside the bounds, the user
					// marker is removed rather than left at an old position.
					mMapView.setUserMarker(null);
				}
			} else {
				mMapView.setUserMarker(null);
			}
		
			getActivity().runOnUiThread(new Runnable() {	
				@Override
				public void run() {
					mMapView.invalidate();
				}
			});
			
			openWaypointInRange(location);
		}

		@Override
		public void onStatusChanged(String provider, int status, Bundle extras) {
		}

		@Override
		public void onProviderEnabled(String provider) {
		}

		@Override
		public void onProviderDisabled(String provider) {
		}
	};

	private void startUpdatingLocation() {

		LocationManager locationManager = getLocationManager();
		// Picks the best provider for the criteria even if that provider is disabled; a zero time
		// and a zero distance ask for every update the provider gives.
		String bestProvider = locationManager.getBestProvider(getStandardCriteria(), false);
		locationManager.requestLocationUpdates(bestProvider, 0, 0, locationListener);
	}

	private void stopUpdatingLocation() {

		LocationManager locationManager = getLocationManager();
		// Removes the same listener instance that startUpdatingLocation registered, which is why
		// the listener is held in a final field.
		locationManager.removeUpdates(locationListener);
	}
	
	/**
	 * Looked up once from the activity and then cached in the field.
	 */
	protected LocationManager getLocationManager() {
		
		if (locationManager == null) {
			locationManager = (LocationManager)getActivity().getSystemService(Context.LOCATION_SERVICE);
		}
		
		return locationManager;
	}
}
