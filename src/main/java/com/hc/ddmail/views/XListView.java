/*
 * ListView with a pull-down header and a pull-up footer. The header's pull is the layout height of
 * an inflated container, and the footer's pull is the bottom margin of its content. onTouchEvent
 * turns finger travel, slowed by OFFSET_RADIO, into these two sizes; on release it decides whether
 * to refresh or load more, then starts mScroller, and computeScroll applies each frame to
 * whichever part mScrollBack names. mPullRefreshing and mPullLoading block repeat callbacks until
 * stopRefresh or stopLoadMore clears them.
 */
package com.hc.ddmail.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.Scroller;
import android.widget.TextView;

import com.hc.ddmail.R;

/**
 * ListView with a pull-to-refresh header and a load-more footer. The header sits at position 0,
 * so adapter row i is list position i + 1. Pulling the header past its height and releasing calls
 * onRefresh; pulling up at the end, tapping the footer or scrolling to the end calls onLoadMore
 * (when loading is enabled). stopRefresh/stopLoadMore end the two states.
 */
public class XListView extends ListView implements AbsListView.OnScrollListener {

	/** Header and footer states */
	public static final int STATE_NORMAL = 0;
	public static final int STATE_READY = 1;
	public static final int STATE_LOADING = 2;

	/**
	 * Which part the running Scroller animation drives; read in computeScroll.
	 */
	private static final int SCROLLBACK_HEADER = 0;
	private static final int SCROLLBACK_FOOTER = 1;
	private static final int SCROLL_DURATION = 400;
	// Footer pull-up distance, in dp, past which a release loads more
	private static final int PULL_LOAD_MORE_DELTA = 50;
	/**
	 * Finger travel is divided by this; a 90 px move grows the header by 50 px.
	 */
	private static final float OFFSET_RADIO = 1.8f;

	/**
	 * -1 means no gesture is in progress; onTouchEvent then takes the current raw Y as its start.
	 */
	private float mLastY = -1;
	private Scroller mScroller;
	private int mScrollBack;
	private OnScrollListener mScrollListener;
	private int mScrollState = SCROLL_STATE_IDLE;
	private IXListViewListener mListViewListener;

	// 头部
	private LinearLayout mHeaderView;
	private View mHeaderContainer;
	private View mHeaderContent;
	private TextView mHeaderHintTextView;
	private TextView mHeaderTimeView;
	private ProgressBar mHeaderProgressBar;
	/**
	 * Full height of the header content. Pulling past it arms a refresh, and a refreshing header
	 * settles back to it.
	 */
	private int mHeaderViewHeight;
	private int mHeaderState = STATE_NORMAL;
	private boolean mEnablePullRefresh = true;
	private boolean mPullRefreshing = false;

	// 底部
	private LinearLayout mFooterView;
	private View mFooterContent;
	private TextView mFooterHintView;
	private ProgressBar mFooterProgressBar;
	private int mFooterState = STATE_NORMAL;
	private boolean mEnablePullLoad;
	private boolean mPullLoading;
	/**
	 * Ensures addFooterView runs once, even across several setAdapter calls.
	 */
	private boolean mIsFooterReady = false;
	/**
	 * Threshold in pixels; at density 2 it is 100.
	 */
	private int mPullLoadDelta;

	public XListView(Context context) {
		super(context);
		initWithContext(context);
	}

