package com.hc.ddmail.model;

import java.io.Serializable;

/**
 * A product brand. value is the brand name; sortLetters and isSelect belong to the brand picker,
 * which sorts by letter and reads isSelect directly.
 */
public class Brand implements Serializable {
	/**
	 * Fixed at 1 so brands passed between screens stay readable while the fields remain
	 * compatible.
	 */
	private static final long serialVersionUID = 1L;

	// 品牌名称
	private String value;
	// 拼音首字母，非字母为 #
	private String sortLetters;
	// 是否选中
	public boolean isSelect;

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}

	public String getSortLetters() {
		return sortLetters;
	}

	public void setSortLetters(String sortLetters) {
		this.sortLetters = sortLetters;
	}

	/**
	 * isSelect is public and read directly by the picker, so changes can bypass this getter and
	 * setter.
	 */
	public boolean isSelect() {
		return isSelect;
	}

	public void setSelect(boolean isSelect) {
		this.isSelect = isSelect;
	}

	@Override
	public String toString() {
		return "Brand [value=" + value + ", sortLetters=" + sortLetters + ", isSelect=" + isSelect + "]";
	}
}
