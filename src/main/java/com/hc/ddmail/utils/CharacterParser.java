/*
 * Maps Chinese characters to lowercase pinyin initials by encoding each one to GB2312 and finding
 * which range in CODES holds its two-byte value; getSelling applies convert to each character and
 * leaves anything without a match unchanged.
 */
package com.hc.ddmail.utils;

import java.io.UnsupportedEncodingException;

/**
 * 汉字转拼音首字母(GB2312一级汉字按拼音排序,按编码区间取首字母)
 */
public class CharacterParser {
	/**一级汉字各首字母的起始编码,最后一个是一级汉字的结束编码*/
	private static final int[] CODES = { 0xB0A1, 0xB0C5, 0xB2C1, 0xB4EE, 0xB6EA, 0xB7A2, 0xB8C1,
			0xB9FE, 0xBBF7, 0xBFA6, 0xC0AC, 0xC2E8, 0xC4C3, 0xC5B6, 0xC5BE, 0xC6DA, 0xC8BB,
			0xC8F6, 0xCBFA, 0xCDDA, 0xCEF4, 0xD1B9, 0xD4D1, 0xD7FA };
	/**
	 * One entry fewer than CODES: LETTERS[i] covers codes from CODES[i] up to but not including
	 * CODES[i + 1], which keeps the lookup at i + 1 in bounds.
	 */
	private static final char[] LETTERS = { 'a', 'b', 'c', 'd', 'e', 'f', 'g', 'h', 'j', 'k', 'l',
			'm', 'n', 'o', 'p', 'q', 'r', 's', 't', 'w', 'x', 'y', 'z' };

	private static CharacterParser instance = new CharacterParser();

	public static CharacterParser getInstance() {
		return instance;
	}

	/**
	 * 一个汉字的拼音首字母(小写);不是一级汉字时原样返回
	 */
	public String convert(String str) {
		if (str == null || str.length() == 0) {
			return str;
		}
		char c = str.charAt(0);
		// ASCII comes back unchanged, case included.
		if (c < 128) {
			return String.valueOf(c);
		}
		try {
			byte[] bytes = String.valueOf(c).getBytes("GB2312");
			// A character with no GB2312 form encodes to a single replacement byte and is returned
			// as it was.
			if (bytes.length < 2) {
				return String.valueOf(c);
			}
			// The first byte is the high half. Example: a code with CODES[2] <= code < CODES[3]
			// gives LETTERS[2], 'c'.
			int code = ((bytes[0] & 0xff) << 8) | (bytes[1] & 0xff);
			for (int i = 0; i < LETTERS.length; i++) {
				if (code >= CODES[i] && code < CODES[i + 1]) {
					return String.valueOf(LETTERS[i]);
				}
			}
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return String.valueOf(c);
	}

	/**
	 * 词语转拼音:每个汉字换成拼音首字母,其他字符不变
	 */
	public String getSelling(String chs) {
		if (chs == null) {
			return "";
		}
		StringBuilder buffer = new StringBuilder();
		for (int i = 0; i < chs.length(); i++) {
			buffer.append(convert(chs.substring(i, i + 1)));
		}
		return buffer.toString();
	}
}
