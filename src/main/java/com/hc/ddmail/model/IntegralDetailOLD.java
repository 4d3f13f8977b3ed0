/*
 * Groups a points record's display texts with a list of IntegralDetailChild rows under it, for a
 * two-level list. The no-argument constructor starts with an empty ArrayList, while the full
 * constructor stores whatever list it is given, null included.
 */
package com.hc.ddmail.model;

import java.util.ArrayList;
import java.util.List;

/**
 * A points record of the old grouped list, with its child rows. type 0 and 1 use built-in
 * icons, 2 shows imgUrl.
 */
public class IntegralDetailOLD {
	// 0, 1 或 2
	private int type;
	private String imgUrl;
	private String title;
	private String subTitle;
	private String date;
	// 积分，文本
	private String integral;
	// 子项
	private List<IntegralDetailChild> list = new ArrayList<IntegralDetailChild>();

	public IntegralDetailOLD() {
	}

	public IntegralDetailOLD(int type, String imgUrl, String title, String subTitle, String date, String integral, List<IntegralDetailChild> list) {
		this.type = type;
		this.imgUrl = imgUrl;
		this.title = title;
		this.subTitle = subTitle;
		this.date = date;
		this.integral = integral;
		// Keeps the caller's list reference, so later changes by either side show in both.
		this.list = list;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public String getImgUrl() {
		return imgUrl;
	}

	public void setImgUrl(String imgUrl) {
		this.imgUrl = imgUrl;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getSubTitle() {
		return subTitle;
	}

	public void setSubTitle(String subTitle) {
		this.subTitle = subTitle;
	}

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public String getIntegral() {
		return integral;
	}

	public void setIntegral(String integral) {
		this.integral = integral;
	}

	public List<IntegralDetailChild> getList() {
		return list;
	}

	/**
	 * Replaces the default list; passing null makes getList return null, so readers must check
	 * before iterating.
	 */
	public void setList(List<IntegralDetailChild> list) {
		this.list = list;
	}

	@Override
	public String toString() {
		// Includes the child list, so the output grows with the number of children and relies on
		// IntegralDetailChild's own toString.
		return "IntegralDetailOLD [type=" + type + ", imgUrl=" + imgUrl + ", title=" + title + ", subTitle=" + subTitle + ", date=" + date + ", integral=" + integral + ", list=" + list + "]";
	}
}
