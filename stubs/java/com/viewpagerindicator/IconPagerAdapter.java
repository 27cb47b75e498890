/*
 * Stand-in for ViewPagerIndicator's IconPagerAdapter (served only as an apklib): the interface.
 */
package com.viewpagerindicator;

public interface IconPagerAdapter {
	int getIconResId(int index);

	int getCount();
}
