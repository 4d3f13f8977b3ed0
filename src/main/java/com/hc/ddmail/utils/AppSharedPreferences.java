/*
 * Wraps one private preferences file, named by the caller, with typed getters and setters for
 * login data, a first-launch flag, three skin time strings and five switches kept as ints. Every
 * write opens its own editor and commits synchronously, so each setter has written to disk before
 * it returns. Missing strings read as empty and missing switches as 1.
 */
package com.hc.ddmail.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 本地保存的用户信息和设置
 */
public class AppSharedPreferences {
	private SharedPreferences sp;

	public AppSharedPreferences(Context context, String name) {
		// getSharedPreferences hands back one shared object per name, so two wrappers built with
		// the same name see each other's writes.
		sp = context.getSharedPreferences(name, Context.MODE_PRIVATE);
	}

	private String getString(String key) {
		// Absent keys read as empty text, so a caller cannot tell a missing value from a stored
		// empty one.
		return sp.getString(key, "");
	}

	private void putString(String key, String value) {
		// The boolean result of commit is dropped, so a failed write goes unreported.
		sp.edit().putString(key, value).commit();
	}

	private void putInt(String key, int value) {
		sp.edit().putInt(key, value).commit();
	}

	// ====================用户====================
	public String getUsername() {
		return getString("username");
	}

	public void setUsername(String username) {
		putString("username", username);
	}

	public String getPassword() {
		return getString("password");
	}

	public void setPassword(String password) {
		putString("password", password);
	}

	/**登录后的会话cookie,请求时放在Cookie头里*/
	public String getCookie() {
		return getString("cookie");
	}

	public void setCookie(String cookie) {
		putString("cookie", cookie);
	}

	// ====================第一次打开====================
	public boolean isFirstOpen() {
		// Reads true until setFirstOpen has stored false; nothing here sets it back.
		return sp.getBoolean("isFirstOpen", true);
	}

	public void setFirstOpen() {
		sp.edit().putBoolean("isFirstOpen", false).commit();
	}

	// ====================皮肤====================
	public String getSkinUploadTime() {
		return getString("skinUploadTime");
	}

	public void setSkinUploadTime(String time) {
		putString("skinUploadTime", time);
	}

	public String getSkinBeginTime() {
		return getString("skinBeginTime");
	}

	public void setSkinBeginTime(String time) {
		putString("skinBeginTime", time);
	}

	public String getSkinEndTime() {
		return getString("skinEndTime");
	}

	public void setSkinEndTime(String time) {
		putString("skinEndTime", time);
	}

	// ====================设置 1:开,0:关====================
	/**非wifi下加载图片*/
	public int getNotWifiLoadImage() {
		// With a default of 1, every switch reads as on until a value has been stored.
		return sp.getInt("notWifiLoadImage", 1);
	}

	public void setNotWifiLoadImage(int value) {
		// Any int is stored as given; the setter does not limit it to 1 or 0.
		putInt("notWifiLoadImage", value);
	}

	/**消息通知栏显示*/
	public int getMsgNotification() {
		return sp.getInt("msgNotification", 1);
	}

	public void setMsgNotification(int value) {
		putInt("msgNotification", value);
	}

	/**退出后仍接收通知*/
	public int getExitStillNotification() {
		return sp.getInt("exitStillNotification", 1);
	}

	public void setExitStillNotification(int value) {
		putInt("exitStillNotification", value);
	}

	/**通知震动*/
	public int getNotificationIsShake() {
		return sp.getInt("notificationIsShake", 1);
	}

	public void setNotificationIsShake(int value) {
		putInt("notificationIsShake", value);
	}

	/**通知声音*/
	public int getNotificationIsSound() {
		return sp.getInt("notificationIsSound", 1);
	}

	public void setNotificationIsSound(int value) {
		putInt("notificationIsSound", value);
	}
}
