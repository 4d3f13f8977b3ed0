/*
 * Holds one order's data: codes, status, amounts, delivery contacts, messages, a list of OrderItem
 * lines, gifts and the links to a parent order. Every field is read and written through plain
 * accessors except the total amount. That amount is stored as text and reformatted on each read by
 * getTotalAmount, using MatcherUtils.isExistChinese and DecimalFormat. The item list is reached
 * through two accessor pairs, getItems/setItems and getOrderItems/setOrderItems, and both pairs
 * work on the same field. toString prints the stored fields, with the total amount as stored
 * rather than formatted.
 */
package com.hc.ddmail.model;

import com.hc.ddmail.utils.MatcherUtils;

import java.text.DecimalFormat;
import java.util.ArrayList;

public class Order {

	private String id;
	private boolean hasMore;
	private String orderCode;
	private int status;
	private String totalAmount;
	private int orderItemCount;
	private int orderProductCount;
	private String orderTime;
	private String sendMode;
	private String deliveryDetail;
	private String deliveryMan;
	private String salerPhone;
	private String deliveryTel;
	private String deliveryPhone;
	private String memberMessage;
	private String closeReson;
	
	/**
	 * Starts as an empty list, so a default-constructed order returns a non-null list; the full
	 * constructor and both item setters replace it with the caller's list, so a null argument
	 * leaves it null.
	 */
	private ArrayList<OrderItem> orderItems =new ArrayList<OrderItem>();
	private String pid;
	private String actiCutpriceMoney;
	/**
	 * Starts empty and changes only through setGifts; neither constructor fills it.
	 */
	private ArrayList<String> gifts =new ArrayList<String>();
	/**
	 * Defaults to 0.0; no constructor parameter sets it, so only setParentAmount changes it.
	 */
	private double parentAmount;
	private String parentOrder;
	private String ordergood;
	
	private boolean invoice;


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

	public Order() {	
	}	
	
	/**
	 * Sets every field except actiCutpriceMoney, gifts and parentAmount, which keep their initial
	 * values (null, an empty list and 0.0); the orderItems list is stored as passed, not copied.
	 */
	public Order(String id, boolean hasMore, String orderCode, int status,
			String totalAmount, int orderItemCount, int orderProductCount,
			String orderTime, String sendMode, String deliveryDetail,
			String deliveryMan, String salerPhone, String deliveryTel,
			String deliveryPhone, String memberMessage, String closeReson,
			ArrayList<OrderItem> orderItems, String pid,String parentOrder,String ordergood,boolean invoice) {
		super();
		this.id = id;
		this.hasMore = hasMore;
		this.orderCode = orderCode;
		this.status = status;
		this.totalAmount = totalAmount;
		this.orderItemCount = orderItemCount;
		this.orderProductCount = orderProductCount;
		this.orderTime = orderTime;
		this.sendMode = sendMode;
		this.deliveryDetail = deliveryDetail;
		this.deliveryMan = deliveryMan;
		this.salerPhone = salerPhone;
		this.deliveryTel = deliveryTel;
		this.deliveryPhone = deliveryPhone;
		this.memberMessage = memberMessage;
		this.closeReson = closeReson;
		this.orderItems = orderItems;
		this.pid = pid;
		this.parentOrder=parentOrder;
		this.ordergood=ordergood;
		this.invoice=invoice;
	}

	public String getParentOrder() {
		return parentOrder;
	}

	public void setParentOrder(String parentOrder) {
		this.parentOrder = parentOrder;
	}

	public double getParentAmount() {
		return parentAmount;
	}

	public void setParentAmount(double parentAmount) {
		this.parentAmount = parentAmount;
	}

	public String getActiCutpriceMoney() {
		return actiCutpriceMoney;
	}

	public void setActiCutpriceMoney(String actiCutpriceMoney) {
		this.actiCutpriceMoney = actiCutpriceMoney;
	}

	public ArrayList<String> getGifts() {
		return gifts;
	}

	public void setGifts(ArrayList<String> gifts) {
		this.gifts = gifts;
	}

	public String getPid() {
		return pid;
	}

