package com.hc.ddmail.utils;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The input checks the screens use, with right and wrong inputs. */
@RunWith(RobolectricTestRunner.class)
public class MatcherUtilsTest {

	@Test
	public void phoneIsElevenDigitsStartingWithOne() {
		assertTrue(MatcherUtils.isPhone("13800138000"));
		assertTrue(MatcherUtils.isPhone("19912345678"));
		assertFalse(MatcherUtils.isPhone("1380013800"));
		assertFalse(MatcherUtils.isPhone("138001380001"));
		assertFalse(MatcherUtils.isPhone("23800138000"));
		assertFalse(MatcherUtils.isPhone("12800138000"));
		assertFalse(MatcherUtils.isPhone("1380013800a"));
		assertFalse(MatcherUtils.isPhone(""));
		assertFalse(MatcherUtils.isPhone(null));
	}

	@Test
	public void chineseMeansOnlyChineseCharacters() {
		assertTrue(MatcherUtils.isChinese("开始时间"));
		assertTrue(MatcherUtils.isChinese("张三"));
		assertFalse(MatcherUtils.isChinese("2016年05月01日"));
		assertFalse(MatcherUtils.isChinese("张三abc"));
		assertFalse(MatcherUtils.isChinese(""));
		assertFalse(MatcherUtils.isChinese(null));

		assertTrue(MatcherUtils.isAllChinese("暂无价格"));
		assertFalse(MatcherUtils.isAllChinese("12.5"));
		assertFalse(MatcherUtils.isAllChinese("登录后价格12"));
		assertFalse(MatcherUtils.isAllChinese(null));
	}

	@Test
	public void existChineseFindsAnyChineseCharacter() {
		assertTrue(MatcherUtils.isExistChinese("登录即享优惠"));
		assertTrue(MatcherUtils.isExistChinese("abc用户"));
		assertFalse(MatcherUtils.isExistChinese("12.5"));
		assertFalse(MatcherUtils.isExistChinese("user01"));
		assertFalse(MatcherUtils.isExistChinese(""));
		assertFalse(MatcherUtils.isExistChinese(null));
	}
}
