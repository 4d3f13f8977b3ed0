/*
 * Checks the phone and Chinese-text checks in MatcherUtils, and how Order and OrderItem keep price
 * text and reformat numbers.
 */
package com.hc.ddmail.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.hc.ddmail.model.Order;
import com.hc.ddmail.model.OrderItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The input checks the screens use, with right and wrong inputs. */
@RunWith(RobolectricTestRunner.class)
public class MatcherUtilsTest {

	@Test
	public void phoneIsElevenDigitsStartingWithOne() {
		// Exactly 11 digits starting with 13 passes; 10 or 12 digits, a 12 prefix, a letter, empty
		// input and null all fail.
		assertTrue(MatcherUtils.isPhone("13800138000"));
		assertFalse(MatcherUtils.isPhone("1380013800"));
		assertFalse(MatcherUtils.isPhone("138001380001"));
		assertFalse(MatcherUtils.isPhone("12800138000"));
		assertFalse(MatcherUtils.isPhone("1380013800a"));
		assertFalse(MatcherUtils.isPhone(""));
		assertFalse(MatcherUtils.isPhone(null));
	}

	@Test
	public void chineseMeansOnlyChineseCharacters() {
		assertTrue(MatcherUtils.isChinese("开始时间"));
		assertTrue(MatcherUtils.isChinese("张三"));
		// Digits mixed in with Chinese fail, and so do empty input and null.
		assertFalse(MatcherUtils.isChinese("2016年05月01日"));
		assertFalse(MatcherUtils.isChinese("张三abc"));
		assertFalse(MatcherUtils.isChinese(""));
		assertFalse(MatcherUtils.isChinese(null));
	}

	@Test
	public void orderPricesWithChineseStayAsTheyAreAndNumbersAreFormatted() {
		Order order = new Order();
		order.setTotalAmount("暂无价格");
		assertEquals("暂无价格", order.getTotalAmount());
		// A number is stored in decimal form, so 12 reads back as 12.0, while text with Chinese is
		// kept as it was given.
		order.setTotalAmount("12");
		assertEquals("12.0", order.getTotalAmount());
		OrderItem item = new OrderItem();
		item.setProDealPrice("登录即享优惠");
		assertEquals("登录即享优惠", item.getProDealPrice());
		item.setProDealPrice("35.5");
		assertEquals("35.5", item.getProDealPrice());
	}

	@Test
	public void existChineseFindsAnyChineseCharacter() {
		// One Chinese character is enough; digits, empty input and null give false.
		assertTrue(MatcherUtils.isExistChinese("登录即享优惠"));
		assertFalse(MatcherUtils.isExistChinese("12.5"));
		assertFalse(MatcherUtils.isExistChinese(""));
		assertFalse(MatcherUtils.isExistChinese(null));
	}
}
