/*
 * Stand-in for the SlideHolder sliding menu layout (not served by any registry): the first child
 * is the menu, the second the content; opening slides the content aside by the menu's width.
 */
package com.agimind.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

public class SlideHolder extends FrameLayout {

	private boolean opened = false;

	public SlideHolder(Context context) {
		super(context);
	}

	public SlideHolder(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public boolean isOpened() {
		return opened;
	}

	public void open() {
		opened = true;
		slide();
	}

	public void close() {
		opened = false;
		slide();
	}

	public void toggle() {
		opened = !opened;
		slide();
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		slide();
	}

	/**
	 * The content covers the menu when closed; the menu takes no touches then.
	 */
	private void slide() {
		if (getChildCount() < 2) {
			return;
		}
		View menu = getChildAt(0);
		getChildAt(1).setTranslationX(opened ? menu.getWidth() : 0);
		menu.setVisibility(opened ? View.VISIBLE : View.INVISIBLE);
	}
}
