/*
 * Tests the main activity's shell. The splash keeps the sliding menu locked and the menu button
 * hidden until its delayed callback unlocks and opens the menu. The language dialog saves a choice
 * and relabels the menu. The menu buttons swap the shown fragment and close the menu, except the
 * QR button, and the timeline info dialog appears by itself only on the first visit.
 */
package com.braletra.ekeberg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.Button;
import android.widget.TextView;

import com.agimind.widget.SlideHolder;
import com.braletra.ekeberg.fragments.ArtistsArtworksListsFragment;
import com.braletra.ekeberg.fragments.InformationFragment;
import com.braletra.ekeberg.fragments.QRFragment;
import com.braletra.ekeberg.fragments.SplashScreenFragment;
import com.braletra.ekeberg.fragments.WhatsUpFragment;
import com.braletra.ekeberg.helpers.LocaleHelper;

import java.time.Duration;
import java.util.concurrent.Callable;

import org.junit.Test;

public class MainActivityTest extends AppTestCase {

	@Test
	public void splashUnlocksAndOpensTheMenu() throws Exception {
		SlideHolder slideHolder = (SlideHolder) activity.findViewById(R.id.slideHolder);
		assertTrue(shown() instanceof SplashScreenFragment);
		// While the splash shows, the menu cannot be slid open.
		assertFalse(slideHolder.isEnabled());
		assertEquals(View.GONE, activity.findViewById(R.id.ImageButton_Menu).getVisibility());

		// The splash calls back from its own thread after 2.2 s of real time.
		for (int i = 0; i < 30 && !slideHolder.isEnabled(); i++) {
			// At most 30 rounds of 100 ms, 3 s in all, leaves room over the 2.2 s; the real sleep
			// lets the splash thread's clock run and idleFor runs what it posted to the paused
			// main looper. The loop stops as soon as the menu unlocks.
			Thread.sleep(100);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		}

		assertTrue(slideHolder.isEnabled());
		// The unlock also opens the menu, so the first tap on the menu button below closes it.
		assertTrue(slideHolder.isOpened());
		assertEquals(View.VISIBLE, activity.findViewById(R.id.ImageButton_Menu).getVisibility());
		click(R.id.ImageButton_Menu);
		assertFalse(slideHolder.isOpened());
	}

	@Test
	public void savedLanguageRenamesDialogAndMenu() {
		View dialog = activity.findViewById(R.id.RelativeLayout_DialogLanguage);
		TextView norwegian = (TextView) activity.findViewById(R.id.TextView_Norwegian);
		// The colour a language takes once picked, read from resources to compare against the text
		// colour.
		int active = activity.getResources().getColor(R.color.language_dialog_active);

		click(R.id.ImageButton_Language);
		assertEquals(View.VISIBLE, dialog.getVisibility());
		// Picking a language only highlights it; the saved language changes only at Save.
		click(norwegian);
		assertEquals(active, norwegian.getCurrentTextColor());
		click(R.id.TextView_Save);

		assertEquals(View.GONE, dialog.getVisibility());
		assertTrue(LocaleHelper.isLanguageNorwegian(activity));
		// The menu labels are checked right after saving, so they change without restarting the
		// activity.
		assertEquals("SKJER", ((Button) activity.findViewById(R.id.button_whatsup)).getText().toString());
		assertEquals("KUNST", ((Button) activity.findViewById(R.id.button_art)).getText().toString());
		assertEquals("KART", ((Button) activity.findViewById(R.id.button_map)).getText().toString());
		assertEquals("SPRÅK", ((TextView) activity.findViewById(R.id.TextView_Header)).getText().toString());

		// Reopened, the dialog starts from the saved language; the disc flips to the other one.
		click(R.id.ImageButton_Language);
		// Norwegian is now the saved language, so the disc switches the choice to English.
		click(R.id.ImageView_Disc);
		click(R.id.TextView_Save);
		assertFalse(LocaleHelper.isLanguageNorwegian(activity));
		assertEquals("INFORMATION", ((Button) activity.findViewById(R.id.button_information)).getText().toString());
	}

	@Test
	public void menuButtonsOpenTheirScreens() throws Exception {
		SlideHolder slideHolder = (SlideHolder) activity.findViewById(R.id.slideHolder);
		slideHolder.open();
		click(R.id.button_whatsup);
		assertTrue(shown() instanceof WhatsUpFragment);
		assertFalse(slideHolder.isOpened());

		click(R.id.button_art);
		assertTrue(shown() instanceof ArtistsArtworksListsFragment);
		final ListView list = (ListView) activity.findViewById(R.id.ListView_Artworks);
		// The artworks list gets its adapter later than the fragment appears, so the title check
		// waits for it.
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return list.getAdapter() != null;
			}
		});
		assertEquals(2, ((ViewGroup) activity.findViewById(R.id.NavigationBarTitleView)).getChildCount());
		click(R.id.button_information);
		assertTrue(shown() instanceof InformationFragment);

		slideHolder.open();
		click(R.id.button_qr);
		assertTrue(shown() instanceof QRFragment);
		// Unlike the other buttons, the QR button leaves the menu open.
		assertTrue(slideHolder.isOpened());
	}

	@Test
	public void whatsUpInfoDialogOpensByItselfOnlyOnTheFirstStart() {
		click(R.id.button_whatsup);
		View dialog = activity.findViewById(R.id.RelativeLayout_DialogTimeline);
		assertEquals(View.VISIBLE, dialog.getVisibility());
		click(activity.findViewById(R.id.TextView_Ok));
		assertEquals(View.GONE, dialog.getVisibility());

		click(R.id.button_information);
		click(R.id.button_whatsup);
		assertEquals(View.GONE, activity.findViewById(R.id.RelativeLayout_DialogTimeline).getVisibility());
		click(activity.findViewById(R.id.ImageButton_I));
		assertEquals(View.VISIBLE, activity.findViewById(R.id.RelativeLayout_DialogTimeline).getVisibility());
	}
}
