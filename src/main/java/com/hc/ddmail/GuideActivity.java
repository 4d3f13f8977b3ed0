/*
 * Shows the first-run guide as three full-screen images in a ViewPager, with a start button that
 * appears only on the last page and opens MainActivity.
 */
package com.hc.ddmail;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import com.hc.ddmail.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 引导页：第一次打开时显示，最后一页的按钮进入首页
 */
public class GuideActivity extends BaseActivity {
	private ViewPager viewPager;
	private Button startBtn;
	/**
	 * Each id becomes one page, in this order; the button logic reads views.size(), so adding or
	 * removing ids needs no other change.
	 */
	private int[] guideIds = new int[] { R.drawable.qid1, R.drawable.qid2, R.drawable.qid3 };
	private List<View> views = new ArrayList<View>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_guide);
		viewPager = (ViewPager) findViewById(R.id.viewPager);
		startBtn = (Button) findViewById(R.id.orangeBtn);

		for (int id : guideIds) {
			ImageView iv = new ImageView(this);
			iv.setScaleType(ImageView.ScaleType.FIT_XY);
			iv.setImageResource(id);
			views.add(iv);
		}
		// The pages are the fixed ImageViews built above, so instantiateItem attaches the view at
		// that position and returns it as its own key, and isViewFromObject compares by identity.
		viewPager.setAdapter(new PagerAdapter() {
			@Override
			public int getCount() {
				return views.size();
			}

			@Override
			public boolean isViewFromObject(View view, Object object) {
				return view == object;
			}

			@Override
			public Object instantiateItem(ViewGroup container, int position) {
				container.addView(views.get(position));
				return views.get(position);
			}

			@Override
			public void destroyItem(ViewGroup container, int position, Object object) {
				container.removeView((View) object);
			}
		});
		// 按钮只在最后一页显示
		viewPager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				startBtn.setVisibility(position == views.size() - 1 ? View.VISIBLE : View.GONE);
			}
		});
		// onPageSelected does not fire for the first page, so the starting state is set here:
		// hidden with three pages, shown at once if there were only one.
		startBtn.setVisibility(views.size() == 1 ? View.VISIBLE : View.GONE);
		startBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(GuideActivity.this, MainActivity.class));
				// finish() removes the guide from the back stack, so Back from MainActivity does
				// not return here.
				finish();
			}
		});
	}
}
