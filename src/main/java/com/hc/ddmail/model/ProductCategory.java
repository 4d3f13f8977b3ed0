package com.hc.ddmail.model;

/**
 * A top-level product category of the search filter. The id "" stands for all categories.
 */
public class ProductCategory {
	/**
	 * Text id, passed back as the filter value; compare it with equals.
	 */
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
		return "ProductCategory [id=" + id + ", name=" + name + "]";
	}
}
