package com.hc.ddmail.model;

/**
 * One step of the certification history: when and what happened, its state
 * (0 审核中, 1 通过, -1 失败) and a note.
 */
public class CertificationModel {
	// 时间和步骤
	private String title;
	// 0 审核中，1 通过，-1 失败
	private int state;
	// 说明
	private String desc;

	/**
	 * Leaves state at 0, which reads as under review.
	 */
	public CertificationModel() {
	}

	/**
	 * state is stored as given. Only 0, 1 and -1 have a meaning, and nothing here rejects other
	 * values.
	 */
	public CertificationModel(String title, int state, String desc) {
		this.title = title;
		this.state = state;
		this.desc = desc;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public int getState() {
		return state;
	}

	public void setState(int state) {
		this.state = state;
	}

	public String getDesc() {
		return desc;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}

	@Override
	public String toString() {
		return "CertificationModel [title=" + title + ", state=" + state + ", desc=" + desc + "]";
	}
}
