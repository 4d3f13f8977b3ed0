package com.hc.ddmail.model;

import java.io.Serializable;

/**
 * One level of the car type tree. The picker passes lists of these between screens.
 */
public class CarType implements Serializable {
	/**
	 * Lists of these are passed between screens through serialization, so every field must stay
	 * Serializable.
	 */
	private static final long serialVersionUID = 1L;

	private String id;
	private String name;

	public CarType() {
	}

	/**
	 * Either value may be null; toString then prints it as null.
	 */
	public CarType(String id, String name) {
		this.id = id;
		this.name = name;
	}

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
		return "CarType [id=" + id + ", name=" + name + "]";
	}
}
