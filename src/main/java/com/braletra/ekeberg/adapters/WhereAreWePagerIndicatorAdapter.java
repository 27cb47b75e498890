/*
 * Supplies a two-page pager, a map followed by public transport, with titles read from string
 * resources. The titles are kept in a static array that each construction replaces, so all
 * instances share the titles from the latest construction. getItem and getPageTitle wrap positions
 * with the same modulo, so a page and its title always match.
 */
package com.braletra.ekeberg.adapters;

import android.content.res.Resources;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.braletra.ekeberg.R;
import com.braletra.ekeberg.fragments.WhereAreWeFragment_Map;
import com.braletra.ekeberg.fragments.WhereAreWeFragment_PublicTransport;

public class WhereAreWePagerIndicatorAdapter extends FragmentStatePagerAdapter {

	protected static String[] CONTENT;

	public WhereAreWePagerIndicatorAdapter(FragmentManager fm, Resources resources) {
		super(fm);
		setContent(resources);
	}

	private void setContent(Resources resources) {
		CONTENT = new String[] { resources.getString(R.string.where_are_we_map), resources.getString(R.string.where_are_we_public_transport) };
	}

	@Override
	public Fragment getItem(int position) {
		Fragment fragment = null;
		// getCount is always 2, so only positions 0 and 1 occur here; a larger position would
		// wrap, e.g. 2 back to the map.
		switch (position % CONTENT.length) {
		case 0:
			fragment = new WhereAreWeFragment_Map();
			break;
		case 1:
			fragment = new WhereAreWeFragment_PublicTransport();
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
		return CONTENT[position % CONTENT.length];
	}
}
