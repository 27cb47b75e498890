/*
 * Follows the walks flow from the menu's map button. The pager shows one page per walk, Start
 * opens the walk map, and the user switches between map and compass. The progress bar opens the
 * waypoint list with the menu button hidden. A second test checks that the waypoint list adapter
 * resets a recycled row's transparency.
 */
package com.braletra.ekeberg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.braletra.ekeberg.adapters.PathWaypointsAdapter;

import com.braletra.ekeberg.fragments.CompassFragment;
import com.braletra.ekeberg.fragments.MapPathFragment;
import com.braletra.ekeberg.fragments.PathWaypointsFragment;
import com.braletra.ekeberg.fragments.PathsFragment;
import com.braletra.ekeberg.fragments.PathsFragment_PathDescription;
import com.braletra.ekeberg.models.Waypoint;
import com.google.gson.Gson;

import java.util.Arrays;

import org.junit.Test;

public class WalksTest extends AppTestCase {

	/**
	 * The drawable resource the menu button was last given, read through its shadow.
	 */
	private int menuButtonImage() {
		ImageButton menu = (ImageButton) activity.findViewById(R.id.ImageButton_Menu);
		return shadowOf(menu.getDrawable()).getCreatedFromResId();
	}

	private String pageText(int page, int id) {
		// Reads a pager page's description fragment, relying on the shown fragment's child
		// fragments coming in page order.
		PathsFragment_PathDescription description = (PathsFragment_PathDescription) shown().getChildFragmentManager().getFragments().get(page);
		return ((TextView) description.getView().findViewById(id)).getText().toString();
	}

	@Test
	public void theMapButtonShowsAPagePerWalkAndStartLeadsToTheWalkScreens() throws Exception {
		waitForTheRefresh();
		click(R.id.button_map);
		assertTrue(shown() instanceof PathsFragment);
		ViewPager pager = (ViewPager) activity.findViewById(R.id.ViewPager);
		// The sample content has two walks.
		assertEquals(2, pager.getAdapter().getCount());
		assertEquals("The art walk", pageText(0, R.id.TextView_Name));
		assertEquals("A short walk to three works.", pageText(0, R.id.TextView_Description));
		assertEquals("The nature trail", pageText(1, R.id.TextView_Name));

		// Start on the first page leads to that walk's map.
		click(activity.findViewById(R.id.TextView_Start));
		assertTrue(shown() instanceof MapPathFragment);
		waitForMarkers();
		// The map and the compass both use the light menu icon.
		assertEquals(R.drawable.button_menu_light, menuButtonImage());
		click(activity.findViewById(R.id.Button_Compass));
		assertTrue(shown() instanceof CompassFragment);
		assertEquals(R.drawable.button_menu_light, menuButtonImage());
		click(activity.findViewById(R.id.Button_Map));
		assertTrue(shown() instanceof MapPathFragment);
		waitForMarkers();

		click(activity.findViewById(R.id.LinearLayout_Progress));
		assertTrue(shown() instanceof PathWaypointsFragment);
		// The waypoint list hides the menu button; another menu screen shows it again.
		assertEquals(View.GONE, activity.findViewById(R.id.ImageButton_Menu).getVisibility());
		click(R.id.button_map);
		assertEquals(View.VISIBLE, activity.findViewById(R.id.ImageButton_Menu).getVisibility());
	}

	@Test
	public void aWaypointRowReusedForAStopNotYetVisitedIsDrawnInFull() {
		Waypoint visited = new Gson().fromJson("{\"id\": 1, \"category\": 1}", Waypoint.class);
		visited.setVisited(true);
		Waypoint ahead = new Gson().fromJson("{\"id\": 2, \"category\": 1}", Waypoint.class);
		PathWaypointsAdapter adapter = new PathWaypointsAdapter(activity, Arrays.asList(visited, ahead));
		ListView list = new ListView(activity);
		View row = adapter.getView(0, null, list);
		// A visited stop is drawn faded to 0.3.
		assertEquals(0.3f, row.findViewById(R.id.ImageView_Icon).getAlpha(), 0.001f);
		// The faded row is passed back as the recycled view for a stop not yet visited; every part
		// must be back at full opacity, not just the icon.
		row = adapter.getView(1, row, list);
		for (int id : new int[] { R.id.ImageView_DotsTop, R.id.ImageView_Icon, R.id.TextView_Number, R.id.TextView_Title }) {
			assertEquals(1f, row.findViewById(id).getAlpha(), 0.001f);
		}
	}
}
