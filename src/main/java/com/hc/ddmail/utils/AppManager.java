/*
 * Keeps one process-wide stack of the activities callers register, newest last, and finishes them
 * one at a time, by class, all but the newest, or all. Every bulk finish loops over a copy and
 * goes through finishActivity(Activity), which removes the entry and then calls finish. Entries
 * are added only by addActivity.
 */
package com.hc.ddmail.utils;

import android.app.Activity;
import android.content.Context;

import java.util.ArrayList;
import java.util.List;
import java.util.Stack;

/**
 * 应用中打开的Activity的栈,用于关闭页面和退出应用
 */
public class AppManager {
	/**
	 * Static, so it is shared by every caller whether or not getAppManager has built the instance.
	 */
	private static Stack<Activity> activityStack = new Stack<Activity>();
	private static AppManager instance;

	private AppManager() {
	}

	public static AppManager getAppManager() {
		if (instance == null) {
			instance = new AppManager();
		}
		return instance;
	}

	/**栈的副本,遍历时可以关闭页面*/
	public static List<Activity> getStack() {
		return new ArrayList<Activity>(activityStack);
	}

	public static int getStackSize() {
		return activityStack.size();
	}

	/**
	 * 添加Activity到栈
	 */
	public void addActivity(Activity activity) {
		activityStack.add(activity);
	}

	/**
	 * 当前Activity(最后压入的)
	 */
	public Activity currentActivity() {
		return activityStack.isEmpty() ? null : activityStack.lastElement();
	}

	/**
	 * 关闭当前Activity(最后压入的)
	 */
	public void finishActivity() {
		if (!activityStack.isEmpty()) {
			finishActivity(activityStack.lastElement());
		}
	}

	/**
	 * 关闭指定的Activity并移出栈
	 */
	public void finishActivity(Activity activity) {
		if (activity != null) {
			// Stack.remove drops only the first entry equal to the activity, so an activity added
			// twice keeps its second entry.
			activityStack.remove(activity);
			// An activity already finishing is still removed but not finished a second time.
			if (!activity.isFinishing()) {
				activity.finish();
			}
		}
	}

	/**
	 * 关闭指定类名的Activity
	 */
	public void finishActivity(Class<?> cls) {
		for (Activity activity : getStack()) {
			// Exact class match: subclasses of cls are left open.
			if (activity.getClass().equals(cls)) {
				finishActivity(activity);
			}
		}
	}

	/**
	 * 关闭除当前Activity外的所有Activity
	 */
	public void finishNoCurrentActivity() {
		Activity current = currentActivity();
		for (Activity activity : getStack()) {
			// Identity compare with the newest entry; with an empty stack current is null and the
			// loop has nothing to visit.
			if (activity != current) {
				finishActivity(activity);
			}
		}
	}

	/**
	 * 关闭所有Activity
	 */
	public void finishAllActivity() {
		for (Activity activity : getStack()) {
			finishActivity(activity);
		}
		activityStack.clear();
	}

	/**
	 * 退出应用:关闭所有页面(不结束进程)
	 */
	public void AppExit(Context context) {
		// context is not used.
		finishAllActivity();
	}
}
