/*
 * Drives an XListView with both pull refresh and load more enabled by sending it synthetic drags,
 * footer taps and a scroll-state change, counting the listener's onRefresh and onLoadMore calls.
 * The tests check that a long pull down refreshes and a pull up loads more. They also check that a
 * second request is ignored until stopRefresh or stopLoadMore is called, and that disabling load
 * more blocks every route to it. setUp must attach the listener and adapter and lay the list out
 * before any event is sent.
 */
package com.hc.ddmail.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;

import com.hc.ddmail.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** XListView: a pull past the header refreshes, the footer loads more, and stop* end both. */
@RunWith(RobolectricTestRunner.class)
public class XListViewTest {

	private XListView list;
	/**
	 * Counters bumped by the listener, so each test can assert exactly how many times each
	 * callback fired.
	 */
	private int refreshes;
	private int loads;

	@Before
	public void setUp() {
		Context context = RuntimeEnvironment.getApplication();
		list = new XListView(context);
		list.setPullRefreshEnable(true);
		list.setPullLoadEnable(true);
		list.setXListViewListener(new XListView.IXListViewListener() {
			@Override
			public void onRefresh() {
				refreshes++;
			}

			@Override
			public void onLoadMore() {
				loads++;
			}
		});
		// Three short rows leave the 800 px list showing every item, so the drags below act where
		// both its top and its end are in view.
		list.setAdapter(new ArrayAdapter<String>(context, android.R.layout.simple_list_item_1,
				new String[] { "a", "b", "c" }));
		list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
		list.layout(0, 0, 480, 800);
	}

	/** A finger from fromY to toY in ten steps, then lifted. */
	private void drag(float fromY, float toY) {
		long down = SystemClock.uptimeMillis();
		send(down, MotionEvent.ACTION_DOWN, fromY);
		for (int i = 1; i <= 10; i++) {
			// Steps are even: drag(100, 600) moves 50 px each time, to 150, 200 and so on up to
			// 600.
			send(down, MotionEvent.ACTION_MOVE, fromY + (toY - fromY) * i / 10);
		}
		send(down, MotionEvent.ACTION_UP, toY);
	}

	private void send(long downTime, int action, float y) {
		// Every event shares the ACTION_DOWN time, so the list sees one gesture; x = 100 is simply
		// a point inside the 480 px width.
		MotionEvent ev = MotionEvent.obtain(downTime, SystemClock.uptimeMillis(), action, 100, y, 0);
		// Calls onTouchEvent directly, skipping dispatch and interception, so only the list's own
		// touch handling is tested.
		list.onTouchEvent(ev);
		ev.recycle();
	}

	@Test
	public void pullPastHeaderRefreshesOnceUntilStopped() {
		// A 40 px pull is expected to stay under the refresh threshold, while the 500 px pull
		// below passes it.
		drag(100, 140);
		assertEquals("a short pull does not refresh", 0, refreshes);

		drag(100, 600);
		assertEquals(1, refreshes);
		assertTrue(list.isRefreshing());

		drag(100, 600);
		assertEquals("no second refresh while refreshing", 1, refreshes);

		list.stopRefresh();
		assertFalse(list.isRefreshing());
		drag(100, 600);
		assertEquals(2, refreshes);
		assertEquals("a pull down loads nothing", 0, loads);
	}

	@Test
	public void pullUpAtTheEndOrFooterTapLoadsMoreUntilStopped() {
		drag(600, 100);
		assertEquals(1, loads);
		assertTrue(list.isLoadingMore());

		// The footer's content view is looked up by id through the list, so the same view is
		// tapped before and after stopLoadMore.
		View footer = list.findViewById(R.id.xlistview_footer_content);
		footer.performClick();
		assertEquals("no second load while loading", 1, loads);

		list.stopLoadMore();
		assertFalse(list.isLoadingMore());
		footer.performClick();
		assertEquals(2, loads);
		assertEquals(0, refreshes);
	}

	@Test
	public void scrollComingToRestAtTheEndLoadsMore() {
		// Reporting the idle scroll state directly stands in for a scroll coming to rest while the
		// list's end is shown.
		list.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
		assertEquals(1, loads);
	}

	@Test
	public void noLoadingWhenDisabled() {
		// With load more disabled, the footer is expected to be GONE, and the drag, tap and idle
		// scroll must all leave the load count at zero.
		list.setPullLoadEnable(false);
		View footer = list.findViewById(R.id.xlistview_footer_content);
		assertEquals(View.GONE, footer.getVisibility());
		drag(600, 100);
		footer.performClick();
		list.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
		assertEquals(0, loads);
	}
}
