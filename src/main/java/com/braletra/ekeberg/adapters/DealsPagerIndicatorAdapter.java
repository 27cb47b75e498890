/*
 * Drives a three-page pager of deal fragments (tour, children and Turrell), with page titles read
 * from string resources into the static CONTENT array. The constructor fills that array; getCount,
 * getPageTitle and getItem read it. Because the array is static, every instance shares it, and
 * each new instance replaces the titles.
 */
package com.braletra.ekeberg.adapters;

import android.content.res.Resources;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.braletra.ekeberg.R;
import com.braletra.ekeberg.fragments.DealsFragment_Children;
import com.braletra.ekeberg.fragments.DealsFragment_Tour;
import com.braletra.ekeberg.fragments.DealsFragment_Turrell;

public class DealsPagerIndicatorAdapter extends FragmentStatePagerAdapter {
	
	/* STATIC VARIABLES */
	
	protected static String[] CONTENT;
	
	/* CONSTRUCTORS */

    public DealsPagerIndicatorAdapter(FragmentManager fm, Resources resources) {
        super(fm);
        
        setContent(resources);
    }

	/* OVERRIDDEN METHODS */
	
    @Override
    public Fragment getItem(int position) {
    	Fragment result = null;
        // The index is the position modulo 3; for example, position 4 gives 1, the children page.
        // The null result for other indices cannot happen while CONTENT holds three entries.
        switch(position % CONTENT.length) {
	        case 0:
	            result = new DealsFragment_Tour();
	            break;
	        case 1:
	            result = new DealsFragment_Children();
	            break;
	        case 2:
	            result = new DealsFragment_Turrell();
	            break;
        }
        return result;
    }

    @Override
    public int getCount() {
        // The page count comes from the title array, so adding a page needs both a new title and a
        // new case in getItem.
        return CONTENT.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return CONTENT[position % CONTENT.length];
    }
    
    /* HELPER METHODS */
    
    private void setContent(Resources resources) {
    	// The order must match the cases in getItem: tour, then children, then Turrell.
    	CONTENT = new String[] {
    			resources.getString(R.string.fragment_deals_tours_header),
    			resources.getString(R.string.fragment_deals_children_header),
    			resources.getString(R.string.fragment_deals_turrell_header)
   		};
    }
}
