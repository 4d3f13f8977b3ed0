/*
 * Converts between dp and px using the display density of the given context's resources.
 */
package com.hc.ddmail.utils;

import android.content.Context;

/**
 * dp、px转换
 */
public class PixelUtil {

	public static int dp2px(float dp, Context context) {
		float density = context.getResources().getDisplayMetrics().density;
		// Adding 0.5 before the int cast rounds non-negative results to nearest: 3 dp at density
		// 1.5 is 4.5, plus 0.5 gives 5 px.
		return (int) (dp * density + 0.5f);
	}

	public static int px2dp(float px, Context context) {
		float density = context.getResources().getDisplayMetrics().density;
		return (int) (px / density + 0.5f);
	}
}
