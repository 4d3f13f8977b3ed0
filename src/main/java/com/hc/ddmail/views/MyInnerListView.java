/*
 * Lets a ListView sit inside a ScrollView by measuring it tall enough for every row.
 */
package com.hc.ddmail.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListView;

/**
 * A ListView that shows all its rows, for use inside a ScrollView.
 */
public class MyInnerListView extends ListView {

	public MyInnerListView(Context context) {
		super(context);
	}

	public MyInnerListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MyInnerListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * The size is shifted right by 2 to leave MeasureSpec's two mode bits free. AT_MOST with this
	 * near-unbounded limit makes the list measure every row and take their summed height, while
	 * the width spec passes through unchanged.
	 */
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// 高度不受限制，显示全部条目
		int expandSpec = View.MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,
				View.MeasureSpec.AT_MOST);
		super.onMeasure(widthMeasureSpec, expandSpec);
	}
}
