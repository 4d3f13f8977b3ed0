/*
 * Holds one product row as a plain serializable value: id, display text, image link, unit price as
 * text, quantity and a selection flag, all read and written through getters and setters with no
 * checks.
 */
package com.hc.ddmail.model;

import java.io.Serializable;

/**
 * A part of the old local cart and order lists. price is whole-number text.
 */
public class ProductOld implements Serializable {
	private static final long serialVersionUID = 1L;

	private int id;
	private String name;
	private String desc;
	private String code;
	private String imgUrl;
	// 单价，整数文本
	private String price;
	// 数量
	private int num;
	private boolean checked;

	public ProductOld() {
	}

	/**
	 * Leaves checked at false, while the no-argument constructor leaves every field at its default
	 * of 0, null or false.
	 */
	public ProductOld(int id, String name, String desc, String code, String imgUrl, String price, int num) {
		this.id = id;
		this.name = name;
		this.desc = desc;
		this.code = code;
		this.imgUrl = imgUrl;
		this.price = price;
		this.num = num;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getDesc() {
		return desc;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getImgUrl() {
		return imgUrl;
	}

	public void setImgUrl(String imgUrl) {
		this.imgUrl = imgUrl;
	}

	public String getPrice() {
		return price;
	}

	/**
	 * Stores the text as given; nothing here checks that it is a whole number.
	 */
	public void setPrice(String price) {
		this.price = price;
	}

	public int getNum() {
		return num;
	}

	/**
	 * No range check, so zero or negative counts are kept as passed.
	 */
	public void setNum(int num) {
		this.num = num;
	}

	public boolean isChecked() {
		return checked;
	}

	public void setChecked(boolean checked) {
		this.checked = checked;
	}

	@Override
	public String toString() {
		return "ProductOld [id=" + id + ", name=" + name + ", desc=" + desc + ", code=" + code + ", imgUrl=" + imgUrl + ", price=" + price + ", num=" + num + ", checked=" + checked + "]";
	}
}
