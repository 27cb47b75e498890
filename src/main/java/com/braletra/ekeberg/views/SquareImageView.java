/*
 * ImageView whose suggested minimum height equals its inner width, which makes it square.
 */
package com.braletra.ekeberg.views;

import android.content.Context;
import android.util.AttributeSet;

public class SquareImageView extends StretchyImageView {

    public SquareImageView(Context context) {
        super(context);
        setSquare();
    }

    public SquareImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setSquare();
    }

    public SquareImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setSquare();
    }

    @Override
    public int getSuggestedMinimumHeight() {
        int aspectWidth = 1;
        int aspectHeight = 1;
        int pleft = getPaddingLeft();
        int pright = getPaddingRight();
        int ptop = getPaddingTop();
        int pbottom = getPaddingBottom();

        int widthSize = getMeasuredWidth();
        // With aspect 1:1 this is padding plus inner width. For example, width 300 with padding 10
        // on every side gives 10 + 280 + 10 = 300. Before measurement the width is 0, so only the
        // padding counts.
        return ptop + (widthSize - pleft - pright) / aspectWidth * aspectHeight + pbottom;
    }
}
