/*
 * Holds a points category's id and name with no logic of its own; both start null.
 */
package com.hc.ddmail.model;

/**
 * A points product category.
 */
public class IntegralCatagory {
	private String id;
	private String name;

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
		return "IntegralCatagory [id=" + id + ", name=" + name + "]";
	}
}
