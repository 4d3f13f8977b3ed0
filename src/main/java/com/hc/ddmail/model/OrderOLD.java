/*
 * Holds an order in a simpler form: numeric id, state, order id, name, a date, and the price and
 * part count as text. It also holds the list of ProductOld parts bought, with counts of part
 * classes and quantity. It has a no-argument constructor, a full constructor and plain getters and
 * setters that do not transform any value.
 */
package com.hc.ddmail.model;

import java.util.ArrayList;

public class OrderOLD {

	private int id;
	private int state = 0;
	private String orderId;
	private String name;
	private String price;
	private String numberPeiJian;
	private String date;
	
	/**
	 * Null until set by the full constructor or setBuyPeiJians; the no-argument constructor leaves
	 * it null, unlike the lists in Order, which start empty.
	 */
	private ArrayList<ProductOld> buyPeiJians;//采购零件--封装
	private int peijianQuantity;
	private int peijianClass ;
	public OrderOLD() {
		super();
	}
	/**
	 * Parameter order differs from field order: name comes before orderId, and peijianClass before
	 * peijianQuantity, so positional callers must follow this signature.
	 */
	public OrderOLD(int id, int state, String name, String orderId, String price,
			String numberPeiJian, String date,ArrayList<ProductOld> buyPeiJians ,int peijianClass,int peijianQuantity) {
		super();
		this.id = id;
		this.state = state;
		this.name = name;
		this.orderId = orderId;
		this.price = price;
		this.numberPeiJian = numberPeiJian;
		this.date = date;
		this.buyPeiJians = buyPeiJians;
		this.peijianClass = peijianClass;
		this.peijianQuantity = peijianQuantity;
	}
	public int getId() {
		return id;
	}
	public ArrayList<ProductOld> getBuyPeiJians() {
		return buyPeiJians;
	}
	public void setBuyPeiJians(ArrayList<ProductOld> buyPeiJians) {
		this.buyPeiJians = buyPeiJians;
	}
	public int getPeijianClass() {
		return peijianClass;
	}
	public void setPeijianClass(int peijianClass) {
		this.peijianClass = peijianClass;
	}
	public int getPeijianQuantity() {
		return peijianQuantity;
	}
	public void setPeijianQuantity(int peijianQuantity) {
		this.peijianQuantity = peijianQuantity;
	}
	public void setId(int id) {
		this.id = id;
	}
	public int getState() {
		return state;
	}
	public void setState(int state) {
		this.state = state;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getOrderId() {
		return orderId;
	}
	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}
	public String getPrice() {
		return price;
	}
	public void setPrice(String price) {
		this.price = price;
	}
	public String getNumberPeiJian() {
		return numberPeiJian;
	}
	public void setNumberPeiJian(String numberPeiJian) {
		this.numberPeiJian = numberPeiJian;
	}
	public String getDate() {
		return date;
	}
	public void setDate(String date) {
		this.date = date;
	}
	
	
}
