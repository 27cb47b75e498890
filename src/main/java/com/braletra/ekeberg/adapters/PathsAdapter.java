/*
 * Gives a pager one description fragment per walk, with the same page icon for every page of its
 * indicator. setPaths replaces the array and notifies the pager, and until it is called the count
 * is 0.
 */
package com.braletra.ekeberg.adapters;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.braletra.ekeberg.R;
import com.braletra.ekeberg.fragments.PathsFragment_PathDescription;
import com.braletra.ekeberg.models.Walk;
import com.viewpagerindicator.IconPagerAdapter;

public class PathsAdapter extends FragmentStatePagerAdapter implements IconPagerAdapter {

	private Walk[] paths;

	public PathsAdapter(FragmentManager fm) {
		super(fm);
	}

	public void setPaths(Walk[] paths) {
		this.paths = paths;
		notifyDataSetChanged();
	}

	@Override
	public Fragment getItem(int index) {
		PathsFragment_PathDescription f = new PathsFragment_PathDescription();
		// Guards against a null array before any walks are set; the modulo keeps the index within
		// the array.
		if (this.getCount() > 0) {
			f.setPath(paths[index % paths.length]);
		}
		return f;
	}

	@Override
	public int getCount() {
		return paths != null ? paths.length : 0;
	}

	@Override
	public int getIconResId(int index) {
		return R.drawable.icon_page;
	}
}