	public XListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initWithContext(context);
	}

	public XListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initWithContext(context);
	}

	private void initWithContext(Context context) {
		mScroller = new Scroller(context, new DecelerateInterpolator());
		super.setOnScrollListener(this);
		float density = context.getResources().getDisplayMetrics().density;
		mPullLoadDelta = (int) (PULL_LOAD_MORE_DELTA * density);

		// The header container starts at height 0 and grows as the user pulls.
		mHeaderView = new LinearLayout(context);
		mHeaderView.setOrientation(LinearLayout.VERTICAL);
		mHeaderContainer = LayoutInflater.from(context).inflate(R.layout.xlistview_header, null);
		mHeaderView.addView(mHeaderContainer, new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, 0));
		// Bottom gravity keeps the content at the bottom of the growing container, so it appears
		// from its lower edge first.
		mHeaderView.setGravity(Gravity.BOTTOM);
		mHeaderContent = mHeaderContainer.findViewById(R.id.xlistview_header_content);
		mHeaderHintTextView = (TextView) mHeaderContainer.findViewById(R.id.xlistview_header_hint_textview);
		mHeaderTimeView = (TextView) mHeaderContainer.findViewById(R.id.xlistview_header_time);
		mHeaderProgressBar = (ProgressBar) mHeaderContainer.findViewById(R.id.xlistview_header_progressbar);
		ViewGroup.LayoutParams lp = mHeaderContent.getLayoutParams();
		// Falls back to 60dp when the layout gives no fixed height.
		mHeaderViewHeight = lp != null && lp.height > 0 ? lp.height : (int) (60 * density);
		// Not selectable; it takes list position 0.
		addHeaderView(mHeaderView, null, false);

		mFooterView = new LinearLayout(context);
		mFooterView.setOrientation(LinearLayout.VERTICAL);
		View footer = LayoutInflater.from(context).inflate(R.layout.xlistview_footer, null);
		mFooterView.addView(footer, new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		mFooterContent = footer.findViewById(R.id.xlistview_footer_content);
		mFooterHintView = (TextView) footer.findViewById(R.id.xlistview_footer_hint_textview);
		mFooterProgressBar = (ProgressBar) footer.findViewById(R.id.xlistview_footer_progressbar);
		// Hidden until setPullLoadEnable(true)
		setFooterShown(false);
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		// The footer goes in once, before the adapter, so it stays the last row.
		if (!mIsFooterReady) {
			mIsFooterReady = true;
			addFooterView(mFooterView, null, false);
		}
		super.setAdapter(adapter);
	}

	/**
	 * Turns pull-to-refresh on or off.
	 */
	public void setPullRefreshEnable(boolean enable) {
		mEnablePullRefresh = enable;
		mHeaderContent.setVisibility(enable ? View.VISIBLE : View.INVISIBLE);
	}

	/**
	 * Turns load-more on or off; the footer shows only while it is on.
	 */
	public void setPullLoadEnable(boolean enable) {
		mEnablePullLoad = enable;
		if (!mEnablePullLoad) {
			setFooterShown(false);
			mFooterContent.setOnClickListener(null);
		} else {
			// Clears a leftover loading flag, so the tap and pull triggers work again.
			mPullLoading = false;
			setFooterShown(true);
			setFooterState(STATE_NORMAL);
			mFooterContent.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					startLoadMore();
				}
			});
		}
	}

	/**
	 * Ends the refresh: the header goes back up.
	 */
	public void stopRefresh() {
		if (mPullRefreshing) {
			mPullRefreshing = false;
			// With the flag already cleared, the reset scrolls the header back to 0.
			resetHeaderHeight();
		}
		setHeaderState(STATE_NORMAL);
	}

	/**
	 * Ends the loading of more rows.
	 */
	public void stopLoadMore() {
		if (mPullLoading) {
			mPullLoading = false;
		}
		setFooterState(STATE_NORMAL);
	}

	/**
	 * Text under the header hint, e.g. the last refresh time.
	 */
	public void setRefreshTime(String time) {
		mHeaderTimeView.setText(time);
	}

	public boolean isRefreshing() {
		return mPullRefreshing;
	}

	public boolean isLoadingMore() {
		return mPullLoading;
	}

	public void setXListViewListener(IXListViewListener l) {
		mListViewListener = l;
	}

	@Override
	public void setOnScrollListener(OnScrollListener l) {
		mScrollListener = l;
	}

	// ---------------------------------------------------------------- header

	private int getHeaderVisibleHeight() {
		return mHeaderContainer.getLayoutParams().height;
	}

	private void setHeaderVisibleHeight(int height) {
		if (height < 0) {
			height = 0;
		}
		ViewGroup.LayoutParams lp = mHeaderContainer.getLayoutParams();
		// Skips a layout pass when the height is unchanged.
		if (lp.height != height) {
			lp.height = height;
			mHeaderContainer.setLayoutParams(lp);
		}
	}

	private void setHeaderState(int state) {
		if (state == mHeaderState) {
			return;
		}
		mHeaderProgressBar.setVisibility(state == STATE_LOADING ? View.VISIBLE : View.GONE);
		switch (state) {
		case STATE_READY:
			mHeaderHintTextView.setText("松开刷新数据");
			break;
		case STATE_LOADING:
			mHeaderHintTextView.setText("正在加载...");
			break;
		default:
			mHeaderHintTextView.setText("下拉刷新");
			break;
		}
		mHeaderState = state;
	}

	private void updateHeaderHeight(float delta) {
		// delta is negative when the finger moves back up, which shrinks the header;
		// setHeaderVisibleHeight clamps the result at 0.
		setHeaderVisibleHeight((int) delta + getHeaderVisibleHeight());
		if (mEnablePullRefresh && !mPullRefreshing) {
			// While refreshing, the hint stays on the loading text.
			setHeaderState(getHeaderVisibleHeight() > mHeaderViewHeight ? STATE_READY : STATE_NORMAL);
		}
		// Keeps the list at its top row, so the growing header stays in view.
		setSelection(0);
	}

	/**
	 * Scrolls the header back: to its full height while refreshing, else out of sight.
	 */
	private void resetHeaderHeight() {
		int height = getHeaderVisibleHeight();
		if (height == 0) {
			return;
		}
		// A refreshing header at or below full height is left as it is; with a full height of 120,
		// a height of 120 returns here.
		if (mPullRefreshing && height <= mHeaderViewHeight) {
			return;
		}
		int finalHeight = mPullRefreshing ? mHeaderViewHeight : 0;
		mScrollBack = SCROLLBACK_HEADER;
		// Animates from the current height to the target; for example, 180 with a full height of
		// 120 while refreshing scrolls by -60.
		mScroller.startScroll(0, height, 0, finalHeight - height, SCROLL_DURATION);
		invalidate();
	}

	// ---------------------------------------------------------------- footer

	private void setFooterShown(boolean shown) {
		LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) mFooterContent.getLayoutParams();
		// Hidden means height 0 as well as GONE.
		lp.height = shown ? ViewGroup.LayoutParams.WRAP_CONTENT : 0;
		mFooterContent.setLayoutParams(lp);
		mFooterContent.setVisibility(shown ? View.VISIBLE : View.GONE);
	}

	private int getFooterBottomMargin() {
		return ((LinearLayout.LayoutParams) mFooterContent.getLayoutParams()).bottomMargin;
	}

	private void setFooterBottomMargin(int margin) {
		if (margin < 0) {
			margin = 0;
		}
		LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) mFooterContent.getLayoutParams();
		lp.bottomMargin = margin;
		mFooterContent.setLayoutParams(lp);
	}

	private void setFooterState(int state) {
		mFooterState = state;
		if (state == STATE_LOADING) {
			mFooterProgressBar.setVisibility(View.VISIBLE);
			mFooterHintView.setText("正在加载...");
		} else if (state == STATE_READY) {
			mFooterProgressBar.setVisibility(View.GONE);
			mFooterHintView.setText("松开载入更多");
		} else {
			mFooterProgressBar.setVisibility(View.GONE);
			mFooterHintView.setText("查看更多");
		}
	}

	private void updateFooterHeight(float delta) {
		int height = getFooterBottomMargin() + (int) delta;
		if (mEnablePullLoad && !mPullLoading) {
			// The state follows the would-be margin; with a threshold of 100, a margin of 120
			// reads as ready.
			setFooterState(height > mPullLoadDelta ? STATE_READY : STATE_NORMAL);
		}
		setFooterBottomMargin(height);
	}

	private void resetFooterHeight() {
		int bottomMargin = getFooterBottomMargin();
		if (bottomMargin > 0) {
			mScrollBack = SCROLLBACK_FOOTER;
			// Scrolls the margin back to 0 from wherever the pull left it.
			mScroller.startScroll(0, bottomMargin, 0, -bottomMargin, SCROLL_DURATION);
			invalidate();
		}
	}

	private void startLoadMore() {
		// The tap, the pull and the scroll-to-end all arrive here, so this guard stops a second
		// load while one is running.
		if (!mEnablePullLoad || mPullLoading) {
			return;
		}
		mPullLoading = true;
		setFooterState(STATE_LOADING);
		if (mListViewListener != null) {
			mListViewListener.onLoadMore();
		}
	}

	private void startRefresh() {
		// No guard here; the touch code checks mPullRefreshing before calling.
		mPullRefreshing = true;
		setHeaderState(STATE_LOADING);
		if (mListViewListener != null) {
			mListViewListener.onRefresh();
		}
	}

	// ---------------------------------------------------------------- touch

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// When no down was recorded, the first event seen starts the gesture, so deltaY begins at
		// 0.
		if (mLastY == -1) {
			mLastY = ev.getRawY();
		}
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			mLastY = ev.getRawY();
			break;
		case MotionEvent.ACTION_MOVE:
			final float deltaY = ev.getRawY() - mLastY;
			mLastY = ev.getRawY();
			// The header branch wins when position 0 is visible: it opens on a downward move and,
			// once open, also shrinks on upward moves. Otherwise the footer grows on upward moves
			// (-deltaY) when the last row is visible.
			if (getFirstVisiblePosition() == 0
					&& (getHeaderVisibleHeight() > 0 || deltaY > 0) && mEnablePullRefresh) {
				// 第一项显示，且头部已露出或者下拉
				updateHeaderHeight(deltaY / OFFSET_RADIO);
			} else if (isLastRowVisible() && mEnablePullLoad
					&& (getFooterBottomMargin() > 0 || deltaY < 0)) {
				// 最后一项显示，上拉加载
				updateFooterHeight(-deltaY / OFFSET_RADIO);
			}
			break;
		default:
			// ACTION_UP / ACTION_CANCEL
			mLastY = -1;
			// On release, a header pulled past full height starts a refresh. The reset follows in
			// both cases: to full height while refreshing, otherwise to 0.
			if (getFirstVisiblePosition() == 0 && getHeaderVisibleHeight() > 0) {
				if (mEnablePullRefresh && !mPullRefreshing
						&& getHeaderVisibleHeight() > mHeaderViewHeight) {
					startRefresh();
				}
				resetHeaderHeight();
			}
			if (getFooterBottomMargin() > 0) {
				// A footer pulled past the threshold loads more; the margin animates back to 0
				// either way.
				if (mEnablePullLoad && getFooterBottomMargin() > mPullLoadDelta) {
					startLoadMore();
				}
				resetFooterHeight();
			}
			break;
		}
		// The superclass still handles the event, so the list scrolls as usual.
		return super.onTouchEvent(ev);
	}

	private boolean isLastRowVisible() {
		int count = getCount();
		// getCount includes the header and footer rows, so this is true once the footer row is
		// reached.
		return count > 0 && getLastVisiblePosition() >= count - 1;
	}

	@Override
	public void computeScroll() {
		// While the Scroller runs, each frame sets the header height or footer margin to getCurrY;
		// postInvalidate requests the next frame until it finishes.
		if (mScroller.computeScrollOffset()) {
			if (mScrollBack == SCROLLBACK_HEADER) {
				setHeaderVisibleHeight(mScroller.getCurrY());
			} else {
				setFooterBottomMargin(mScroller.getCurrY());
			}
			postInvalidate();
		}
		super.computeScroll();
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		mScrollState = scrollState;
		// A scroll that comes to rest on the last row loads the next page (not at the end of a
		// pull on the header).
		if (scrollState == SCROLL_STATE_IDLE && isLastRowVisible()
				&& !mPullRefreshing && getHeaderVisibleHeight() == 0
				&& getCount() > getHeaderViewsCount() + getFooterViewsCount()) {
			// Also requires adapter rows beyond the header and footer, so an empty list never
			// triggers a load.
			startLoadMore();
		}
		if (mScrollListener != null) {
			mScrollListener.onScrollStateChanged(view, scrollState);
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		// Only forwarded; the list itself does nothing with these calls.
		if (mScrollListener != null) {
			mScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
		}
	}

	/**
	 * Called for a refresh (pull down) and for the next page (pull up, footer tap, end reached).
	 */
	public interface IXListViewListener {
		void onRefresh();

		void onLoadMore();
	}
}
