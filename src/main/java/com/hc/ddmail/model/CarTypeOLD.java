/*
 * Holds a car type with its parent link and a selection flag; because it implements
 * android.widget.Checkable, a list built on that interface can read and change the flag through
 * isChecked, setChecked and toggle.
 */
package com.hc.ddmail.model;

import android.widget.Checkable;

/**
 * A car type of the fixed focus list, with a checked flag the list toggles.
 */
public class CarTypeOLD implements Checkable {
	private int id;
	// 上级车型id，0 为顶层
	private int parentId;
	private String name;
	/**
	 * Starts false and neither constructor sets it, so every new instance begins unchecked until
	 * setChecked or toggle runs.
	 */
	private boolean checked;

	public CarTypeOLD() {
	}

	public CarTypeOLD(int id, int parentId, String name) {
		this.id = id;
		this.parentId = parentId;
		this.name = name;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public int getParentId() {
		return parentId;
	}

	public void setParentId(int parentId) {
		this.parentId = parentId;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	@Override
	public boolean isChecked() {
		return checked;
	}

	@Override
	public void setChecked(boolean checked) {
		this.checked = checked;
	}

	@Override
	public void toggle() {
		checked = !checked;
	}

	@Override
	public String toString() {
		return "CarTypeOLD [id=" + id + ", parentId=" + parentId + ", name=" + name + ", checked=" + checked + "]";
	}
}