	public void setPid(String pid) {
		this.pid = pid;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public boolean isHasMore() {
		return hasMore;
	}

	public void setHasMore(boolean hasMore) {
		this.hasMore = hasMore;
	}

	public String getOrderCode() {
		return orderCode;
	}

	public void setOrderCode(String orderCode) {
		this.orderCode = orderCode;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	/*格式化金额*/
	public String getTotalAmount() {
		// Text holding Chinese characters is returned unchanged; any other text must parse as a
		// decimal number, or Double.parseDouble throws NumberFormatException.
		String format = null;
		if (MatcherUtils.isExistChinese(totalAmount)) {//价格有汉字
			format = totalAmount;
		}else {
			 // One fraction digit, at least one integer digit, half-even rounding by default: "12"
			 // becomes "12.0", "12.36" becomes "12.4", ".5" becomes "0.5".
			 DecimalFormat df = new DecimalFormat("#0.0");
			 format = df.format(Double.parseDouble(totalAmount));
		}
		return format;
	}

	public void setTotalAmount(String totalAmount) {
		this.totalAmount = totalAmount;
	}

	public int getOrderItemCount() {
		return orderItemCount;
	}

	public void setOrderItemCount(int orderItemCount) {
		this.orderItemCount = orderItemCount;
	}

	public int getOrderProductCount() {
		return orderProductCount;
	}

	public void setOrderProductCount(int orderProductCount) {
		this.orderProductCount = orderProductCount;
	}

	/**
	 * Reads the same field as getOrderItems and returns the stored list itself, so changes made to
	 * it show in the order.
	 */
	public ArrayList<OrderItem> getItems() {
		return orderItems;
	}

	/**
	 * Alias of setOrderItems; both replace the one orderItems field.
	 */
	public void setItems(ArrayList<OrderItem> items) {
		this.orderItems = items;
	}

	public String getOrderTime() {
		return orderTime;
	}

	public void setOrderTime(String orderTime) {
		this.orderTime = orderTime;
	}

	public ArrayList<OrderItem> getOrderItems() {
		return orderItems;
	}

	public void setOrderItems(ArrayList<OrderItem> orderItems) {
		this.orderItems = orderItems;
	}

	public String getSendMode() {
		return sendMode;
	}

	public void setSendMode(String sendMode) {
		this.sendMode = sendMode;
	}

	public String getDeliveryDetail() {
		return deliveryDetail;
	}

	public void setDeliveryDetail(String deliveryDetail) {
		this.deliveryDetail = deliveryDetail;
	}

	public String getDeliveryMan() {
		return deliveryMan;
	}

	public void setDeliveryMan(String deliveryMan) {
		this.deliveryMan = deliveryMan;
	}

	public String getSalerPhone() {
		return salerPhone;
	}

	public void setSalerPhone(String salerPhone) {
		this.salerPhone = salerPhone;
	}

	public String getDeliveryTel() {
		return deliveryTel;
	}

	public void setDeliveryTel(String deliveryTel) {
		this.deliveryTel = deliveryTel;
	}

	public String getDeliveryPhone() {
		return deliveryPhone;
	}

	public void setDeliveryPhone(String deliveryPhone) {
		this.deliveryPhone = deliveryPhone;
	}

	public String getMemberMessage() {
		return memberMessage;
	}

	public void setMemberMessage(String memberMessage) {
		this.memberMessage = memberMessage;
	}

	public String getCloseReson() {
		return closeReson;
	}

	public void setCloseReson(String closeReson) {
		this.closeReson = closeReson;
	}

	@Override
	public String toString() {
		// Prints totalAmount as stored, so a numeric amount appears here without the formatting
		// that getTotalAmount applies.
		return "Order [id=" + id + ", hasMore=" + hasMore + ", orderCode="
				+ orderCode + ", status=" + status + ", totalAmount="
				+ totalAmount + ", orderItemCount=" + orderItemCount
				+ ", orderProductCount=" + orderProductCount + ", orderTime="
				+ orderTime + ", sendMode=" + sendMode + ", deliveryDetail="
				+ deliveryDetail + ", deliveryMan=" + deliveryMan
				+ ", salerPhone=" + salerPhone + ", deliveryTel=" + deliveryTel
				+ ", deliveryPhone=" + deliveryPhone + ", memberMessage="
				+ memberMessage + ", closeReson=" + closeReson
				+ ", orderItems=" + orderItems + ", pid=" + pid
				+ ", actiCutpriceMoney=" + actiCutpriceMoney + ", gifts="
				+ gifts + ", parentAmount=" + parentAmount + "], ordergood="+ordergood+"],invoice="+invoice;
	}
	
	
	

}
