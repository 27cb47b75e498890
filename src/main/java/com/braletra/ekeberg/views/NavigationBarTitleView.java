/*
 * Horizontal row of page titles tied to a ViewPager. It makes one TextView per adapter page, and
 * tapping a title switches the pager to that page. A page-change listener stores the selected
 * index and then restyles the titles, keeping the selected title grey and without underline, and
 * the others white and underlined.
 */
package com.braletra.ekeberg.views;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.braletra.ekeberg.R;
import com.braletra.ekeberg.helpers.FontHelper;

public class NavigationBarTitleView extends LinearLayout {

    /**
     * Index of the highlighted title; it matches a child index because children are added in page
     * order.
     */
    private int currentSelectedPage = 0;

    public NavigationBarTitleView(Context context) {
        super(context, null);
    }

    public NavigationBarTitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The adapter must be set before this call. Each call adds another full set of titles, and
     * setOnPageChangeListener replaces any listener set before.
     */
    public void setAssociatedViewPager(final ViewPager viewPager) {

        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}
            @Override
            public void onPageSelected(int position) {
                currentSelectedPage = position;
                updateTitleAppearances();
            }
            @Override
            public void onPageScrollStateChanged(int state) {}
        });

        Typeface mediumTypeFace = FontHelper.getInstance().getBrandonMedium(getContext());
        for (int i = 0; i < viewPager.getAdapter().getCount(); i++) {
            TextView tv = new TextView(getContext());
            tv.setText(viewPager.getAdapter().getPageTitle(i));
            tv.setTextColor(Color.parseColor("#FFFFFF"));
            tv.setTypeface(mediumTypeFace);
            tv.setTextSize(14.0f);
            // A final copy of i, so each click listener keeps its own page index.
            final int page = i;
            tv.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    viewPager.setCurrentItem(page);
                }
            });
            tv.setPadding(15, 15, 15, 15);
            addView(tv);
        }

        // Styles the titles once at the start, using the stored index, which begins at 0.
        updateTitleAppearances();
    }

    /** Helpers **/

    private void updateTitleAppearances() {
        // Casts each child to TextView, so the layout must hold only the title views added above.
        for (int i = 0; i < getChildCount(); i++) {
            TextView tv = (TextView) getChildAt(i);
            if (i == currentSelectedPage) {
                tv.startAnimation(AnimationUtils.loadAnimation(tv.getContext().getApplicationContext(), R.anim.slide_out_bottom));
                tv.setTextColor(Color.parseColor("#8d8d8c"));
                tv.setPaintFlags(tv.getPaintFlags() & ~Paint.UNDERLINE_TEXT_FLAG);
                tv.startAnimation(AnimationUtils.loadAnimation(tv.getContext().getApplicationContext(), R.anim.slide_in_top));
            } else {
                tv.setTextColor(Color.parseColor("#FFFFFF"));
                tv.setPaintFlags(tv.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
            }
        }
    }

}
