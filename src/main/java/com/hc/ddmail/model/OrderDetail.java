/*
 * Carries the details of one order: status, receiver name, phone and address, shop phone, counts,
 * purchase time, message, codes, close reason and invoice flag. It also carries a parent-order
 * flag, child order list, amounts and gifts. It implements Serializable, so the objects held in
 * its fields, including the caller's lists, must be serializable at runtime for serialization to
 * succeed. The shorter constructor fills only the basic fields and leaves the parent, child and
 * amount fields at their initial values. Amounts are kept as doubles, unlike Order, which stores
 * its total as text.
 */
package com.hc.ddmail.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class OrderDetail implements Serializable{

	int orderStatus = 0;
	String takeDelivery;
	String takeDelivery_phone;
	String takeDelivery_address;
	String shopPhone;
	int category = 0;
	int productQuantity = 0;
	String buyTime;
	String leaveWord;
	String orderCode;
	String closeReson;
	boolean invoice;
	String ordergood;
	
	/**
	 * Defaults to false; only the long constructor and setParentOrder(boolean) change it.
	 */
	boolean isParentOrder = false;
	/**
	 * Empty by default; the long constructor stores the caller's list itself, so a null argument
	 * leaves it null.
	 */
	List<String> list_childOrder = new ArrayList<String>();
	
	String pid;
	/**
	 * Both amounts stay 0.0 after the short constructor.
	 */
	double actiCutpriceMoney;
	double totalAmount;
	List<String> gifts = new ArrayList<String>();
	String parentOrder;
	

	public boolean isInvoice() {
		return invoice;
	}

	public void setInvoice(boolean invoice) {
		this.invoice = invoice;
	}

	public String getOrdergood() {
		return ordergood;
	}

	public void setOrdergood(String ordergood) {
		this.ordergood = ordergood;
	}


	/**
	 * Leaves isParentOrder false, pid and parentOrder null, list_childOrder and gifts empty, and
	 * both amounts at 0.0.
	 */
	public OrderDetail(int orderStatus, String takeDelivery,
			String takeDelivery_phone, String takeDelivery_address,
			int category, int productQuantity, String buyTime,
			String leaveWord, String shopPhone,String orderCode,String closeReson,boolean invoice,String ordergood) {
		super();
		this.orderStatus = orderStatus;
		this.takeDelivery = takeDelivery;
		this.takeDelivery_phone = takeDelivery_phone;
		this.takeDelivery_address = takeDelivery_address;
		this.category = category;
		this.productQuantity = productQuantity;
		this.buyTime = buyTime;
		this.leaveWord = leaveWord;
		this.shopPhone = shopPhone;
		this.orderCode = orderCode;
		this.closeReson = closeReson;
		this.invoice = invoice;
		this.ordergood=ordergood;
	}
	
	/**
	 * Arguments after closeReson fill the parent, child and amount fields; both lists are stored
	 * by reference, not copied.
	 */
	public OrderDetail(int orderStatus, String takeDelivery,
			String takeDelivery_phone, String takeDelivery_address,
			int category, int productQuantity, String buyTime,
			String leaveWord, String shopPhone,String orderCode,String closeReson,boolean isParentOrder,String pid,List<String> list_childOrder,double actiCutpriceMoney,double totalAmount,List<String>gifts,String parentOrder,boolean invoice,String ordergood) {
		super();
		this.orderStatus = orderStatus;
		this.takeDelivery = takeDelivery;
		this.takeDelivery_phone = takeDelivery_phone;
		this.takeDelivery_address = takeDelivery_address;
		this.category = category;
		this.productQuantity = productQuantity;
		this.buyTime = buyTime;
		this.leaveWord = leaveWord;
		this.shopPhone = shopPhone;
		this.orderCode = orderCode;
		this.closeReson = closeReson;
		
		this.isParentOrder = isParentOrder;
		this.pid = pid;
		this.list_childOrder = list_childOrder;
		
		this.actiCutpriceMoney = actiCutpriceMoney;
		this.totalAmount = totalAmount;
		this.gifts=gifts;
		this.parentOrder=parentOrder;
		this.invoice=invoice;
		this.ordergood=ordergood;
	}
	
	

	public String getParentOrder() {
		return parentOrder;
	}

	/**
	 * Overloaded with setParentOrder(boolean): this String version sets the parent order code,
	 * while the boolean version sets the isParentOrder flag, so the argument's type decides which
	 * field changes.
	 */
	public void setParentOrder(String parentOrder) {
		this.parentOrder = parentOrder;
	}

	public String getPid() {
		return pid;
	}

	public void setPid(String pid) {
		this.pid = pid;
	}

	/**
	 * Reads the isParentOrder flag, while getParentOrder returns the parent order code.
	 */
	public boolean isParentOrder() {
		return isParentOrder;
	}

	public void setParentOrder(boolean isParentOrder) {
		this.isParentOrder = isParentOrder;
	}

	public List<String> getList_childOrder() {
		return list_childOrder;
	}

	public void setList_childOrder(List<String> list_childOrder) {
		this.list_childOrder = list_childOrder;
	}

	public double getActiCutpriceMoney() {
		return actiCutpriceMoney;
	}

	public void setActiCutpriceMoney(double actiCutpriceMoney) {
		this.actiCutpriceMoney = actiCutpriceMoney;
	}

	public double getTotalAmount() {
		return totalAmount;
	}

	public void setTotalAmount(double totalAmount) {
		this.totalAmount = totalAmount;
	}

	public List<String> getGifts() {
		return gifts;
	}

	public void setGifts(List<String> gifts) {
		this.gifts = gifts;
	}

	public String getOrderCode() {
		return orderCode;
	}

	public void setOrderCode(String orderCode) {
		this.orderCode = orderCode;
	}

	public int getOrderStatus() {
		return orderStatus;
	}

	public void setOrderStatus(int orderStatus) {
		this.orderStatus = orderStatus;
	}

	public String getTakeDelivery() {
		return takeDelivery;
	}

	public void setTakeDelivery(String takeDelivery) {
		this.takeDelivery = takeDelivery;
	}

	public String getTakeDelivery_phone() {
		return takeDelivery_phone;
	}

	public void setTakeDelivery_phone(String takeDelivery_phone) {
		this.takeDelivery_phone = takeDelivery_phone;
	}

	public String getTakeDelivery_address() {
		return takeDelivery_address;
	}

	public void setTakeDelivery_address(String takeDelivery_address) {
		this.takeDelivery_address = takeDelivery_address;
	}

	public int getCategory() {
		return category;
	}

	public void setCategory(int category) {
		this.category = category;
	}

	public int getProductQuantity() {
		return productQuantity;
	}

	public void setProductQuantity(int productQuantity) {
		this.productQuantity = productQuantity;
	}

	public String getBuyTime() {
		return buyTime;
	}

	public void setBuyTime(String buyTime) {
		this.buyTime = buyTime;
	}

	public String getLeaveWord() {
		return leaveWord;
	}

	public void setLeaveWord(String leaveWord) {
		this.leaveWord = leaveWord;
	}

	public String getShopPhone() {
		return shopPhone;
	}

	public void setShopPhone(String shopPhone) {
		this.shopPhone = shopPhone;
	}

	public String getCloseReson() {
		return closeReson;
	}

	public void setCloseReson(String closeReson) {
		this.closeReson = closeReson;
	}

	@Override
	public String toString() {
		// Prints only the basic fields plus ordergood and invoice; the order code, close reason,
		// parent and child data, amounts and gifts are left out.
		return "OrderDetail [orderStatus=" + orderStatus + ", takeDelivery="
				+ takeDelivery + ", takeDelivery_phone=" + takeDelivery_phone
				+ ", takeDelivery_address=" + takeDelivery_address
				+ ", shopPhone=" + shopPhone + ", category=" + category
				+ ", productQuantity=" + productQuantity + ", buyTime="
				+ buyTime + ", leaveWord=" + leaveWord + "], ordergood="+ordergood+"],invoice="+invoice;
	}
	
	
	
}
