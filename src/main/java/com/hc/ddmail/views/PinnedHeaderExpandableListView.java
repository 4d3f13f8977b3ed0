/*
 * Pinned group header for an ExpandableListView. The header view is never added as a child: this
 * list measures, lays out and draws it itself, on top of the rows. The list registers itself as
 * its own scroll listener, and on each scroll refreshHeader asks the client to fill the header for
 * the first visible group, then offsets it upward while the next group's row is sliding under it.
 * Touches on the visible header are consumed; a down followed by an up on it toggles the group
 * under the touch point.
 */
package com.hc.ddmail.views;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ExpandableListView;

/**
 * An ExpandableListView that keeps the header of the first visible group pinned at its top.
 * The header view comes from OnHeaderUpdateListener.getPinnedHeader and is filled by
 * updatePinnedHeader as the list scrolls; it is drawn only while VISIBLE. A tap on it
 * collapses or expands its group.
 */
public class PinnedHeaderExpandableListView extends ExpandableListView implements AbsListView.OnScrollListener {

	private View mHeaderView;
	private int mHeaderWidth;
	private int mHeaderHeight;
	/**
	 * The caller's scroll listener. The list itself is the one registered with the superclass, and
	 * it forwards both callbacks here.
	 */
	private OnScrollListener mScrollListener;
	private OnHeaderUpdateListener mHeaderUpdateListener;
	/**
	 * Set by a down on the header, so that only a full down-then-up on it toggles a group.
	 */
	private boolean mActionDownHappened = false;

	public PinnedHeaderExpandableListView(Context context) {
		super(context);
		initView();
	}

	public PinnedHeaderExpandableListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView();
	}

	public PinnedHeaderExpandableListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView();
	}

	private void initView() {
		setFadingEdgeLength(0);
		// Registers through super; the overridden setter only stores other listeners, so they
		// cannot replace this one.
		super.setOnScrollListener(this);
	}

	@Override
	public void setOnScrollListener(OnScrollListener l) {
		mScrollListener = l;
	}

	public void setOnHeaderUpdateListener(OnHeaderUpdateListener listener) {
		mHeaderUpdateListener = listener;
		if (listener == null) {
			mHeaderView = null;
			mHeaderWidth = mHeaderHeight = 0;
			return;
		}
		mHeaderView = listener.getPinnedHeader();
		// measureChild reads the header's LayoutParams, and a view inflated without a parent may
		// have none.
		if (mHeaderView != null && mHeaderView.getLayoutParams() == null) {
			mHeaderView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT));
		}
		refreshHeader();
		requestLayout();
		postInvalidate();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		if (mHeaderView == null) {
			return;
		}
		// Measured against the list's own specs; the sizes are cached for refreshHeader's layout
		// calls.
		measureChild(mHeaderView, widthMeasureSpec, heightMeasureSpec);
		mHeaderWidth = mHeaderView.getMeasuredWidth();
		mHeaderHeight = mHeaderView.getMeasuredHeight();
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
		if (mHeaderView == null) {
			return;
		}
		// Reuses the top set by refreshHeader, so a relayout keeps the pushed-up offset.
		int delta = mHeaderView.getTop();
		mHeaderView.layout(0, delta, mHeaderWidth, mHeaderHeight + delta);
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		if (mHeaderView != null && mHeaderView.getVisibility() == View.VISIBLE) {
			// Drawn after the rows, so it covers whatever row lies beneath it.
			drawChild(canvas, mHeaderView, getDrawingTime());
		}
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		if (mHeaderView == null || mHeaderView.getVisibility() != View.VISIBLE) {
			return super.dispatchTouchEvent(ev);
		}
		int x = (int) ev.getX();
		int y = (int) ev.getY();
		int pos = pointToPosition(x, y);
		// Uses the header's current bounds, which include any push-up offset.
		boolean onHeader = y >= mHeaderView.getTop() && y <= mHeaderView.getBottom();
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			if (onHeader) {
				mActionDownHappened = true;
				// Consuming the down keeps the rows under the header from starting a press or
				// scroll.
				return true;
			}
		} else if (ev.getAction() == MotionEvent.ACTION_UP) {
			if (mActionDownHappened && onHeader) {
				mActionDownHappened = false;
				// 点击悬停的组头，收起或展开该组
				int groupPosition = getPackedPositionGroup(getExpandableListPosition(pos));
				// The group comes from the row under the touch point; -1 means no group was found
				// there.
				if (groupPosition != -1) {
					if (isGroupExpanded(groupPosition)) {
						collapseGroup(groupPosition);
					} else {
						expandGroup(groupPosition);
					}
				}
				return true;
			}
			// Any other up ends the pending tap.
			mActionDownHappened = false;
		}
		return super.dispatchTouchEvent(ev);
	}

	/**
	 * Fills the header for the first visible group and pushes it up when the next group's
	 * row reaches it.
	 */
	protected void refreshHeader() {
		if (mHeaderView == null || mHeaderUpdateListener == null || getExpandableListAdapter() == null) {
			return;
		}
		int firstVisiblePos = getFirstVisiblePosition();
		int groupPos = getPackedPositionGroup(getExpandableListPosition(firstVisiblePos));
		// A negative group means the first visible position maps to no group, so the header is
		// left unchanged.
		if (groupPos < 0) {
			return;
		}
		mHeaderUpdateListener.updatePinnedHeader(mHeaderView, groupPos);

		int pos = firstVisiblePos + 1;
		int nextGroupPos = getPackedPositionGroup(getExpandableListPosition(pos));
		View view = getChildAt(1);
		// Push-up case: the row after the first visible one begins the next group and its top has
		// entered the header's area. With a header height of 40 and that row's top at 25, delta is
		// 15 and the header is laid out from -15 to 25.
		if (nextGroupPos == groupPos + 1 && view != null && view.getTop() <= mHeaderHeight) {
			int delta = mHeaderHeight - view.getTop();
			mHeaderView.layout(0, -delta, mHeaderWidth, mHeaderHeight - delta);
		} else {
			mHeaderView.layout(0, 0, mHeaderWidth, mHeaderHeight);
		}
		invalidate();
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if (mScrollListener != null) {
			mScrollListener.onScrollStateChanged(view, scrollState);
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		// With no items there is no group to show.
		if (totalItemCount > 0) {
			refreshHeader();
		}
		if (mScrollListener != null) {
			mScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
		}
	}

	/**
	 * Supplies the pinned header view and fills it for a group.
	 */
	public interface OnHeaderUpdateListener {
		/**
		 * The header view, with LayoutParams set; made once.
		 */
		View getPinnedHeader();

		void updatePinnedHeader(View headerView, int firstVisibleGroupPos);
	}
}
