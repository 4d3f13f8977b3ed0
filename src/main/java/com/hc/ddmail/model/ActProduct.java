/*
 * A mutable product record for an activity listing that carries catalog fields and activity fields
 * such as state, stock counts, floor price, limit and shipping address. Most accessors return
 * fields unchanged, but getSERIES replaces null or empty with an empty string, and getOEM_NO adds
 * a fixed prefix. Accessor names such as getCATEGORY_NAME or getpId differ from the field names
 * they use, which matters for any code that matches properties by name.
 */
package com.hc.ddmail.model;

import android.text.TextUtils;

public class ActProduct {
	private String categoryNameCn;
	private String productId;
	private String name;
	private String price;
	private String series;
	private String id;
	private String orgin;
	private String image;
	private String brandName;
	private String oemNo;
	private String checked;

	public String getFahuoAddress() {
		return fahuoAddress;
	}

	public void setFahuoAddress(String fahuoAddress) {
		this.fahuoAddress = fahuoAddress;
	}

	private String act_state;// 上下线状态
	private String activityType;// 活动总类型

	/**
	 * These int fields start at 0, so an unset stock count or limit reads as 0 rather than as
	 * missing.
	 */
	private int act_stock;// 限购数量
	private int act_stock_last;// 剩余数量
	private String act_cheapPrice;// 底价
	private String fahuoAddress;//发货地址

	public String getAct_state() {
		return act_state;
	}

	public void setAct_state(String act_state) {
		this.act_state = act_state;
	}

	public String getActivityType() {
		return activityType;
	}

	public void setActivityType(String activityType) {
		this.activityType = activityType;
	}

	public int getAct_stock() {
		return act_stock;
	}

	public void setAct_stock(int act_stock) {
		this.act_stock = act_stock;
	}

	public int getAct_stock_last() {
		return act_stock_last;
	}

	public void setAct_stock_last(int act_stock_last) {
		this.act_stock_last = act_stock_last;
	}

	public String getAct_cheapPrice() {
		return act_cheapPrice;
	}

	public void setAct_cheapPrice(String act_cheapPrice) {
		this.act_cheapPrice = act_cheapPrice;
	}

	public int getAct_limitNumber() {
		return act_limitNumber;
	}

	public void setAct_limitNumber(int act_limitNumber) {
		this.act_limitNumber = act_limitNumber;
	}

	private int act_limitNumber;// 单次限购

	private boolean isImage = false;

	public ActProduct() {

	}

	/**
	 * Price is passed after checked, near the end, rather than in field order, so arguments must
	 * follow this exact order. The activity fields and fahuoAddress are not set here and stay null
	 * or 0.
	 */
	public ActProduct(String categoryNameCn, String productId, String name, String series, String id, String orgin,
			String image, String brandName, String oemNo, String checked, String price, boolean isImage) {
		super();
		this.categoryNameCn = categoryNameCn;
		this.productId = productId;
		this.name = name;
		this.series = series;
		this.id = id;
		this.orgin = orgin;
		this.image = image;
		this.brandName = brandName;
		this.oemNo = oemNo;
		this.checked = checked;
		this.price = price;
		this.isImage = isImage;
	}

	public boolean getIsImage() {
		return isImage;
	}

	public void setIsImage(boolean isImage) {
		this.isImage = isImage;
	}

	public String getCATEGORY_NAME() {
		return categoryNameCn;
	}

	public void setCATEGORY_NAME(String cATEGORY_NAME) {
		this.categoryNameCn = cATEGORY_NAME;
	}

	public String getpId() {
		return productId;
	}

	public void setpId(String pId) {
		this.productId = pId;
	}

	public String getNAME() {
		return name;
	}

	public void setNAME(String nAME) {
		this.name = nAME;
	}

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	/**
	 * TextUtils.isEmpty is true for both null and "", so callers always get a non-null string; a
	 * null series comes back as "".
	 */
	public String getSERIES() {
		return TextUtils.isEmpty(series) ? "" : series;
	}

	public void setSERIES(String sERIES) {
		this.series = sERIES;
	}

	public void setID(String iD) {
		this.id = iD;
	}

	public String getORGIN() {
		return orgin;
	}

	public void setORGIN(String oRGIN) {
		this.orgin = oRGIN;
	}

	public String getIMAGE() {
		return image;
	}

	public void setIMAGE(String iMAGE) {
		this.image = iMAGE;
	}

	public String getBRAND_NAME() {
		return brandName;
	}

	public void setBRAND_NAME(String bRAND_NAME) {
		this.brandName = bRAND_NAME;
	}

	/**
	 * The prefix is added on every read. A stored "12345" returns "原厂编号 12345", and a null oemNo
	 * returns "原厂编号 null". Passing this result back into setOEM_NO would store the prefix as part
	 * of the value.
	 */
	public String getOEM_NO() {
		return "原厂编号 " + oemNo;
	}

	public void setOEM_NO(String oEM_NO) {
		this.oemNo = oEM_NO;
	}

	/**
	 * Prints the raw fields, so series and oemNo appear without the getter adjustments, and the
	 * activity fields and fahuoAddress are left out.
	 */
	@Override
	public String toString() {
		return "ActProduct [categoryNameCn=" + categoryNameCn + ", productId=" + productId + ", name=" + name
				+ ", series=" + series + ", id=" + id + ", orgin=" + orgin + ", image=" + image + ", brandName="
				+ brandName + ", oemNo=" + oemNo + ", checked=" + checked + ", price=" + price + ", isImage=" + isImage
				+ "]";
	}
	

}
