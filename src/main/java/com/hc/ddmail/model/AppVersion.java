/*
 * Plain holder for one update record from the server; each accessor reads or writes a single field
 * with no checks, and toString prints all seven fields for logging.
 */
package com.hc.ddmail.model;

/**
 * The newest app version the server offers. version is compared with the local versionCode.
 */
public class AppVersion {
	// 版本号
	private int version;
	// 版本名称
	private String name;
	// 更新内容
	private String content;
	// 安装包大小
	private String size;
	// 更新日期
	private String updateDate;
	// 1 强制更新
	private int mustUpdate;
	// 安装包路径，拼在 APP_URL 之后
	private String path;

	/**
	 * version is an int that starts at 0, so a record that was never filled in compares lower than
	 * any positive local versionCode.
	 */
	public int getVersion() {
		return version;
	}

	public void setVersion(int version) {
		this.version = version;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getSize() {
		return size;
	}

	public void setSize(String size) {
		this.size = size;
	}

	public String getUpdateDate() {
		return updateDate;
	}

	public void setUpdateDate(String updateDate) {
		this.updateDate = updateDate;
	}

	/**
	 * mustUpdate is an int that starts at 0, so a record without this value is not the forced
	 * case.
	 */
	public int getMustUpdate() {
		return mustUpdate;
	}

	public void setMustUpdate(int mustUpdate) {
		this.mustUpdate = mustUpdate;
	}

	public String getPath() {
		return path;
	}

	public void setPath(String path) {
		this.path = path;
	}

	@Override
	public String toString() {
		return "AppVersion [version=" + version + ", name=" + name + ", content=" + content + ", size=" + size
				+ ", updateDate=" + updateDate + ", mustUpdate=" + mustUpdate + ", path=" + path + "]";
	}
}
