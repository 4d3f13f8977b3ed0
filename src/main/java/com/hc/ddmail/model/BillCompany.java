package com.hc.ddmail.model;

/**
 * A company the member has bills with, read from the "billCompanys" array.
 */
public class BillCompany {
	private String id;
	private String name;

	/**
	 * id stays as text and is never parsed as a number.
	 */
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

	@Override
	public String toString() {
		return "BillCompany [id=" + id + ", name=" + name + "]";
	}
}
