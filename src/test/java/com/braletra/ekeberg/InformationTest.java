/*
 * Drives the information screen through the AppTestCase activity and helpers. Each of its six
 * options must open its own fragment, and the back button must return to the list with no
 * fragments left over. On the social screen, a tapped pager title must turn the pager and move the
 * underline, and the follow-us buttons must start the in-app browser with the page's address.
 */
package com.braletra.ekeberg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.support.v4.app.Fragment;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.braletra.ekeberg.activities.WebViewActivity;
import com.braletra.ekeberg.fragments.DealsFragment;
import com.braletra.ekeberg.fragments.FeedbackFragment;
import com.braletra.ekeberg.fragments.InformationFragment;
import com.braletra.ekeberg.fragments.MapParkFragment;
import com.braletra.ekeberg.fragments.OpeningHoursFragment;
import com.braletra.ekeberg.fragments.SocialFragment;
import com.braletra.ekeberg.fragments.WhereAreWeFragment;

import org.junit.Test;

public class InformationTest extends AppTestCase {

	@Test
	public void eachOptionOpensItsScreenAndBackReturns() {
		// Listed in the order of the options, so position i is expected to open screens[i].
		Class<?>[] screens = { WhereAreWeFragment.class, MapParkFragment.class, OpeningHoursFragment.class,
				DealsFragment.class, SocialFragment.class, FeedbackFragment.class };
		ListView options = openInformation();
		assertEquals(6, options.getCount());
		// Row 2 is the third option, matching OpeningHoursFragment at index 2.
		assertEquals("Opening hours", ((TextView) options.getChildAt(2).findViewById(R.id.TextView_Title)).getText().toString());

		for (int position = 0; position < screens.length; position++) {
			choose(position);
			Fragment screen = shown();
			assertEquals(screens[position], screen.getClass());
			// The back button is looked up inside the opened fragment's own view, not the
			// activity.
			click(screen.getView().findViewById(R.id.Button_Back));
			assertTrue(shown() instanceof InformationFragment);
			// A paged screen's pages go with it.
			assertEquals(1, activity.getSupportFragmentManager().getFragments().size());
		}
	}

	@Test
	public void aTappedTitleTurnsThePagerToItsPage() {
		// Position 4 is the social screen in the order above.
		choose(4);
		ViewGroup titles = (ViewGroup) activity.findViewById(R.id.NavigationBarTitleView);
		ViewPager pager = (ViewPager) activity.findViewById(R.id.ViewPager);
		assertEquals("PRESS", ((TextView) titles.getChildAt(1)).getText().toString());

		click(titles.getChildAt(1));
		assertEquals(1, pager.getCurrentItem());
		// After the tap the selected title is drawn without underline and the other title gains
		// it, so the underline marks the titles not shown.
		assertEquals(0, ((TextView) titles.getChildAt(1)).getPaintFlags() & Paint.UNDERLINE_TEXT_FLAG);
		assertEquals(Paint.UNDERLINE_TEXT_FLAG, ((TextView) titles.getChildAt(0)).getPaintFlags() & Paint.UNDERLINE_TEXT_FLAG);
	}

	@Test
	public void followUsButtonsOpenTheInAppBrowser() {
		choose(4);
		click(activity.findViewById(R.id.Button_Instagram));

		// Robolectric hands out started intents one at a time and removes each, so the Facebook
		// check below sees only the second start.
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(WebViewActivity.class.getName(), intent.getComponent().getClassName());
		assertEquals("http://instagram.com/examplepark", intent.getStringExtra(WebViewActivity.PARAMETER_KEY_URL));

		click(activity.findViewById(R.id.Button_Facebook));
		assertEquals("https://www.facebook.com/examplepark",
				shadowOf(activity).getNextStartedActivity().getStringExtra(WebViewActivity.PARAMETER_KEY_URL));
	}
}
