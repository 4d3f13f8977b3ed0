/*
 * A small record of an image URL, a title and an integral value, all strings. The single
 * constructor needs all three, and the setters can replace them later. No parsing is done, so
 * childIntegral is returned exactly as it was given.
 */
package com.hc.ddmail.model;

public class IntegralDetailChild {
	String childImgUrl;
	String childTitle;
	String childIntegral;

	public IntegralDetailChild(String childImgUrl, String childTitle, String childIntegral) {
		super();
		this.childImgUrl = childImgUrl;
		this.childTitle = childTitle;
		this.childIntegral = childIntegral;
	}

	public String getChildImgUrl() {
		return childImgUrl;
	}

	public void setChildImgUrl(String childImgUrl) {
		this.childImgUrl = childImgUrl;
	}

	public String getChildTitle() {
		return childTitle;
	}

	public void setChildTitle(String childTitle) {
		this.childTitle = childTitle;
	}

	public String getChildIntegral() {
		return childIntegral;
	}

	public void setChildIntegral(String childIntegral) {
		this.childIntegral = childIntegral;
	}

	@Override
	public String toString() {
		return "IntegralDetailChild [childImgUrl=" + childImgUrl + ", childTitle=" + childTitle + ", childIntegral="
				+ childIntegral + "]";
	}

}
