package com.braletra.ekeberg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.braletra.ekeberg.base.EkebergDatabaseHelper;
import com.braletra.ekeberg.fragments.CompassFragment;
import com.braletra.ekeberg.fragments.MapPathFragment;
import com.braletra.ekeberg.fragments.PathWaypointsFragment;
import com.braletra.ekeberg.fragments.PathsFragment;
import com.braletra.ekeberg.fragments.PathsFragment_PathDescription;
import com.braletra.ekeberg.views.MapView;
import com.j256.ormlite.android.apptools.OpenHelperManager;

import java.util.concurrent.Callable;

import org.junit.Test;

public class WalksTest extends AppTestCase {

	private int menuButtonImage() {
		ImageButton menu = (ImageButton) activity.findViewById(R.id.ImageButton_Menu);
		return shadowOf(menu.getDrawable()).getCreatedFromResId();
	}

	// The walk map places its markers in the background; a real visitor does not leave it sooner.
	private void waitForMarkers() throws Exception {
		final MapView map = (MapView) activity.findViewById(R.id.iv_photo);
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return map.getMarkers() != null && map.getMarkers().size() == 4;
			}
		});
	}

	private String pageText(int page, int id) {
		PathsFragment_PathDescription description = (PathsFragment_PathDescription) shown().getChildFragmentManager().getFragments().get(page);
		return ((TextView) description.getView().findViewById(id)).getText().toString();
	}

	@Test
	public void theMapButtonShowsAPagePerWalkAndStartLeadsToTheWalkScreens() throws Exception {
		final EkebergDatabaseHelper db = OpenHelperManager.getHelper(activity, EkebergDatabaseHelper.class);
		waitFor(new Callable<Boolean>() {
			public Boolean call() throws Exception {
				return db.getWalkDao().countOf() == 2;
			}
		});
		click(R.id.button_map);
		assertTrue(shown() instanceof PathsFragment);
		ViewPager pager = (ViewPager) activity.findViewById(R.id.ViewPager);
		assertEquals(2, pager.getAdapter().getCount());
		assertEquals("The art walk", pageText(0, R.id.TextView_Name));
		assertEquals("A short walk to three works.", pageText(0, R.id.TextView_Description));
		assertEquals("The nature trail", pageText(1, R.id.TextView_Name));

		click(activity.findViewById(R.id.TextView_Start));
		assertTrue(shown() instanceof MapPathFragment);
		waitForMarkers();
		assertEquals(R.drawable.button_menu_light, menuButtonImage());
		click(activity.findViewById(R.id.Button_Compass));
		assertTrue(shown() instanceof CompassFragment);
		assertEquals(R.drawable.button_menu_light, menuButtonImage());
		click(activity.findViewById(R.id.Button_Map));
		assertTrue(shown() instanceof MapPathFragment);
		waitForMarkers();

		click(activity.findViewById(R.id.LinearLayout_Progress));
		assertTrue(shown() instanceof PathWaypointsFragment);
		assertEquals(View.GONE, activity.findViewById(R.id.ImageButton_Menu).getVisibility());
		click(R.id.button_map);
		assertEquals(View.VISIBLE, activity.findViewById(R.id.ImageButton_Menu).getVisibility());
	}
}
