/*
 * Checks the screens built on the park's content against the sample content the app refreshes
 * from, with each test starting only once that refresh has stored everything. Tests reach screens
 * by clicking and by choosing information options by position, then use waitFor for work that runs
 * in the background. artList and listOf find the two art tabs' lists among the shown fragment's
 * child pages, interpretationOf and submit drive an artwork's feedback form, and
 * holdBackgroundTasks with runHeld lets a test leave a screen before its background tasks end. The
 * expected names, counts and texts all come from that sample content.
 */
package com.braletra.ekeberg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.braletra.ekeberg.activities.FullScreenImageActivity;
import com.braletra.ekeberg.activities.WebViewActivity;
import com.braletra.ekeberg.adapters.ArtworksAdapter;
import com.braletra.ekeberg.base.EkebergDatabaseHelper;
import com.braletra.ekeberg.base.EkebergWebservice;
import com.braletra.ekeberg.fragments.ArtistDetailFragment;
import com.braletra.ekeberg.fragments.ArtistsArtworkListsFragment_Artists;
import com.braletra.ekeberg.fragments.ArtistsArtworkListsFragment_Artwork;
import com.braletra.ekeberg.fragments.ArtworkInterpretationFragment;
import com.braletra.ekeberg.fragments.DialogArticleFragment;
import com.braletra.ekeberg.fragments.InformationFragment;
import com.braletra.ekeberg.helpers.LocaleHelper;
import com.braletra.ekeberg.models.Artwork;
import com.braletra.ekeberg.models.Walk;
import com.braletra.ekeberg.models.Waypoint;
import com.braletra.ekeberg.views.MapView;
import com.braletra.ekeberg.views.MapViewMarker;
import com.google.gson.Gson;

import java.util.List;
import java.util.concurrent.Callable;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/**
 * The screens that rest on the park's content, against the web service stand-in and its sample
 * content (stubs/webservice/content).
 */
public class ContentTest extends AppTestCase {

	private EkebergDatabaseHelper db;

	@Before
	public void startWithTheContent() throws Exception {
		db = waitForTheRefresh();
	}

