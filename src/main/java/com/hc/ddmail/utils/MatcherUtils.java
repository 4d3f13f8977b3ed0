/*
 * Checks user input against precompiled regular expressions; each check returns false for null
 * instead of throwing.
 */
package com.hc.ddmail.utils;

import java.util.regex.Pattern;

/**
 * 输入校验
 */
public class MatcherUtils {
	/**手机号:1开头的11位数字*/
	private static final Pattern PHONE = Pattern.compile("^1[3-9]\\d{9}$");
	/**汉字*/
	private static final Pattern CHINESE = Pattern.compile("[\u4e00-\u9fa5]");
	/**全是汉字*/
	private static final Pattern ALL_CHINESE = Pattern.compile("^[\u4e00-\u9fa5]+$");

	/**
	 * 是否是手机号
	 */
	public static boolean isPhone(String phone) {
		// matches() needs the whole string: a leading 1, a second digit from 3 to 9 and nine more
		// digits, eleven in all; a second digit of 2 fails.
		return phone != null && PHONE.matcher(phone).matches();
	}

	/**
	 * 是否全是汉字(如"公司全称由4-50个汉字组成")
	 */
	public static boolean isChinese(String str) {
		// The + needs at least one character, so an empty string gives false; length limits such
		// as 4 to 50 are not checked here.
		return str != null && ALL_CHINESE.matcher(str).matches();
	}

	/**
	 * 是否含有汉字
	 */
	public static boolean isExistChinese(String str) {
		// find() succeeds on any single character of the range anywhere in the string, so "abc中"
		// gives true.
		return str != null && CHINESE.matcher(str).find();
	}
}
