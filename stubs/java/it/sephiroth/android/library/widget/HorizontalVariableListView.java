/*
 * Stand-in for HorizontalVariableListView (not served by any registry): the adapter's views side
 * by side in a horizontal scroller. setAssociatedListView is this project's own addition: the
 * associated list follows this one's scroll times the factor. A disabled list ignores touches.
 */
package it.sephiroth.android.library.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;

public class HorizontalVariableListView extends HorizontalScrollView {

	private final LinearLayout row;
	private HorizontalVariableListView associatedListView;
	private double associatedFactor;

	public HorizontalVariableListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setFillViewport(true);
		row = new LinearLayout(context);
		row.setOrientation(LinearLayout.HORIZONTAL);
		addView(row, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
	}

	/**
	 * This builds the views once. Unlike the real list, it does not follow later changes to the
	 * adapter.
	 */
	public void setAdapter(ListAdapter adapter) {
		row.removeAllViews();
		for (int i = 0; i < adapter.getCount(); i++) {
			row.addView(adapter.getView(i, null, row));
		}
	}

	public void setAssociatedListView(HorizontalVariableListView listView, double factor) {
		associatedListView = listView;
		associatedFactor = factor;
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
		if (associatedListView != null) {
			associatedListView.scrollTo((int) (l * associatedFactor), 0);
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		return isEnabled() && super.onInterceptTouchEvent(event);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		return isEnabled() && super.onTouchEvent(event);
	}
}
