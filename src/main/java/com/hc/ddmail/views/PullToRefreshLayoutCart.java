package com.hc.ddmail.views;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.hc.ddmail.R;

/**
 * The cart's pull-to-refresh layout. Children: the head (allview_refresh_head_cart, id
 * head_view; added here when the layout file has none) and the pullable content, normally a
 * PullableScrollView2. Pulling the content down past the head's height and releasing calls
 * onRefresh; refreshFinish(SUCCEED or FAIL) shows the result and hides the head again.
 */
public class PullToRefreshLayoutCart extends RelativeLayout {

	// 状态
	public static final int INIT = 0;
	public static final int RELEASE_TO_REFRESH = 1;
	public static final int REFRESHING = 2;
	public static final int DONE = 5;
	// 刷新结果
	public static final int SUCCEED = 0;
	public static final int FAIL = 1;

	// Finger travel is divided by this, so the head follows at a slower pace
	private static final float RADIO = 2f;

	private int state = INIT;
	private OnRefreshListenerCart mListener;
	private float lastY;
	/** How far the content is pulled down, in pixels */
	private float pullDownY = 0;
	private float refreshDist = 0;
	private boolean isPulling = false;
	private ValueAnimator hideAnimator;

	private View refreshView;
	private View pullableView;
	private TextView stateTextView;
	private ProgressBar refreshingView;

	private final Handler handler = new Handler(Looper.getMainLooper());

	public PullToRefreshLayoutCart(Context context) {
		super(context);
	}

