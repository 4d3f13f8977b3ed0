/*
 * Keeps both pages at full size and lays them out one below the other, shifted by a single offset
 * that runs from 0 (first page) to minus the height (second page). Touches are intercepted only
 * when the inner content can scroll no further in the drag direction. Moves then change the offset
 * directly, and on release a page is picked from the drag distance or fling speed. A Scroller
 * animates to that page through computeScroll.
 */
package com.hc.ddmail.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Scroller;

/**
 * Two full-height pages, one above the other: the first child (the product summary) and the
 * second (its details). Dragging up at the bottom of the first page, or flinging up, moves to
 * the second page and tells the ShowNextPageNotifier; dragging down at the top of the second
 * page goes back.
 */
public class DragLayout extends ViewGroup {

	// A drag past this share of the height, or a fling faster than MIN_FLING_DP per second,
	// turns the page
	private static final float TURN_RATIO = 0.2f;
	private static final int MIN_FLING_DP = 600;
	private static final int DURATION = 400;

	private View frameView1, frameView2;
	private int viewHeight;
	/**
	 * The vertical shift of both pages: 0 shows page one and -viewHeight shows page two; setOffset
	 * keeps it inside that range.
	 */
	private int offset = 0;
	private int currentPage = 0;
	private final Scroller scroller;
	private final int touchSlop;
	private final int minFling;
	private VelocityTracker velocityTracker;
	private float downY, lastY;
	private boolean dragging = false;
	private ShowNextPageNotifier nextPageListener;

	public DragLayout(Context context) {
		this(context, null);
	}

	public DragLayout(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public DragLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		scroller = new Scroller(context);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		// The fling threshold is converted to pixels per second with the screen density, e.g. 1200
		// px/s at density 2.
		minFling = (int) (MIN_FLING_DP * context.getResources().getDisplayMetrics().density);
	}

	public void setNextPageListener(ShowNextPageNotifier nextPageListener) {
		this.nextPageListener = nextPageListener;
	}

	/**
	 * 0: the summary page shows; 1: the details page.
	 */
	public int getCurrentPage() {
		return currentPage;
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		frameView1 = getChildAt(0);
		frameView2 = getChildAt(1);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = MeasureSpec.getSize(widthMeasureSpec);
		int height = MeasureSpec.getSize(heightMeasureSpec);
		setMeasuredDimension(width, height);
		int childWidth = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
		int childHeight = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
		for (int i = 0; i < getChildCount(); i++) {
			getChildAt(i).measure(childWidth, childHeight);
		}
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		if (frameView1 == null) {
			frameView1 = getChildAt(0);
			frameView2 = getChildAt(1);
		}
		viewHeight = b - t;
		// The offset snaps to the current page only when idle, so a relayout during a drag or an
		// animation does not make the pages jump.
		if (!dragging && scroller.isFinished()) {
			offset = currentPage == 0 ? 0 : -viewHeight;
		}
		layoutPages();
	}

	private void layoutPages() {
		int width = getMeasuredWidth();
		if (frameView1 != null) {
			frameView1.layout(0, offset, width, offset + viewHeight);
		}
		if (frameView2 != null) {
			frameView2.layout(0, offset + viewHeight, width, offset + 2 * viewHeight);
		}
	}

	private void setOffset(int newOffset) {
		// Clamps the offset, e.g. with a height of 1000 an offset of 50 becomes 0 and -1200
		// becomes -1000, then places both pages again.
		offset = Math.max(-viewHeight, Math.min(0, newOffset));
		layoutPages();
		invalidate();
	}

