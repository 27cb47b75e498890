/*
 * Row of elapsed-time labels built from JSON objects with a created_at field. setAssociatedData
 * formats each date and keeps strings and child TextViews in step, one entry per shown label.
 * updateTitleAppearances then highlights the label that matches a given string and shows only a
 * window of about three labels around it.
 */
package com.braletra.ekeberg.views;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.braletra.ekeberg.helpers.FontHelper;
import com.braletra.ekeberg.helpers.FormatHelper;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class TimelineView extends LinearLayout {

    /**
     * Kept in the same order as the child views, so an index here is also a child index; it is
     * never cleared, so a second setAssociatedData call adds more labels.
     */
    private final List<String> strings = new ArrayList<String>();

    public TimelineView(Context context) {
        super(context, null);
    }

    public TimelineView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAssociatedData(final List<JSONObject> objects) {
        Typeface mediumTypeFace = FontHelper.getInstance().getBrandonMedium(getContext());
        String previousString = "";
        for (int i = 0; i < objects.size(); i++) {
            String s;
            try {
                s = FormatHelper.formatTimeElapsedFromTwitterDate(objects.get(i).getString("created_at"), getContext());
            } catch (JSONException e) {
                // Objects without created_at are skipped and get no label.
                continue;
            }
            // Drops only labels that repeat the one just before. For example, 2h, 2h, 3h, 2h gives
            // 2h, 3h, 2h.
            if (previousString.equals(s)) continue;
            strings.add(s);

            previousString = s;
            TextView tv = new TextView(getContext());
            tv.setText(s);
            tv.setLines(1);
            tv.setTextColor(Color.parseColor("#6C6C6C"));
            tv.setTypeface(mediumTypeFace);
            tv.setTextSize(14.0f);
            tv.setPadding(15, 0, 15, 0);
            addView(tv);
        }

    }

    public void updateTitleAppearances(String stringToSelect) {

        int currentSelectedPage = -1;
        // The first match wins, so a label that appears twice selects its earlier position.
        for (int i = 0; i < strings.size(); i++) {
            if (strings.get(i).equals(stringToSelect)) {
                currentSelectedPage = i;
                break;
            }
        }

        for (int i = 0; i < getChildCount(); i++) {
            TextView tv = (TextView) getChildAt(i);
            if (i == currentSelectedPage) {
                tv.setTextColor(Color.parseColor("#E0004D"));
                if (!(tv.getVisibility() == View.VISIBLE)) {
                    tv.startAnimation(AnimationUtils.loadAnimation(getContext(), android.R.anim.fade_in));
                    tv.setVisibility(View.VISIBLE);
                }
            } else {

                int itemCount = strings.size();
                // Shows the neighbours of the selected label. At either end it also shows the
                // third nearest label, so three stay visible. With 5 labels, selecting 0 shows 0
                // to 2, selecting 4 shows 2 to 4, and selecting 2 shows 1 to 3. If there is no
                // match the index is -1, and only label 0 stays visible, in grey.
                if ((i + 1 == currentSelectedPage) ||
                        (i - 1 == currentSelectedPage) ||
                        ((currentSelectedPage == 0) && (i == 2)) ||
                        ((currentSelectedPage == itemCount - 1) && ((i == itemCount - 2) || (i == itemCount - 3)))
                        ) {
                    tv.setTextColor(Color.parseColor("#6C6C6C"));
                    // Fades in only labels that were hidden, so labels already on screen do not
                    // flash.
                    if (!(tv.getVisibility() == View.VISIBLE)) {
                        tv.startAnimation(AnimationUtils.loadAnimation(getContext(), android.R.anim.fade_in));
                        tv.setVisibility(View.VISIBLE);
                    }

                } else {
                    tv.setVisibility(View.GONE);
                }

            }
        }
    }

}
