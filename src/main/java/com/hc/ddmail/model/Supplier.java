package com.hc.ddmail.model;

/**
 * A supplier of the (locally built) supplier list: portrait picture, name and a count.
 */
public class Supplier {
	// 头像，可为 drawable:// 地址
	private String imgUrl;
	private String name;
	// 关注数
	private int count;

	/**
	 * Unlike the other models this class is not Serializable, so it cannot be put in an Intent
	 * extra as it stands.
	 */
	public Supplier() {
	}

	public Supplier(String imgUrl, String name, int count) {
		this.imgUrl = imgUrl;
		this.name = name;
		this.count = count;
	}

	public String getImgUrl() {
		return imgUrl;
	}

	public void setImgUrl(String imgUrl) {
		this.imgUrl = imgUrl;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public int getCount() {
		return count;
	}

	public void setCount(int count) {
		this.count = count;
	}

	@Override
	public String toString() {
		return "Supplier [imgUrl=" + imgUrl + ", name=" + name + ", count=" + count + "]";
	}
}
