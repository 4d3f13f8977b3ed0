/*
 * Orders brands by their sort letters, treating a missing letter as #, and puts # after every
 * other value.
 */
package com.hc.ddmail.utils;

import com.hc.ddmail.model.Brand;

import java.util.Comparator;

/**
 * 品牌按首字母排序,#排在最后
 */
public class PinyinComparator implements Comparator<Brand> {

	@Override
	public int compare(Brand o1, Brand o2) {
		String s1 = o1.getSortLetters() == null ? "#" : o1.getSortLetters();
		String s2 = o2.getSortLetters() == null ? "#" : o2.getSortLetters();
		// Equal keys, two # included, give 0 first; otherwise "A" against "#" gives -1 so # lands
		// last, and two letters fall to String.compareTo.
		if (s1.equals(s2)) {
			return 0;
		} else if (s1.equals("#")) {
			return 1;
		} else if (s2.equals("#")) {
			return -1;
		}
		return s1.compareTo(s2);
	}
}
