/*
 * Drives a two-page pager that switches between an artists list and an artworks list, with page
 * titles read from string resources. The constructor fills the static CONTENT array, and getCount,
 * getPageTitle and getItem all read it. Because the array is static, every instance shares it, and
 * each new instance overwrites the titles.
 */
package com.braletra.ekeberg.adapters;

import android.content.res.Resources;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.braletra.ekeberg.R;
import com.braletra.ekeberg.fragments.ArtistsArtworkListsFragment_Artists;
import com.braletra.ekeberg.fragments.ArtistsArtworkListsFragment_Artwork;

public class ArtistsArtworksListsPagerIndicatorAdapter extends FragmentStatePagerAdapter {

	/* STATIC VARIABLES */

	protected static String[] CONTENT;

	/* CONSTRUCTORS */

	public ArtistsArtworksListsPagerIndicatorAdapter(FragmentManager fm, Resources resources) {
		super(fm);
		setContent(resources);
	}

	/* OVERRIDDEN METHODS */

	@Override
	public Fragment getItem(int position) {

		Fragment result = null;

		// The modulo keeps the index within the title array; for example, position 3 gives case 1,
		// the artworks page.
		switch (position % CONTENT.length) {
		case 0:
			result = new ArtistsArtworkListsFragment_Artists();
			break;
		case 1:
			result = new ArtistsArtworkListsFragment_Artwork();
			break;
		}

		return result;
	}

	@Override
	public int getCount() {
		return CONTENT.length;
	}

	@Override
	public CharSequence getPageTitle(int position) {
		return CONTENT[position % CONTENT.length];
	}

	/* HELPER METHODS */

	private void setContent(Resources resources) {

		// The order must match the cases in getItem: index 0 is the artists page and index 1 is
		// the artworks page.
		CONTENT = new String[] { resources.getString(R.string.fragment_artists_artworks_lists_artists),
				resources.getString(R.string.fragment_artists_artworks_lists_artworks) };
	}

}
