/*
 * Plain serializable address holder with a boolean default flag in place of an int, and no id,
 * landline or detailed address; values pass through getters and setters unchecked.
 */
package com.hc.ddmail.model;

import java.io.Serializable;

/**
 * A delivery address of the old address lists.
 */
public class ReceiverInfoOLD implements Serializable {
	private static final long serialVersionUID = 1L;

	private String name;
	private String phone;
	private String address;
	// 默认地址
	private boolean defaultAddress;
	private boolean checked;

	/**
	 * Leaves the strings null and both flags false.
	 */
	public ReceiverInfoOLD() {
	}

	/**
	 * checked is not a parameter and starts false.
	 */
	public ReceiverInfoOLD(String name, String phone, String address, boolean defaultAddress) {
		this.name = name;
		this.phone = phone;
		this.address = address;
		this.defaultAddress = defaultAddress;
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

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	/**
	 * Independent of checked, so an address can be the default without being the selected row.
	 */
	public boolean isDefaultAddress() {
		return defaultAddress;
	}

	public void setDefaultAddress(boolean defaultAddress) {
		this.defaultAddress = defaultAddress;
	}

	public boolean isChecked() {
		return checked;
	}

	public void setChecked(boolean checked) {
		this.checked = checked;
	}

	@Override
	public String toString() {
		return "ReceiverInfoOLD [name=" + name + ", phone=" + phone + ", address=" + address + ", defaultAddress=" + defaultAddress + ", checked=" + checked + "]";
	}
}
