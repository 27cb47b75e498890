/*
 * Drives a two-page pager of opening-hours fragments (park and eating), with page titles read from
 * string resources into the static CONTENT array. The constructor fills that array; getCount,
 * getPageTitle and getItem read it. Because the array is static, every instance shares it, and
 * each new instance replaces the titles.
 */
package com.braletra.ekeberg.adapters;

import android.content.res.Resources;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.braletra.ekeberg.R;
import com.braletra.ekeberg.fragments.OpeningHoursFragment_Eat;
import com.braletra.ekeberg.fragments.OpeningHoursFragment_Park;

public class OpeningHoursPagerIndicatorAdapter extends FragmentStatePagerAdapter {
	
	/* STATIC VARIABLES */
	
	protected static String[] CONTENT;
	
	/* SETUP / FINALIZE */
	
    public OpeningHoursPagerIndicatorAdapter(FragmentManager fm, Resources resources) {
        super(fm);
        setContent(resources);
    }

	/* OVERRIDDEN METHODS */
	
    @Override
    public Fragment getItem(int position) {
    	
        // The position is taken modulo 2; for example, position 3 gives the eating page. The
        // default null cannot be reached while CONTENT holds two entries.
        switch(position % CONTENT.length) {
	        case 0:
	            return new OpeningHoursFragment_Park();
	        case 1:
	            return new OpeningHoursFragment_Eat();
	        default:
	        	return null;
        }
    }

    @Override
    public int getCount() {
        // The page count follows the title array, so a new page needs both a title and a case
        // above.
        return CONTENT.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return CONTENT[position % CONTENT.length];
    }
    
    /* HELPER METHODS */
    
    private void setContent(Resources resources) {
    	// The order must match the cases in getItem: index 0 is the park page and index 1 is the
    	// eating page.
    	CONTENT = new String[] {
    			resources.getString(R.string.fragment_opening_hours_park_header),
    			resources.getString(R.string.fragment_opening_hours_eat_header)
   		};
    }
}
