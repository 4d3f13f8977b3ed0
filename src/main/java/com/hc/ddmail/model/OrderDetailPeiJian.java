package com.hc.ddmail.model;

import java.util.ArrayList;

/**
 * A group of the order detail list: a header name and the order items under it.
 */
public class OrderDetailPeiJian {
	// 分组标题
	private String name;
	/**
	 * Text; parse it before any arithmetic.
	 */
	private String num;
	private ArrayList<OrderItem> orderItems;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getNum() {
		return num;
	}

	public void setNum(String num) {
		this.num = num;
	}

	/**
	 * Returns the stored list itself, so changes made through it change this group. Null until
	 * set.
	 */
	public ArrayList<OrderItem> getOrderItems() {
		return orderItems;
	}

	public void setOrderItems(ArrayList<OrderItem> orderItems) {
		this.orderItems = orderItems;
	}

	@Override
	public String toString() {
		return "OrderDetailPeiJian [name=" + name + ", num=" + num + ", orderItems=" + orderItems + "]";
	}
}
