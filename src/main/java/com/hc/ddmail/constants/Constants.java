/*
 * Shared constants: storage paths, verification-code type strings passed between screens, order
 * status codes, product grade labels, home category and sort keys, skin APK file names, and one
 * mutable static holding the skin plugin context. Paths are computed once, when the class is first
 * loaded.
 */
package com.hc.ddmail.constants;

import android.os.Environment;

import com.hc.ddmail.utils.PluginProxyContext;

import java.io.File;

/**
 * 常量，公共变量
 */
public class Constants {
	public static final String KEFU_PHONE = "0000-0000000";

	/**
	 * Resolved from external storage at class load, so it reflects the storage location at the
	 * first use of Constants.
	 */
	public static final String rootDir = Environment.getExternalStorageDirectory()
			+ File.separator+"ddMail";//根目录
	/**
	 * Relative path, not prefixed with rootDir, unlike the two paths below it.
	 */
	public static final String imageCacheDir = "ddMail"+File.separator+"image";//根目录下
	/**
	 * Absolute path: rootDir followed by a separator and "user".
	 */
	public static final String userCacheDir = Constants.rootDir+ File.separator+"user";//根目录下
	public static final String crash = Constants.rootDir+ File.separator+"crash";//根目录下
	//==========================注册页===========================
	/**注册页注册短信验证码跳转*/
	public static final String CODE_REGISTER = "REGISTER_CODE";
	/**注册页忘记密码短信验证码跳转*/
	public static final String CODE_GETPASSWORD = "SMS:RETRIEVE_PASSWORD_CODE";
	/**注册页图形验证码跳转*/
	public static final String GRAPHIC_CODE = "REG_APP_CODE";
	
	
	/**忘记密码界面安全验证图形验证码跳转*/
	public static final String SAFE_GRAPHIC_CODE = "SAFE_APP_CODE";
	/**修改密码界面安全验证图形验证码跳转*/
	public static final String MODIFY_PASSWORD_CODE = "MODIFY_PASSWORD_APP_CODE";
	/**修改绑定手机界面安全验证图形验证码跳转*/
	public static final String MODIFY_PHONE_CODE = "MODIFY_PHONE_APP_CODE";
	/**输入新绑定验证图形验证码跳转*/
	public static final String MODIFY_NEW_PHONE_CODE = "MODIFY_NEW_PHONE_APP_CODE";
	/**忘记密码安全验证获取短信验证码跳转*/
	public static final String RETRIEVE_PASSWORD_CODE = "RETRIEVE_PASSWORD_APP_CODE";
	//=======================订单状态===================================
	/**订单状态 全部*/
	public static final int ORDER_ALL = 0;
	/**订单状态 已提交*/
	public static final int ORDER_YITIJIAO = 1;
	/**订单状态 备货中*/
	public static final int ORDER_BEIHUOZHONG = 2;
	/**订单状态 部分发货*/
	public static final int ORDER_BUFENFAHUO = 3;
	/**订单状态 已发货*/
	public static final int ORDER_YIFAHUO = 4;
	/**订单状态 关闭买家*/
	public static final int ORDER_GUANBI_MAIJIA = 5;
	/**订单状态 关闭卖家*/
	public static final int ORDER_GUANBI_KEFU = 6;
	
	public static final String PRODUCTGRADE_ALL = "";
	/**
	 * Grade values are literal text rather than numeric codes.
	 */
	public static final String PRODUCTGRADE_YUANCHANG = "原厂";
	public static final String PRODUCTGRADE_FUCHANG = "副厂";
	public static final String PRODUCTGRADE_PEITAO = "配套";
	
	
	/**筛选选择商品种类 1:品牌,2:企业*/
	public static final int HOME_CATEGORY_BRAND = 1;
	/**
	 * Categories are numbered 1 to 5 across this block and the next, so each value must stay
	 * distinct.
	 */
	public static final int HOME_CATEGORY_COMPANY = 2;
	
	/**筛选选择商品种类 3:申请中,4:活动*/
	public static final int HOME_CATEGORY_APPLY = 3;
	public static final int HOME_CATEGORY_ACTIVITY = 4;
	/**
	 * Continues the numbering after HOME_CATEGORY_ACTIVITY.
	 */
	public static final int HOME_CATEGORY_INTEGRAL = 5;
	/**商品排序方式*/
	public static final String PRODUCTSORT_PRICE_DESC = "price_desc";
	/**
	 * PRODUCTSORT_DEFAULT below holds the same string as the descending key, so the default sort
	 * is highest price first.
	 */
	public static final String PRODUCTSORT_PRICE_asc = "price_asc";
	/**商品默认排序*/
	public static final  String  PRODUCTSORT_DEFAULT= "price_desc";
	/**下载新皮肤apk文件名*/
	public static final String APPNEWSKINNAME="NewSkin.apk";
	/**替换资源文件名*/
	public static final String APPNAME2="DDMallSelfSkin.apk";
	//===============================插件化替换皮肤=====================================
	/**（插件化替换皮肤）上下文代理*/
	public static PluginProxyContext proxyContext = null;
}
