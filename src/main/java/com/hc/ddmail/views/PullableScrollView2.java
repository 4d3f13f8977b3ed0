package com.hc.ddmail.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * The cart's ScrollView inside PullToRefreshLayoutCart: tells the layout when it may be pulled.
 */
public class PullableScrollView2 extends ScrollView {

	public PullableScrollView2(Context context) {
		super(context);
	}

	public PullableScrollView2(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public PullableScrollView2(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * At the top: a pull down refreshes.
	 */
	public boolean canPullDown() {
		// <= also covers a negative scrollY.
		return getScrollY() <= 0;
	}

	/**
	 * At the bottom: a pull up loads more.
	 */
	public boolean canPullUp() {
		if (getChildCount() == 0) {
			return true;
		}
		// Scroll range is the child's height minus the view's: child 1500, view 600, so the bottom
		// is reached at scrollY 900. With no child it is always at the bottom.
		return getScrollY() >= getChildAt(0).getHeight() - getMeasuredHeight();
	}
}
