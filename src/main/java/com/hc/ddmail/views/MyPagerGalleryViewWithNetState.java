package com.hc.ddmail.views;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * Picture gallery: pages of pictures loaded from urls by Universal Image Loader, one dot each
 * in ovalLayout, turning by itself every switchTime ms (paused while touched). With no urls
 * it shows the local pictures imageIds; a picture that fails to load shows imageIds[0].
 */
public class MyPagerGalleryViewWithNetState extends MyViewPager {

	private final List<String> urls = new ArrayList<String>();
	private int[] imageIds = new int[0];
	private int switchTime = 0;
	private LinearLayout ovalLayout;
	private int focusedId, normalId;
	private TextView adgallerytxt;
	private String[] txtViewpager;
	private boolean showTxt;
	private DisplayImageOptions options;
	/**
	 * The main looper runs the page turns on the UI thread.
	 */
	private final Handler handler = new Handler(Looper.getMainLooper());
	private boolean timerRunning = false;

	private final Runnable switchTask = new Runnable() {
		@Override
		public void run() {
			int count = getCount();
			if (count > 1) {
				// After the last page it wraps round to the first.
				setCurrentItem((getCurrentItem() + 1) % count, true);
			}
			// The task posts itself again only while timerRunning; stopTimer clears the flag and
			// removes any pending post.
			if (timerRunning) {
				handler.postDelayed(this, switchTime);
			}
		}
	};

	public MyPagerGalleryViewWithNetState(Context context) {
		super(context);
	}

	public MyPagerGalleryViewWithNetState(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Fills the gallery and starts it.
	 *
	 * @param context      its onSimpleClickListener, if it is one, hears taps on a page
	 * @param mUris        picture urls
	 * @param imageIds     local pictures: shown when there are no urls; [0] also as the default
	 * @param switchTime   ms between pages; 0 or less: no auto-scroll
	 * @param ovalLayout   holds the dots (may be null)
	 * @param focusedId    the current page's dot
	 * @param normalId     the other dots
	 * @param adgallerytxt text for the current page (may be null)
	 * @param txtViewpager one text per page
	 * @param showTxt      whether adgallerytxt shows txtViewpager; when false it is hidden
	 */
	public void start(Context context, List<String> mUris, int[] imageIds, int switchTime,
			LinearLayout ovalLayout, int focusedId, int normalId, TextView adgallerytxt,
			String[] txtViewpager, boolean showTxt) {
		// Stopped first so a second start does not run two page-turn chains.
		stopTimer();
		this.urls.clear();
		if (mUris != null) {
			this.urls.addAll(mUris);
		}
		// A null imageIds becomes empty, so the length checks below need no null test.
		this.imageIds = imageIds != null ? imageIds : new int[0];
		this.switchTime = switchTime;
		this.ovalLayout = ovalLayout;
		this.focusedId = focusedId;
		this.normalId = normalId;
		this.adgallerytxt = adgallerytxt;
		this.txtViewpager = txtViewpager;
		this.showTxt = showTxt;
		// The click listener is set only when context implements it; otherwise an earlier listener
		// stays.
		if (context instanceof onSimpleClickListener) {
			setOnSimpleClickListener((onSimpleClickListener) context);
		}
		DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder().cacheInMemory(true)
				.cacheOnDisk(true);
		// The loading, empty-url and fail pictures are set only when there is an imageIds[0].
		if (this.imageIds.length > 0) {
			builder.showImageOnLoading(this.imageIds[0]).showImageForEmptyUri(this.imageIds[0])
					.showImageOnFail(this.imageIds[0]);
		}
		options = builder.build();

		setAdapter(new GalleryAdapter());
		setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				showPage(position);
			}
		});
		initOvalLayout();
		// showPage(0) sets the first page's dot and text directly instead of waiting for the
		// listener.
		setCurrentItem(0, false);
		showPage(0);
		startTimer();
	}

	/**
	 * Number of pages.
	 */
	public int getCount() {
		// Urls, when present, decide the page count; imageIds count only when there are none.
		return urls.size() > 0 ? urls.size() : imageIds.length;
	}

	public void startTimer() {
		// The timerRunning check keeps repeated calls from posting a second chain; one page or a
		// switchTime of 0 never starts it.
		if (switchTime > 0 && getCount() > 1 && !timerRunning) {
			timerRunning = true;
			handler.postDelayed(switchTask, switchTime);
		}
	}

	/**
	 * Stops the auto-scroll.
	 */
	public void stopTimer() {
		timerRunning = false;
		handler.removeCallbacks(switchTask);
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// 触摸时暂停自动切换
		int action = ev.getAction();
		// A down stops the turns; up or cancel start them again.
		if (action == MotionEvent.ACTION_DOWN) {
			stopTimer();
		} else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
			startTimer();
		}
		return super.dispatchTouchEvent(ev);
	}

	@Override
	protected void onDetachedFromWindow() {
		// Stopping here removes the pending post, so the handler no longer holds this view.
		stopTimer();
		super.onDetachedFromWindow();
	}

	private void initOvalLayout() {
		if (ovalLayout == null) {
			return;
		}
		ovalLayout.removeAllViews();
		int count = getCount();
		// One page or none shows no dots.
		if (count <= 1) {
			return;
		}
		float density = getResources().getDisplayMetrics().density;
		int size = (int) (8 * density);
		int margin = (int) (3 * density);
		for (int i = 0; i < count; i++) {
			ImageView dot = new ImageView(getContext());
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(size, size);
			lp.setMargins(margin, 0, margin, 0);
			dot.setLayoutParams(lp);
			dot.setBackgroundResource(normalId);
			ovalLayout.addView(dot);
		}
	}

	private void showPage(int position) {
		if (ovalLayout != null) {
			for (int i = 0; i < ovalLayout.getChildCount(); i++) {
				ovalLayout.getChildAt(i).setBackgroundResource(i == position ? focusedId : normalId);
			}
		}
		if (adgallerytxt != null) {
			// Pages beyond the texts, or showTxt false, hide the text view.
			if (showTxt && txtViewpager != null && position < txtViewpager.length) {
				adgallerytxt.setVisibility(View.VISIBLE);
				adgallerytxt.setText(txtViewpager[position]);
			} else {
				adgallerytxt.setVisibility(View.GONE);
			}
		}
	}

	private class GalleryAdapter extends PagerAdapter {

		@Override
		public int getCount() {
			return MyPagerGalleryViewWithNetState.this.getCount();
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			// Each page's key object is its own view.
			return view == object;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			ImageView imageView = new ImageView(container.getContext());
			imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
			imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.MATCH_PARENT));
			if (urls.size() > 0) {
				// If ImageLoader has not been initialised, imageIds[0] is shown; with no imageIds
				// the page stays blank.
				if (ImageLoader.getInstance().isInited()) {
					ImageLoader.getInstance().displayImage(urls.get(position), imageView, options);
				} else if (imageIds.length > 0) {
					imageView.setImageResource(imageIds[0]);
				}
			} else {
				// With no urls, the count equals imageIds.length, so position is always a valid
				// index.
				imageView.setImageResource(imageIds[position]);
			}
			container.addView(imageView);
			return imageView;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View) object);
		}

		@Override
		public void startUpdate(ViewGroup container) {
		}

		@Override
		public void finishUpdate(ViewGroup container) {
		}

		@Override
		public void setPrimaryItem(ViewGroup container, int position, Object object) {
		}
	}
}
