/*
 * Debounces taps with two separate timestamps, each read and written under the class lock, so the
 * 1 s guard and the 0.5 s guard never affect each other.
 */
package com.hc.ddmail.utils;

/**
 * 防止快速重复点击
 */
public class DoubleClickUtils {
	private static long lastClickTime;
	private static long lastClickTime2;

	/**
	 * 距上次调用不到1秒时返回true
	 */
	public static synchronized boolean isFastClick() {
		long time = System.currentTimeMillis();
		if (time - lastClickTime < 1000) {
			return true;
		}
		// Only an accepted call moves the mark: calls at 0, 300, 600 and 900 ms give false, true,
		// true, true, and the next false comes at 1000 ms or later.
		lastClickTime = time;
		return false;
	}

	/**
	 * 距上次调用不到0.5秒时返回true(购物车数量修改用)
	 */
	public static synchronized boolean isFastClick2() {
		long time = System.currentTimeMillis();
		if (time - lastClickTime2 < 500) {
			return true;
		}
		lastClickTime2 = time;
		return false;
	}
}
