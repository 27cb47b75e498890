/*
 * Turns dates and durations into display strings: a day.month.year date, a minutes:seconds clock,
 * and a relative "ago" text for social posts. Instagram timestamps in epoch seconds and Twitter
 * date strings are each parsed to a Date and passed to postedAtToString. That method picks a unit
 * bucket and builds the text from localized string resources. Input that cannot be parsed falls
 * back to the current time, so it shows as now.
 */
package com.braletra.ekeberg.helpers;

import android.content.Context;

import com.braletra.ekeberg.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

public class FormatHelper {
	
	public static String formatFromDateToString(Date date) {
		SimpleDateFormat sdf = new SimpleDateFormat("dd.MM.yyyy");
		return sdf.format(date);
	}
	
	public static String formatDuration(long milliseconds) {

		// Hours are dropped and minutes wrap at 60, e.g. 3,725,000 ms gives 3725 s, so s = 5 and m
		// = 62 % 60 = 2, shown as "02:05".
		int s = (int) (milliseconds / 1000) % 60 ;
		int m = (int) ((milliseconds / 1000) / 60) % 60   ;

		return (m < 10 ? "0" + m : m) + ":" + (s < 10 ? "0" + s : s);
	}
	
	public static String formatTimeElapsedFromInstagramDate(String date, Context context) {
		
		Date postedAt = null;
		try {
			// The value is in seconds, so it is scaled by 1000 to milliseconds. A null or
			// non-numeric string throws and falls back to now.
			long pastTimestamp = Long.parseLong(date);
			postedAt = new Date(pastTimestamp * 1000);
		}
		catch (Exception e) {
			postedAt = new Date();
		}
		
		return postedAtToString(postedAt, context);
	}
	
	public static String formatTimeElapsedFromTwitterDate(String date, Context context) {
		return postedAtToString(FormatHelper.formatFromStringToDate(date), context);
	}
	
	public static Date formatFromStringToDate(String date) {
		// Locale.ENGLISH lets day and month names parse whatever the device language is. A
		// ParseException yields the current time.
		SimpleDateFormat format = new SimpleDateFormat("EEE MMM dd HH:mm:ss ZZZZZ yyyy", Locale.ENGLISH);
		format.setLenient(true);
		Date d = null;
		try {
			d = format.parse(date);
		} catch (ParseException e) {
			d = new Date();
		}

		return d;
	}
	
	/**
	 * Buckets are checked in order: under 3 min, minutes, hours, days, weeks, months, years.
	 * Months use 4.3 weeks each, so 30 weeks gives 6 months; four weeks count as one month.
	 */
	public static String postedAtToString(Date postedAt, Context context) {
		String postedAtAsString = null;
		
		// A future date gives a negative elapsed value, which lands in the now bucket because
		// diffMinutes is below 3.
		long elapsed = System.currentTimeMillis() - postedAt.getTime();
		
		// Each unit is truncated, e.g. 119 minutes elapsed gives diffHours 1.
		int diffMinutes = (int) TimeUnit.MINUTES.convert(elapsed, TimeUnit.MILLISECONDS);
		int diffHours = (int) TimeUnit.HOURS.convert(elapsed, TimeUnit.MILLISECONDS);
		int diffDays = (int) TimeUnit.DAYS.convert(elapsed, TimeUnit.MILLISECONDS);
		
		if (diffMinutes < 3) {
			postedAtAsString = context.getString(R.string.timeline_now);
		}
		else if (diffMinutes < 60) {
			postedAtAsString = diffMinutes + " " + context.getString(R.string.timeline_minutes_ago);
		}
		else if (diffHours < 24) {
			postedAtAsString = diffHours + " " + ((diffHours == 1) ? context.getString(R.string.timeline_hour) : context.getString(R.string.timeline_hours)) + " " + context.getString(R.string.timeline_ago);
		}
		else if (diffDays < 7) {
			postedAtAsString = diffDays + " " + ((diffDays == 1) ? context.getString(R.string.timeline_day) : context.getString(R.string.timeline_days)) + " " + context.getString(R.string.timeline_ago);
		}
		else {
			// diffDays is at least 7 here, so diffWeeks is at least 1.
			int diffWeeks = diffDays / 7;
			if (diffWeeks >= 1 && diffWeeks < 4) {
				postedAtAsString = diffWeeks + " " + ((diffWeeks == 1) ? context.getString(R.string.timeline_week) : context.getString(R.string.timeline_weeks)) + " " + context.getString(R.string.timeline_ago);
			}
			else {
				int diffMonths = Math.max(1, (int) (diffWeeks / 4.3));
				if (diffMonths == 1) {
					postedAtAsString = "1" + " " + context.getString(R.string.timeline_month) + " " + context.getString(R.string.timeline_ago);
				}
				else if (diffMonths < 12) {
					postedAtAsString = diffMonths + " " + context.getString(R.string.timeline_months) + " " + context.getString(R.string.timeline_ago);
				}
				else {
					// Years are whole twelves of these months. Reaching 12 months takes 52 weeks
					// (52 / 4.3 = 12.09), so "1 year" first shows at 364 days.
					int diffYears = diffMonths / 12;
					if (diffYears == 1) {
						postedAtAsString = "1" + " " + context.getString(R.string.timeline_year) + " " + context.getString(R.string.timeline_ago);
					}
					else {
						postedAtAsString = diffYears + " " + context.getString(R.string.timeline_years) + " " + context.getString(R.string.timeline_ago);
					}
				}
			}
		}
		
		return postedAtAsString;
	}
}
