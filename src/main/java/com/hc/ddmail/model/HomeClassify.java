package com.hc.ddmail.model;

/**
 * An entry of a built-in picture grid: the name, and the picture as a resource id or, when
 * resName is set, a skin drawable name.
 */
public class HomeClassify {
	private String name;
	/**
	 * Used only when resName is null; a set resName takes precedence.
	 */
	private int resId;
	// 皮肤包里的图片名
	private String resName;

	public HomeClassify() {
	}

	/**
	 * Pass null for resName to use resId. Both values are stored as given, with no check that
	 * either one exists.
	 */
	public HomeClassify(String name, int resId, String resName) {
		this.name = name;
		this.resId = resId;
		this.resName = resName;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public int getResId() {
		return resId;
	}

	public void setResId(int resId) {
		this.resId = resId;
	}

	public String getResName() {
		return resName;
	}

	public void setResName(String resName) {
		this.resName = resName;
	}

	@Override
	public String toString() {
		return "HomeClassify [name=" + name + ", resId=" + resId + ", resName=" + resName + "]";
	}
}
