/*
 * Checks the FormatHelper texts against a Robolectric application context: durations as minutes
 * and seconds, the relative "ago" wording for a posted date measured from the current clock, and
 * the parsing of tweet dates and of Instagram epoch-second strings.
 */
package com.braletra.ekeberg;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.braletra.ekeberg.helpers.FormatHelper;

import java.util.Date;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The texts the timeline and the audio dialog show.
 */
@RunWith(RobolectricTestRunner.class)
public class FormatHelperTest {

	private final Context context = RuntimeEnvironment.getApplication();

	/**
	 * Builds a date the given number of whole days before now, so each bucket check depends only
	 * on the day count.
	 */
	private String postedDaysAgo(long days) {
		return FormatHelper.postedAtToString(new Date(System.currentTimeMillis() - TimeUnit.DAYS.toMillis(days)), context);
	}

	@Test
	public void durationsShowMinutesAndSecondsWrappingAtAnHour() {
		assertEquals("00:00", FormatHelper.formatDuration(0));
		assertEquals("01:23", FormatHelper.formatDuration(83000));
		// 3723000 ms is 62 minutes 3 seconds; the hour is dropped and only the 2 remaining minutes
		// show.
		assertEquals("02:03", FormatHelper.formatDuration(3723000));
	}

	@Test
	public void elapsedTimeFallsIntoItsBucket() {
		long now = System.currentTimeMillis();
		// A date a minute in the future still reads "now" rather than a negative age.
		assertEquals("now", FormatHelper.postedAtToString(new Date(now + 60000), context));
		assertEquals("5 minutes ago", FormatHelper.postedAtToString(new Date(now - TimeUnit.MINUTES.toMillis(5)), context));
		// 61 minutes crosses into the hour wording, singular at 1.
		assertEquals("1 hour ago", FormatHelper.postedAtToString(new Date(now - TimeUnit.MINUTES.toMillis(61)), context));
		assertEquals("3 days ago", postedDaysAgo(3));
		assertEquals("2 weeks ago", postedDaysAgo(14));
		assertEquals("1 month ago", postedDaysAgo(30));
		// 210 days reads as 6 months.
		assertEquals("6 months ago", postedDaysAgo(30 * 7));
		assertEquals("2 years ago", postedDaysAgo(800));
	}

	@Test
	public void feedDatesAreReadFromTheirOwnFormats() {
		Date tweeted = FormatHelper.formatFromStringToDate("Wed Aug 27 13:08:45 +0000 2008");
		// The parsed date honours the +0000 offset: this is the epoch milliseconds of that instant
		// in UTC.
		assertEquals(1219842525000L, tweeted.getTime());
		// Instagram times arrive as epoch seconds; 7200 s back is 2 hours.
		String instagramSecondsAgo = Long.toString(System.currentTimeMillis() / 1000 - 7200);
		assertEquals("2 hours ago", FormatHelper.formatTimeElapsedFromInstagramDate(instagramSecondsAgo, context));
		// Text that is not a number falls back to "now" instead of failing.
		assertEquals("now", FormatHelper.formatTimeElapsedFromInstagramDate("yesterday", context));
	}
}
