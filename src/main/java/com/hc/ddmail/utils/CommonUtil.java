/*
 * Small static helpers: a connectivity check and the display size in pixels.
 */
package com.hc.ddmail.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * 公共方法
 */
public class CommonUtil {

	/**
	 * 是否有可用网络
	 */
	public static boolean checkNetState(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (cm == null) {
			return false;
		}
		NetworkInfo info = cm.getActiveNetworkInfo();
		// False when no network is active or the active one is not connected yet.
		return info != null && info.isConnected();
	}

	/**屏幕宽度(px)*/
	public static int getScreenWidth(Context context) {
		// Read from the current display metrics, so width and height swap with orientation.
		return context.getResources().getDisplayMetrics().widthPixels;
	}

	/**屏幕高度(px)*/
	public static int getScreenHeight(Context context) {
		return context.getResources().getDisplayMetrics().heightPixels;
	}
}
