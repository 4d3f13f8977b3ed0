/*
 * Holds the member's account, contact and status fields as strings, all null until set. Flags are
 * kept as text, so checks compare strings, e.g. "1".equals(getDelflag()) for a disabled account,
 * which stays false on null instead of throwing. Implementing Serializable lets the whole object
 * be written and read back through Java serialization.
 */
package com.hc.ddmail.model;

import java.io.Serializable;

/**
 * The logged-in member as the server sends it. isPass is the certification state as text
 * (1 certified), delflag "1" a disabled account, notification and orderNotification "0" off.
 */
public class Member implements Serializable {
	/**
	 * Fixed at 1, so data serialized earlier stays readable after fields are added or removed;
	 * Java then skips unknown fields and leaves new ones at their defaults rather than failing.
	 */
	private static final long serialVersionUID = 1L;

	private String id;
	// 用户名
	private String name;
	private String password;
	private String mobilephone;
	private String companyName;
	// 联系人
	private String realName;
	// 头像路径
	private String headPicture;
	// 认证图片路径
	private String picture;
	// 认证状态
	private String isPass;
	// "1" 已禁用
	private String delflag;
	// 消息通知
	private String notification;
	// 订单通知
	private String orderNotification;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public String getMobilephone() {
		return mobilephone;
	}

	public void setMobilephone(String mobilephone) {
		this.mobilephone = mobilephone;
	}

	public String getCompanyName() {
		return companyName;
	}

	public void setCompanyName(String companyName) {
		this.companyName = companyName;
	}

	public String getRealName() {
		return realName;
	}

	public void setRealName(String realName) {
		this.realName = realName;
	}

	public String getHeadPicture() {
		return headPicture;
	}

	public void setHeadPicture(String headPicture) {
		this.headPicture = headPicture;
	}

	public String getPicture() {
		return picture;
	}

	public void setPicture(String picture) {
		this.picture = picture;
	}

	/**
	 * Text, not int: compare with "1" rather than parsing, since Integer.parseInt throws on null.
	 */
	public String getIsPass() {
		return isPass;
	}

	public void setIsPass(String isPass) {
		this.isPass = isPass;
	}

	public String getDelflag() {
		return delflag;
	}

	public void setDelflag(String delflag) {
		this.delflag = delflag;
	}

	/**
	 * Off is "0"; a null value is neither "0" nor any other set value, so each check must decide
	 * which side null falls on.
	 */
	public String getNotification() {
		return notification;
	}

	public void setNotification(String notification) {
		this.notification = notification;
	}

	public String getOrderNotification() {
		return orderNotification;
	}

	public void setOrderNotification(String orderNotification) {
		this.orderNotification = orderNotification;
	}

	@Override
	public String toString() {
		return "Member [id=" + id + ", name=" + name + ", password=" + password + ", mobilephone=" + mobilephone + ", companyName=" + companyName + ", realName=" + realName + ", headPicture=" + headPicture + ", picture=" + picture + ", isPass=" + isPass + ", delflag=" + delflag + ", notification=" + notification + ", orderNotification=" + orderNotification + "]";
	}
}
