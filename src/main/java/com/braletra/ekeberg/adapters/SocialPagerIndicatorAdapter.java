/*
 * Supplies a two-page pager, follow-us then press, with page titles read from string resources.
 * The titles sit in a static array that each construction overwrites, so every instance shows the
 * titles from the most recent construction.
 */
package com.braletra.ekeberg.adapters;

import android.content.res.Resources;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.braletra.ekeberg.R;
import com.braletra.ekeberg.fragments.SocialFragment_FollowUs;
import com.braletra.ekeberg.fragments.SocialFragment_Press;

public class SocialPagerIndicatorAdapter extends FragmentStatePagerAdapter {

	protected static String[] CONTENT;

	public SocialPagerIndicatorAdapter(FragmentManager fm, Resources resources) {
		super(fm);
		setContent(resources);
	}

	private void setContent(Resources resources) {
		CONTENT = new String[] { resources.getString(R.string.fragment_social_follow_us), resources.getString(R.string.fragment_social_press) };
	}

	@Override
	public Fragment getItem(int position) {
		Fragment fragment = null;
		// The count is always 2, so positions 0 and 1 map to the two fragments; the modulo would
		// wrap any larger position, e.g. 3 to the press page.
		switch (position % CONTENT.length) {
		case 0:
			fragment = new SocialFragment_FollowUs();
			break;
		case 1:
			fragment = new SocialFragment_Press();
			break;
		}
		return fragment;
	}

	@Override
	public int getCount() {
		return CONTENT.length;
	}

	@Override
	public CharSequence getPageTitle(int position) {
		// Same wrapping as getItem, so a title and its fragment always agree.
		return CONTENT[position % CONTENT.length];
	}
}
