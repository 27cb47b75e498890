/*
 * Keeps the width that ImageView's own measuring gives and replaces only the height.
 */
package com.braletra.ekeberg.views;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * An ImageView whose height follows its width by the image's aspect ratio, or equals its width
 * after setSquare. Without an image it measures as a plain ImageView.
 */
public class StretchyImageView extends ImageView {

    private boolean square = false;

    public StretchyImageView(Context context) {
        super(context);
    }

    public StretchyImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public StretchyImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * There is no way back to the aspect-ratio rule; requestLayout makes the next measure pass
     * apply the square.
     */
    public void setSquare() {
        square = true;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = getMeasuredWidth();
        Drawable drawable = getDrawable();
        if (square) {
            setMeasuredDimension(width, Math.max(getSuggestedMinimumHeight(), width));
        } else if (drawable != null && drawable.getIntrinsicWidth() > 0 && drawable.getIntrinsicHeight() > 0) {
            // Padding is left out of the ratio: for width 720, 10 px padding on each side and a
            // 400 x 300 image, the height is 10 + 700 * 300 / 400 + 10 = 545, with integer
            // division rounding down. Drawables without an intrinsic size report -1 or 0 and keep
            // the height super gave.
            int imageWidth = width - getPaddingLeft() - getPaddingRight();
            setMeasuredDimension(width, getPaddingTop() + imageWidth * drawable.getIntrinsicHeight() / drawable.getIntrinsicWidth() + getPaddingBottom());
        }
    }
}
