/*
 * Holds the icon, texts and count for one category row of the message list; nothing here computes
 * them, so the caller fills each one.
 */
package com.hc.ddmail.model;

/**
 * A message category row of the message centre, built from the counts the server sends.
 */
public class MainMessage {
	// 图标资源id
	private int imgId;
	// 类型名称
	private String messageType;
	private String messageDesc;
	private String messageDate;
	// 未读数量，文本
	private String quantity;

	/**
	 * An Android resource id; 0 when unset, which is never a valid resource id.
	 */
	public int getImgId() {
		return imgId;
	}

	public void setImgId(int imgId) {
		this.imgId = imgId;
	}

	public String getMessageType() {
		return messageType;
	}

	public void setMessageType(String messageType) {
		this.messageType = messageType;
	}

	public String getMessageDesc() {
		return messageDesc;
	}

	public void setMessageDesc(String messageDesc) {
		this.messageDesc = messageDesc;
	}

	public String getMessageDate() {
		return messageDate;
	}

	public void setMessageDate(String messageDate) {
		this.messageDate = messageDate;
	}

	/**
	 * Text, so finding no unread messages means comparing with "0" or parsing it; null when never
	 * set.
	 */
	public String getQuantity() {
		return quantity;
	}

	public void setQuantity(String quantity) {
		this.quantity = quantity;
	}

	@Override
	public String toString() {
		return "MainMessage [imgId=" + imgId + ", messageType=" + messageType + ", messageDesc=" + messageDesc + ", messageDate=" + messageDate + ", quantity=" + quantity + "]";
	}
}
