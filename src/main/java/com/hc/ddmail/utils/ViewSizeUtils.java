/*
 * Sizes a view in code: the width comes from dp times a factor, and the height is a fixed ratio of
 * that width.
 */
package com.hc.ddmail.utils;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

/**
 * 代码里设置View的宽高
 */
public class ViewSizeUtils {

	/**
	 * 宽=widthDp*widthScale(dp),高=宽*heightScale
	 */
	public static void setWidthHeight(Context context, View view, float widthDp, float widthScale, float heightScale) {
		// With widthDp 360, widthScale 0.5 and density 2 the width is 360 px, and a heightScale of
		// 0.75 gives 270 px after the int cast.
		int width = PixelUtil.dp2px(widthDp * widthScale, context);
		ViewGroup.LayoutParams params = view.getLayoutParams();
		// Existing params are reused, keeping their type and any parent rules; new ones are made
		// only when the view has none.
		if (params == null) {
			params = new ViewGroup.LayoutParams(width, (int) (width * heightScale));
		}
		params.width = width;
		params.height = (int) (width * heightScale);
		view.setLayoutParams(params);
	}

	/**
	 * 同setWidthHeight,用于RelativeLayout里的View
	 */
	public static void setRlyWidthHeight(Context context, View view, float widthDp, float widthScale, float heightScale) {
		int width = PixelUtil.dp2px(widthDp * widthScale, context);
		ViewGroup.LayoutParams params = view.getLayoutParams();
		if (params == null) {
			// RelativeLayout params are made here, so a view with none yet fits a RelativeLayout
			// parent.
			params = new RelativeLayout.LayoutParams(width, (int) (width * heightScale));
		}
		params.width = width;
		params.height = (int) (width * heightScale);
		view.setLayoutParams(params);
	}
}
