/*
 * A system message record with a type, send time and description as strings, plus an int id. The
 * three-argument constructor leaves id at 0, so an id has to be assigned through setId afterwards
 * when one is needed.
 */
package com.hc.ddmail.model;

/**
 * 系统消息
 */
public class DiDiMessage {
	private int id;
	private String didiType;// 消息类别
	private String didiTime;// 消息发送时间
	private String didiDesc;// 消息详情描述

	public DiDiMessage(String didiType, String didiTime, String didiDesc) {
		this.didiType = didiType;
		this.didiTime = didiTime;
		this.didiDesc = didiDesc;
	}

	/**
	 * Leaves all three strings null and id at 0.
	 */
	public DiDiMessage() {
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getDidiType() {
		return didiType;
	}

	public void setDidiType(String didiType) {
		this.didiType = didiType;
	}

	public String getDidiTime() {
		return didiTime;
	}

	public void setDidiTime(String didiTime) {
		this.didiTime = didiTime;
	}

	public String getDidiDesc() {
		return didiDesc;
	}

	public void setDidiDesc(String didiDesc) {
		this.didiDesc = didiDesc;
	}

	@Override
	public String toString() {
		return "DiDiMessage [id=" + id + ", didiType=" + didiType + ", didiTime=" + didiTime + ", didiDesc="
				+ didiDesc + "]";
	}

}
