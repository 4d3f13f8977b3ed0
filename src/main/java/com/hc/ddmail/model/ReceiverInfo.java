/*
 * Plain serializable delivery address with receiver, mobile and landline numbers, region and
 * street text, a default flag kept as an int, and a selection flag, exposed through bare getters
 * and setters.
 */
package com.hc.ddmail.model;

import java.io.Serializable;

/**
 * A delivery address of the member. isDefault 1 marks the default one; checked is the row
 * chosen on the list screens.
 */
public class ReceiverInfo implements Serializable {
	private static final long serialVersionUID = 1L;

	// 新地址为空
	private String id;
	// 收货人
	private String name;
	// 手机
	private String phone;
	// 固话
	private String tel;
	// 省市区
	private String address;
	// 详细地址
	private String detailAddress;
	// 1 默认地址
	private int isDefault;
	/**
	 * Not part of the address itself; starts false and changes only through setChecked.
	 */
	private boolean checked;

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

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getTel() {
		return tel;
	}

	public void setTel(String tel) {
		this.tel = tel;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getDetailAddress() {
		return detailAddress;
	}

	public void setDetailAddress(String detailAddress) {
		this.detailAddress = detailAddress;
	}

	public int getIsDefault() {
		return isDefault;
	}

	/**
	 * Stores any int as given; nothing here keeps a single default across several addresses.
	 */
	public void setIsDefault(int isDefault) {
		this.isDefault = isDefault;
	}

	public boolean isChecked() {
		return checked;
	}

	public void setChecked(boolean checked) {
		this.checked = checked;
	}

	@Override
	public String toString() {
		// Includes name, phone, tel and address text, so the result carries personal data wherever
		// it is printed.
		return "ReceiverInfo [id=" + id + ", name=" + name + ", phone=" + phone + ", tel=" + tel + ", address=" + address + ", detailAddress=" + detailAddress + ", isDefault=" + isDefault + ", checked=" + checked + "]";
	}
}
