/*
 * Carries one points record whose meaningful text fields depend on category, so a display must
 * branch on category before choosing which fields to read. All fields are plain values with no
 * checks; unset ones stay null, or 0 for category.
 */
package com.hc.ddmail.model;

/**
 * One change of the member's points. category decides which fields are shown: 1 admin
 * adjustment (remark), 2 order (pbImage, pbName, orderId), 4 payment (productName, remark),
 * 5 points exchange (cpImage, productName).
 */
public class IntegralDetail {
	// 1 调整，2 订单，4 回款，5 兑换
	private int category;
	private String remark;
	private String orderId;
	// 订单产品名称
	private String pbName;
	// 订单产品图片
	private String pbImage;
	private String productName;
	// 兑换产品图片
	private String cpImage;
	/**
	 * Kept as the text received; nothing here parses or formats it.
	 */
	private String createDate;
	// 积分变动，文本
	private String points;

	public int getCategory() {
		return category;
	}

	/**
	 * Any int is accepted; 3, or any value outside 1, 2, 4 and 5, matches none of the documented
	 * cases.
	 */
	public void setCategory(int category) {
		this.category = category;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public String getOrderId() {
		return orderId;
	}

	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}

	public String getPbName() {
		return pbName;
	}

	public void setPbName(String pbName) {
		this.pbName = pbName;
	}

	public String getPbImage() {
		return pbImage;
	}

	public void setPbImage(String pbImage) {
		this.pbImage = pbImage;
	}

	public String getProductName() {
		return productName;
	}

	public void setProductName(String productName) {
		this.productName = productName;
	}

	public String getCpImage() {
		return cpImage;
	}

	public void setCpImage(String cpImage) {
		this.cpImage = cpImage;
	}

	public String getCreateDate() {
		return createDate;
	}

	public void setCreateDate(String createDate) {
		this.createDate = createDate;
	}

	/**
	 * Text, not a number, so summing records needs each value parsed first, e.g. "10" and "5" give
	 * 15 only after Integer.parseInt; null when unset.
	 */
	public String getPoints() {
		return points;
	}

	public void setPoints(String points) {
		this.points = points;
	}

	@Override
	public String toString() {
		return "IntegralDetail [category=" + category + ", remark=" + remark + ", orderId=" + orderId + ", pbName=" + pbName + ", pbImage=" + pbImage + ", productName=" + productName + ", cpImage=" + cpImage + ", createDate=" + createDate + ", points=" + points + "]";
	}
}