	@Test
	public void theRefreshStoresTheContentAndTheMapOverlays() throws Exception {
		// Norwegian and English settings merge under the name without its last "_" part.
		assertEquals("Mon–Fri", db.getSettingText("rest_open_line1_left", false));
		assertEquals("Man–fre", db.getSettingText("rest_open_line1_left", true));
		// The artwork's artist is loaded along with the artwork through ORMLite's foreign auto
		// refresh.
		assertEquals("Bo Vik", db.getArtworkDao().queryForId(1).getArtist().getNameLocale(activity));
		final Walk walk = db.getWalkDao().queryForId(1);
		// Three of the five stored waypoints belong to walk 1.
		assertEquals(3, walk.getWaypoints().size());
		final Waypoint waypoint = db.getWaypointDao().queryForId(2);
		assertEquals(1, waypoint.getWalk().getId().intValue());
		assertEquals("The Wave", waypoint.getArtwork().getNameLocale(activity));

		final Waypoint withOverlay = db.getWaypointDao().queryForId(1);
		// The overlays download in the background after the refresh; File.length is 0 for a file
		// that is not there yet, so the wait ends once both files exist with content.
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return walk.getMapOverlayFile().length() > 0 && withOverlay.getMapOverlayFile().length() > 0;
			}
		});
	}

	private ListView artList(final Class<? extends Fragment> tab) throws Exception {
		return artList(tab, 4);
	}

	/**
	 * Waits for exactly the given number of rows, since the tabs fill their lists in the
	 * background, then lays the list out so its rows exist as children for getChildAt.
	 */
	private ListView artList(final Class<? extends Fragment> tab, final int artworks) throws Exception {
		click(R.id.button_art);
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				ListView list = listOf(tab);
				return list != null && list.getAdapter() != null && list.getAdapter().getCount() == artworks;
			}
		});
		return laidOut(listOf(tab));
	}

	private ListView listOf(Class<? extends Fragment> tab) {
		// The tabs are child fragments of the shown fragment; a page whose view is not created yet
		// is passed over, and the null result lets waitFor try again.
		for (Fragment page : shown().getChildFragmentManager().getFragments()) {
			if (tab.isInstance(page) && page.getView() != null) {
				return (ListView) page.getView().findViewById(R.id.ListView_Artworks);
			}
		}
		return null;
	}

	private static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	@Test
	public void artTabsListTheArtworksInTheirOrdersAndARowOpensItsPage() throws Exception {
		ListView byArtwork = artList(ArtistsArtworkListsFragment_Artwork.class);
		String[] names = { "The Wave", "The Oak", "The Light", "The Stone" };
		for (int i = 0; i < names.length; i++) {
			assertEquals(names[i], text(byArtwork.getChildAt(i), R.id.TextView_Line1_2));
		}
		ListView byArtist = laidOut(listOf(ArtistsArtworkListsFragment_Artists.class));
		// getLastNameLocale keeps the first space, so "Bo Vik" gives " Vik", which the row shows
		// in capitals.
		String[] lastNames = { " LUND", " LUND", " VIK", " VIK" };
		for (int i = 0; i < lastNames.length; i++) {
			assertEquals(lastNames[i], text(byArtist.getChildAt(i), R.id.TextView_Line1_2));
		}

		// Row 3 of the artwork tab is The Stone, by Bo Vik.
		byArtwork.performItemClick(byArtwork.getChildAt(3), 3, 0);
		idle();
		assertTrue(shown() instanceof ArtistDetailFragment);
		View page = shown().getView();
		assertEquals("THE STONE", text(page, R.id.TextView_HeaderSub1));
		assertEquals("Bo Vik", text(page, R.id.TextView_Header));
		assertEquals("Granite", text(page, R.id.TextView_Properties));

		click(page.findViewById(R.id.ImageView_ArtworkImage));
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(FullScreenImageActivity.class.getName(), intent.getComponent().getClassName());
		click(page.findViewById(R.id.Button_i1));
		// The info button starts the same full-screen activity with the same extras as the image
		// tap; the bundles are compared as strings because Bundle does not override equals.
		assertEquals(intent.getExtras().toString(), shadowOf(activity).getNextStartedActivity().getExtras().toString());

		// Robolectric records started activities without starting them, so the full-screen one is
		// built from the recorded intent; its image loads in the background.
		final FullScreenImageActivity fullScreen = Robolectric.buildActivity(FullScreenImageActivity.class, intent).setup().get();
		assertEquals("Granite", ((TextView) fullScreen.findViewById(R.id.TextView_Properties)).getText().toString());
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return ((ImageView) fullScreen.findViewById(R.id.ImageView)).getDrawable() != null;
			}
		});
	}

	/**
	 * Opens the interpretation page of the artwork in the given row of the artworks tab, once its
	 * feedback list has at least the given number of rows.
	 */
	private ListView interpretationOf(int row, final int feedbackRows) throws Exception {
		ListView byArtwork = artList(ArtistsArtworkListsFragment_Artwork.class);
		byArtwork.performItemClick(byArtwork.getChildAt(row), row, 0);
		idle();
		// Tapping the artwork's name opens its interpretation page.
		click(shown().getView().findViewById(R.id.TextView_Name));
		final ListView feedback = (ListView) activity.findViewById(R.id.ListView_ArtworkFeedback);
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return feedback.getAdapter() != null && feedback.getAdapter().getCount() >= feedbackRows;
			}
		});
		return feedback;
	}

	@Test
	public void interpretationListsFeedbackNewestFirstAndShowsASubmittedOne() throws Exception {
		// Row 3 again, The Stone, whose feedback list has at least two rows, newest first.
		final ListView feedback = interpretationOf(3, 2);
		final int before = feedback.getAdapter().getCount();
		assertEquals("— I climbed it.", firstFeedback(feedback));

		// The service refuses an empty text: the list stays as it was, and the form stays open
		// with what was typed, saying so.
		submit("Per", "41", "");
		assertEquals(before, feedback.getAdapter().getCount());
		assertEquals(View.VISIBLE, activity.findViewById(R.id.RelativeLayout_Dialog).getVisibility());
		assertEquals("Per", ((EditText) activity.findViewById(R.id.EditText_Name)).getText().toString());
		assertEquals(activity.getString(R.string.fragment_artwork_interpretation_not_sent), ShadowToast.getTextOfLatestToast());

		// The age may be left out.
		submit("Per", "", "Heavy and still.");
		// The count is waited for, because the list does not grow at once.
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return feedback.getAdapter().getCount() == before + 1;
			}
		});
		assertEquals("— Heavy and still.", firstFeedback(feedback));
		assertEquals("Per", text(feedback.getChildAt(0), R.id.TextView_Username));
		assertEquals(View.GONE, activity.findViewById(R.id.RelativeLayout_Dialog).getVisibility());
	}

	@Test
	public void feedbackRowsAlternateSidesAlsoWhenScrolled() throws Exception {
		for (int i = 0; i < 6; i++) {
			// Six texts go to the service before the page opens, so the list has enough rows to
			// scroll past its first ones.
			EkebergWebservice.submitArtworkFeedback("2", "Liv", "12", "Row " + i);
		}
		ListView feedback = interpretationOf(0, 6);
		// Rows 37 px from the side they lean to, 142 px from the other, the first also 37 px below
		// the top; the layout gives the others 12 dp.
		for (int first = 0; first < 4; first++) {
			// The list is 300 px high, so it shows only some of its rows; moving the first visible
			// position from 0 to 3 makes recycled rows take new positions, and each row must get
			// the margins of its own position, such as 142 left and 24 top for position 3.
			feedback.setSelection(first);
			feedback.measure(0, 0);
			feedback.layout(0, 0, 720, 300);
			for (int i = 0; i < feedback.getChildCount(); i++) {
				int position = feedback.getFirstVisiblePosition() + i;
				RelativeLayout.LayoutParams margins = (RelativeLayout.LayoutParams) feedback.getChildAt(i)
						.findViewById(R.id.RelativeLayout_DetailsText).getLayoutParams();
				assertEquals(position % 2 == 0 ? 37 : 142, margins.leftMargin);
				assertEquals(position == 0 ? 37 : 24, margins.topMargin);
			}
		}
	}

	@Test
	public void anArtworkWithoutArtistOrNameIsListedAndOpensAndAPageWithoutArtworkIgnoresTaps() throws Exception {
		// An artwork with only an id and a marker number, so it has neither a name nor an artist;
		// it is added straight to the database, and the artwork tab then lists five rows.
		db.getArtworkDao().create(new Gson().fromJson("{\"id\": 9, \"marker_number\": 9}", Artwork.class));
		ListView byArtwork = artList(ArtistsArtworkListsFragment_Artwork.class, 5);
		for (int i = 0; i < byArtwork.getChildCount(); i++) {
			// The row is found by the artwork in its view holder, not by its position.
			if (((ArtworksAdapter.ViewHolder) byArtwork.getChildAt(i).getTag()).item.getId() == 9) {
				byArtwork.performItemClick(byArtwork.getChildAt(i), i, 0);
			}
		}
		idle();
		assertTrue(shown() instanceof ArtistDetailFragment);
		click(shown().getView().findViewById(R.id.TextView_Name));
		assertTrue(shown() instanceof ArtworkInterpretationFragment);

		// A detail page given no artwork: a tap on its image must start nothing.
		activity.replaceFragmentWithBackstack(new ArtistDetailFragment());
		idle();
		click(shown().getView().findViewById(R.id.ImageView_ArtworkImage));
		assertNull(shadowOf(activity).getNextStartedActivity());
	}

	@Test
	public void leavingAScreenBeforeItsBackgroundWorkEndsIsNoCrash() throws Exception {
		ListView byArtwork = artList(ArtistsArtworkListsFragment_Artwork.class);
		// From here on the app's AsyncTasks wait in held, so the interpretation page is left while
		// its tasks are still pending; running them afterwards must neither crash nor change the
		// screen shown.
		List<Runnable> held = holdBackgroundTasks();
		byArtwork.performItemClick(byArtwork.getChildAt(3), 3, 0);
		idle();
		click(shown().getView().findViewById(R.id.TextView_Name));
		click(shown().getView().findViewById(R.id.Button_Back));
		runHeld(held);
		assertTrue(shown() instanceof ArtistDetailFragment);

		// Information options 4 and 1, the press list and the park map, are each left the same
		// way.
		for (int option : new int[] { 4, 1 }) {
			choose(option);
			click(shown().getView().findViewById(R.id.Button_Back));
			runHeld(held);
			assertTrue(shown() instanceof InformationFragment);
		}
	}

	/**
	 * The send counts as ended once the submit button is enabled again; the final idle lets the
	 * result reach the screen.
	 */
	private void submit(String name, String age, String text) throws Exception {
		click(activity.findViewById(R.id.TextView_Interpret));
		((EditText) activity.findViewById(R.id.EditText_Name)).setText(name);
		((EditText) activity.findViewById(R.id.EditText_Age)).setText(age);
		((EditText) activity.findViewById(R.id.EditText_Description)).setText(text);
		final View submit = activity.findViewById(R.id.TextView_Submit);
		click(submit);
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return submit.isEnabled();
			}
		});
		idle();
	}

	private static String firstFeedback(ListView feedback) {
		// Laying the list out first makes row 0 exist as a child.
		return text(laidOut(feedback).getChildAt(0), R.id.TextView_Description);
	}

	@Test
	public void whatsUpShowsTheInstagramAndTwitterRows() throws Exception {
		click(R.id.button_whatsup);
		final ViewGroup twitter = (ViewGroup) ((ViewGroup) activity.findViewById(R.id.twitter_list)).getChildAt(0);
		final ViewGroup instagram = (ViewGroup) ((ViewGroup) activity.findViewById(R.id.instagram_list)).getChildAt(0);
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return twitter.getChildCount() > 0;
			}
		});
		// Both rows get the longer feed's length; the shorter one ends in a blank.
		assertEquals(3, twitter.getChildCount());
		assertEquals(3, instagram.getChildCount());
		assertEquals("— A sunny day among the sculptures.", text(twitter.getChildAt(0), R.id.textview_twitterpost));
		assertEquals("@SCULPTFAN", text(instagram.getChildAt(1), R.id.textview_username));
		// The third instagram place is the blank that evens out the row; it is hidden but still
		// takes its space.
		assertEquals(View.INVISIBLE, instagram.getChildAt(2).findViewById(R.id.relativelayout_post).getVisibility());
		assertEquals(View.INVISIBLE, activity.findViewById(R.id.instagram_loading_progress).getVisibility());
		TextView firstTimelineLabel = (TextView) ((ViewGroup) activity.findViewById(R.id.TimelineView_Timeline)).getChildAt(0);
		// A twitter post's time label is the first timeline label's text followed by " - TWITTER".
		assertEquals(firstTimelineLabel.getText() + " - TWITTER", text(twitter.getChildAt(0), R.id.textview_timepassed));
	}

	@Test
	public void whatsUpKeepsWaitingWhenTheFeedIsNotServed() {
		String api = System.getProperty("ekeberg.api");
		// Pointing the API elsewhere makes the feed request fail once the held tasks run, and the
		// spinner must stay up; the finally block puts the address back for the tests that follow.
		System.setProperty("ekeberg.api", api + "/elsewhere");
		try {
			List<Runnable> held = holdBackgroundTasks();
			click(R.id.button_whatsup);
			runHeld(held);
			assertEquals(View.VISIBLE, activity.findViewById(R.id.instagram_loading_progress).getVisibility());
		} finally {
			System.setProperty("ekeberg.api", api);
		}
	}

	@Test
	public void pressListsTheArticlesNewestFirstAndARowOpensIt() throws Exception {
		// Option 4 is the press list, and the sample content has two articles.
		choose(4);
		final ListView press = (ListView) activity.findViewById(R.id.ListView_PressItems);
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return press.getAdapter() != null && press.getAdapter().getCount() == 2;
			}
		});
		assertEquals("A new sculpture", text(laidOut(press).getChildAt(0), R.id.TextView_Line1));

		// Row 1, the older article, opens its URL in the in-app browser.
		press.performItemClick(press.getChildAt(1), 1, 1);
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(WebViewActivity.class.getName(), intent.getComponent().getClassName());
		assertTrue(intent.getStringExtra(WebViewActivity.PARAMETER_KEY_URL).endsWith("/files/press_opening.html"));
	}

	private String shownText(int id) {
		return ((TextView) shown().getView().findViewById(id)).getText().toString();
	}

	@Test
	public void settingsTextsShowInTheChosenLanguage() {
		// Options are chosen by their position in the information menu; page 1 of this option's
		// pager holds the bus lines.
		choose(0);
		((ViewPager) activity.findViewById(R.id.ViewPager)).setCurrentItem(1);
		idle();
		assertEquals("34 and 74", ((TextView) activity.findViewById(R.id.BusLines_TextView)).getText().toString());
		choose(2);
		assertEquals("The park is always open.", ((TextView) activity.findViewById(R.id.TextView_Text)).getText().toString());
		choose(3);
		assertEquals("Guided tours every Sunday.", ((TextView) activity.findViewById(R.id.TextView_Text)).getText().toString());
		choose(5);
		assertEquals("Tell us what you think of the park.", shownText(R.id.TextView_Text));

		// Settings texts are read when a screen's view is created, so choosing option 5 again
		// shows the Norwegian text.
		LocaleHelper.setEkebergLanguage(activity, LocaleHelper.NORWEGIAN);
		choose(5);
		assertEquals("Fortell oss hva du synes om parken.", shownText(R.id.TextView_Text));
	}

	@Test
	public void theEatPageShowsItsHoursPanelAndHidesEmptyLines() {
		choose(2);
		((ViewPager) activity.findViewById(R.id.ViewPager)).setCurrentItem(1);
		idle();
		View description = activity.findViewById(R.id.RelativeLayout_Description);
		View hours = activity.findViewById(R.id.RelativeLayout_OpeningHours);
		assertEquals("The restaurant serves lunch and dinner.", ((TextView) description.findViewById(R.id.TextView_Text)).getText().toString());
		// Button_I1 swaps the description for the opening-hours panel, and Button_I2 swaps it
		// back.
		click(activity.findViewById(R.id.Button_I1));
		assertEquals(View.GONE, description.getVisibility());
		assertEquals(View.VISIBLE, hours.getVisibility());
		assertEquals("Mon–Fri", ((TextView) hours.findViewById(R.id.DayRange1)).getText().toString());
		assertEquals("12–20", ((TextView) hours.findViewById(R.id.DayRange3Times)).getText().toString());
		click(activity.findViewById(R.id.Button_I2));
		assertEquals(View.VISIBLE, description.getVisibility());
	}

	@Test
	public void theParkMapMarksEachWaypointWithAnArtworkAndATapOpensItsDialog() throws Exception {
		choose(1);
		MapView map = waitForMarkers();
		MapViewMarker article = null;
		for (MapViewMarker marker : map.getMarkers()) {
			if (marker.getWaypoint().getId() == 1) {
				article = marker;
			}
		}
		assertNotNull(article);
		// A point 7 px inside the marker's position, mapped by the image matrix from image
		// coordinates to the view coordinates where touches arrive.
		float[] point = { article.getX() + 7, article.getY() + 7 };
		map.getImageMatrix().mapPoints(point);
		long now = SystemClock.uptimeMillis();
		map.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, point[0], point[1], 0));
		// The dialog waits for the finger to lift, so after the down event alone it is not yet
		// shown.
		assertFalse(shown() instanceof DialogArticleFragment);
		map.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, point[0], point[1], 0));
		idle();
		assertTrue(shown() instanceof DialogArticleFragment);
	}
}
