/*
 * ViewPager that remembers where each gesture went down and, on the up, reports the current page
 * index if the finger stayed within the touch slop on both axes. Every event is still passed on to
 * the ViewPager, so swiping works unchanged.
 */
package com.hc.ddmail.views;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

/**
 * A ViewPager that reports a plain tap (no drag) on the current page to its
 * onSimpleClickListener.
 */
public class MyViewPager extends ViewPager {

	/**
	 * Recorded on ACTION_DOWN and compared on ACTION_UP of the same gesture.
	 */
	private float downX, downY;
	private final int touchSlop;
	private onSimpleClickListener simpleClickListener;

	public MyViewPager(Context context) {
		super(context);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	public MyViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	public void setOnSimpleClickListener(onSimpleClickListener listener) {
		simpleClickListener = listener;
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			downX = ev.getX();
			downY = ev.getY();
			break;
		case MotionEvent.ACTION_UP:
			// Both axes must stay under the slop; with a slop of 24, a 10 px move is a tap and a
			// 30 px move is not. A non-empty adapter ensures getCurrentItem names a real page.
			if (Math.abs(ev.getX() - downX) < touchSlop && Math.abs(ev.getY() - downY) < touchSlop
					&& simpleClickListener != null && getAdapter() != null && getAdapter().getCount() > 0) {
				simpleClickListener.setOnSimpleClickListenr(getCurrentItem());
			}
			break;
		}
		// Always forwarded, whether or not a tap was reported.
		return super.dispatchTouchEvent(ev);
	}

	/**
	 * A tap on the page at position.
	 */
	public interface onSimpleClickListener {
		void setOnSimpleClickListenr(int position);
	}
}
