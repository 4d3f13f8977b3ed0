package com.hc.ddmail.model;

import org.litepal.crud.DataSupport;

/**
 * A search word kept on the device (LitePal table searchhistoryitem); newest rows have the
 * highest id.
 */
public class SearchHistoryItem extends DataSupport {
	/**
	 * LitePal assigns this when the row is first saved, so ordering by id descending gives the
	 * newest searches first.
	 */
	private int id;
	// 搜索词
	private String name;

	public int getId() {
		return id;
	}

	public void setId(int id) {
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
		return "SearchHistoryItem [id=" + id + ", name=" + name + "]";
	}
}
