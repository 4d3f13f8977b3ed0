/*
 * Holds app-wide mutable state in static fields that screens read and write directly, with no
 * locking. exit closes a batch of activities gathered in a list such as list_activity.
 */
package com.hc.ddmail.utils;

import android.app.Activity;

import com.hc.ddmail.model.Member;
import com.hc.ddmail.model.ProductOld;

import java.util.ArrayList;
import java.util.List;

/**
 * 全局变量
 */
public class GlobalParams {
	/**每页条数*/
	public static int PAGE_SIZE = 10;
	/**网络状态 0:无网络,1:wifi,2:移动网络*/
	public static int WIFI_STATE = 1;
	/**登录的会员*/
	public static Member member = null;
	/**是否已登录*/
	public static boolean isLogin = false;
	/**是否认证通过*/
	public static boolean isCertification = false;
	/**是否已绑定手机*/
	public static boolean isSafebinding = false;
	/**是否从登录或注册页进入*/
	public static boolean isLoginOrRegister = false;
	/**版本更新是否已提示过*/
	public static boolean isShowAppUpdate = false;
	/**是否显示推送设置页(第一次打开)*/
	public static boolean t_isShowPushModel = false;
	/**底部选中的tab 0:首页,1:搜索,2:购物车,3:我的*/
	public static int bottom_tag = 0;
	/**从哪里去登录:home,buy,my,msg,proList,proDetail*/
	public static String bottom_type = "home";
	/**再来一单的购物车id*/
	public static List<String> buyAgainIds = new ArrayList<String>();
	/**购物车(旧)*/
	public static List<ProductOld> list_shopping = new ArrayList<ProductOld>();
	/**注册、找回密码等流程中打开的页面,流程结束时一起关闭*/
	public static List<Activity> list_activity = new ArrayList<Activity>();

	/**
	 * 关闭列表中的页面并清空列表
	 */
	public static void exit(List<Activity> activities) {
		for (Activity activity : activities) {
			// Null entries and activities already finishing are skipped, so finish is not called
			// on them a second time.
			if (activity != null && !activity.isFinishing()) {
				activity.finish();
			}
		}
		// The passed list is emptied, even when it is list_activity itself, so it drops its
		// references to the finished activities and the next flow starts with an empty list.
		activities.clear();
	}
}