	/**
	 * Whether a view or one of its visible descendants can still scroll in the direction
	 * (negative: up, positive: down).
	 */
	private boolean canScroll(View view, int direction) {
		// Hidden or absent views count as unable to scroll, and the depth-first search lets any
		// nested scrollable child keep the gesture.
		if (view == null || view.getVisibility() != View.VISIBLE) {
			return false;
		}
		if (view.canScrollVertically(direction)) {
			return true;
		}
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				if (canScroll(group.getChildAt(i), direction)) {
					return true;
				}
			}
		}
		return false;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (frameView2 == null) {
			return false;
		}
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			downY = lastY = ev.getY();
			dragging = false;
			if (!scroller.isFinished()) {
				scroller.abortAnimation();
			}
			break;
		case MotionEvent.ACTION_MOVE:
			float dy = ev.getY() - downY;
			if (Math.abs(dy) > touchSlop) {
				// canScrollVertically(1) stays true while the content can still move toward its
				// end, so a drag starts only when page one's content sits at its bottom; page two
				// mirrors this at its top.
				if (currentPage == 0 && dy < 0 && !canScroll(frameView1, 1)) {
					// 第一页已到底部，上拉进入第二页
					dragging = true;
				} else if (currentPage == 1 && dy > 0 && !canScroll(frameView2, -1)) {
					// 第二页已到顶部，下拉回到第一页
					dragging = true;
				}
				if (dragging) {
					// lastY restarts here so that the slop distance already travelled is not added
					// to the offset; the parent is then asked not to take over the gesture.
					lastY = ev.getY();
					if (getParent() != null) {
						getParent().requestDisallowInterceptTouchEvent(true);
					}
				}
			}
			break;
		default:
			break;
		}
		return dragging;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (velocityTracker == null) {
			velocityTracker = VelocityTracker.obtain();
		}
		velocityTracker.addMovement(ev);
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			downY = lastY = ev.getY();
			return true;
		case MotionEvent.ACTION_MOVE:
			if (!dragging) {
				float dy = ev.getY() - downY;
				// Reached when no child took the touch; the same direction rule applies, but
				// without the canScroll check.
				dragging = Math.abs(dy) > touchSlop
						&& ((currentPage == 0 && dy < 0) || (currentPage == 1 && dy > 0));
				lastY = ev.getY();
			}
			if (dragging) {
				setOffset(offset + (int) (ev.getY() - lastY));
				lastY = ev.getY();
			}
			return true;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			// The velocity is in pixels per second, and a negative value means moving up; the
			// tracker is recycled on every release or cancel and obtained again on the next event.
			velocityTracker.computeCurrentVelocity(1000);
			float velocity = velocityTracker.getYVelocity();
			velocityTracker.recycle();
			velocityTracker = null;
			if (dragging) {
				dragging = false;
				finishDrag(velocity);
			}
			return true;
		default:
			return true;
		}
	}

	private void finishDrag(float velocity) {
		int target;
		if (currentPage == 0) {
			// With a height of 1000 the threshold is 200, so an offset of -250 turns to page two,
			// while -150 turns only with an upward fling faster than minFling.
			boolean turn = -offset > viewHeight * TURN_RATIO || velocity < -minFling;
			target = turn ? 1 : 0;
		} else {
			// On page two the distance dragged back is height plus offset, e.g. an offset of -700
			// gives 300 > 200 and returns to page one.
			boolean turn = viewHeight + offset > viewHeight * TURN_RATIO || velocity > minFling;
			target = turn ? 0 : 1;
		}
		scrollToPage(target);
	}

	private void scrollToPage(int page) {
		int old = currentPage;
		// currentPage changes at once, before the animation ends, and the listener fires only on a
		// move from page one to page two, never when a drag springs back.
		currentPage = page;
		int finalOffset = page == 0 ? 0 : -viewHeight;
		scroller.startScroll(0, offset, 0, finalOffset - offset, DURATION);
		invalidate();
		if (page == 1 && old == 0 && nextPageListener != null) {
			nextPageListener.onDragNext();
		}
	}

	@Override
	public void computeScroll() {
		if (scroller.computeScrollOffset()) {
			// Each frame passes the Scroller's position to setOffset and asks for another frame
			// until the scroll is done.
			setOffset(scroller.getCurrY());
			postInvalidate();
		}
	}

	/**
	 * Told when the second page is reached.
	 */
	public interface ShowNextPageNotifier {
		void onDragNext();
	}
}