	public PullToRefreshLayoutCart(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public PullToRefreshLayoutCart(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public void setOnRefreshListener(OnRefreshListenerCart listener) {
		mListener = listener;
	}

	public int getState() {
		return state;
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		initViews();
	}

	private void initViews() {
		// Called from onFinishInflate and on every touch; the views are looked up only once.
		if (refreshView != null) {
			return;
		}
		refreshView = findViewById(R.id.head_view);
		if (refreshView == null) {
			// The head is added at index 0 and is never taken as the pullable content by the loop
			// below.
			refreshView = LayoutInflater.from(getContext()).inflate(R.layout.allview_refresh_head_cart, this, false);
			addView(refreshView, 0);
		}
		stateTextView = (TextView) refreshView.findViewById(R.id.state_tv);
		refreshingView = (ProgressBar) refreshView.findViewById(R.id.refreshing_icon);
		// The first child other than the head becomes the content. Only this child and the head
		// are moved by the pull in onLayout.
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			if (child != refreshView) {
				pullableView = child;
				break;
			}
		}
	}

	/**
	 * The head's height: the pull needed to refresh.
	 */
	private float getRefreshDist() {
		// Before the head is measured its height is 0, so 60 dp is used; onLayout later replaces
		// it with the measured height.
		if (refreshDist <= 0) {
			refreshDist = refreshView.getMeasuredHeight() > 0 ? refreshView.getMeasuredHeight()
					: 60 * getResources().getDisplayMetrics().density;
		}
		return refreshDist;
	}

	private boolean canPullDown() {
		if (pullableView == null) {
			return false;
		}
		if (pullableView instanceof PullableScrollView2) {
			return ((PullableScrollView2) pullableView).canPullDown();
		}
		// Any other content may be pulled once it cannot scroll further up.
		return !pullableView.canScrollVertically(-1);
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		initViews();
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			lastY = ev.getY();
			isPulling = false;
			break;
		case MotionEvent.ACTION_MOVE:
			float dy = ev.getY() - lastY;
			lastY = ev.getY();
			// While refreshing or showing the result, moves go to the content. pullDownY > 0 lets
			// a pull that has begun move back up even when the content could not start one.
			if (state != REFRESHING && state != DONE && (pullDownY > 0 || (dy > 0 && canPullDown()))) {
				// Finger travel is halved: 100 px of finger pulls 50 px. The pull stays between 0
				// and this layout's height.
				pullDownY = Math.max(0, Math.min(getMeasuredHeight(), pullDownY + dy / RADIO));
				changeState(pullDownY > getRefreshDist() ? RELEASE_TO_REFRESH : INIT);
				requestLayout();
				if (!isPulling) {
					// The content stops seeing this gesture: no scroll, no click
					isPulling = true;
					// The cancel is sent once per pull, so the content drops its pressed or
					// scrolling state. Later moves are consumed here and never reach it.
					MotionEvent cancel = MotionEvent.obtain(ev);
					cancel.setAction(MotionEvent.ACTION_CANCEL);
					super.dispatchTouchEvent(cancel);
					cancel.recycle();
				}
				return true;
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			boolean wasPulling = isPulling;
			isPulling = false;
			if (state == RELEASE_TO_REFRESH) {
				changeState(REFRESHING);
				// On release past the threshold the head snaps to exactly its height and stays
				// there until refreshFinish.
				pullDownY = getRefreshDist();
				requestLayout();
				if (mListener != null) {
					mListener.onRefresh(this);
				}
			} else if (state != REFRESHING && state != DONE && pullDownY > 0) {
				hideHead();
			}
			// After a pull the content has already had a CANCEL, so it gets no UP either.
			if (wasPulling) {
				return true;
			}
			break;
		}
		return super.dispatchTouchEvent(ev);
	}

	/**
	 * Ends the refresh: shows the result briefly, then hides the head.
	 */
	public void refreshFinish(int refreshResult) {
		// This needs the head views that initViews looks up.
		refreshingView.setVisibility(View.GONE);
		stateTextView.setText(refreshResult == SUCCEED ? "刷新成功" : "刷新失败");
		changeState(DONE);
		// The state stays DONE until the hide animation ends, so pulls are ignored while the
		// result is shown.
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				hideHead();
			}
		}, 1000);
	}

	/**
	 * Ends loading more; the cart has no load-more footer, so this only resets the state.
	 */
	public void loadmoreFinish(int refreshResult) {
		if (state != REFRESHING) {
			changeState(INIT);
		}
	}

	private void hideHead() {
		if (hideAnimator != null) {
			hideAnimator.cancel();
		}
		hideAnimator = ValueAnimator.ofFloat(pullDownY, 0);
		hideAnimator.setDuration(200);
		hideAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				// Each frame lays out again; onLayout places both views from pullDownY.
				pullDownY = (Float) animation.getAnimatedValue();
				requestLayout();
			}
		});
		hideAnimator.addListener(new AnimatorListenerAdapter() {
			@Override
			public void onAnimationEnd(Animator animation) {
				pullDownY = 0;
				changeState(INIT);
				requestLayout();
			}
		});
		hideAnimator.start();
	}

	private void changeState(int to) {
		if (state == to) {
			return;
		}
		state = to;
		// Before initViews there are no head views; the state still changes, only the texts wait.
		if (stateTextView == null) {
			return;
		}
		switch (state) {
		case INIT:
			refreshingView.setVisibility(View.GONE);
			stateTextView.setText("下拉刷新");
			break;
		case RELEASE_TO_REFRESH:
			stateTextView.setText("释放立即刷新");
			break;
		case REFRESHING:
			refreshingView.setVisibility(View.VISIBLE);
			stateTextView.setText("正在刷新...");
			break;
		// DONE keeps the result text set by refreshFinish.
		default:
			break;
		}
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
		if (refreshView == null || pullableView == null) {
			return;
		}
		if (refreshView.getMeasuredHeight() > 0) {
			refreshDist = refreshView.getMeasuredHeight();
		}
		int offset = (int) pullDownY;
		int width = r - l;
		// The head sits just above the content, which moves down by the pulled distance
		refreshView.layout(0, offset - refreshView.getMeasuredHeight(), width, offset);
		// The content keeps its measured height and is only shifted, so while pulled its bottom
		// runs past the layout.
		pullableView.layout(0, offset, width, offset + pullableView.getMeasuredHeight());
	}

	/**
	 * Refresh and load-more callbacks for the cart.
	 */
	public interface OnRefreshListenerCart {
		void onRefresh(PullToRefreshLayoutCart pullToRefreshLayout);

		void onLoadMore(PullToRefreshLayoutCart pullToRefreshLayout);
	}
}
