/*
 * Holds one order message; the no-argument constructor leaves orderType at 0, which is the 生成
 * code, so an object never given a type reads as that kind.
 */
package com.hc.ddmail.model;

/**
 * An order message: orderType 0 生成, 1 发货, 2 取消.
 */
public class OrderMessage {
	private int orderType;
	private String orderDesc;
	// 时间
	private String ordreTime;

	public OrderMessage() {
	}

	public OrderMessage(int orderType, String orderDesc, String ordreTime) {
		this.orderType = orderType;
		this.orderDesc = orderDesc;
		this.ordreTime = ordreTime;
	}

	public int getOrderType() {
		return orderType;
	}

	public void setOrderType(int orderType) {
		this.orderType = orderType;
	}

	public String getOrderDesc() {
		return orderDesc;
	}

	public void setOrderDesc(String orderDesc) {
		this.orderDesc = orderDesc;
	}

	/**
	 * Spelled ordreTime in the field and both accessors; renaming one without the others breaks
	 * callers that use the existing names.
	 */
	public String getOrdreTime() {
		return ordreTime;
	}

	public void setOrdreTime(String ordreTime) {
		this.ordreTime = ordreTime;
	}

	@Override
	public String toString() {
		return "OrderMessage [orderType=" + orderType + ", orderDesc=" + orderDesc + ", ordreTime=" + ordreTime + "]";
	}
}
