/*
 * Holds one message's id, title, body and send time as strings, all null until set, with no logic
 * of its own.
 */
package com.hc.ddmail.model;

/**
 * One system message of a category list.
 */
public class MessageDetail {
	private String messageId;
	private String title;
	private String content;
	/**
	 * Kept as the text received; nothing here parses it, so ordering messages by time needs
	 * parsing first.
	 */
	private String sendtime;

	public String getMessageId() {
		return messageId;
	}

	public void setMessageId(String messageId) {
		this.messageId = messageId;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getSendtime() {
		return sendtime;
	}

	public void setSendtime(String sendtime) {
		this.sendtime = sendtime;
	}

	@Override
	public String toString() {
		return "MessageDetail [messageId=" + messageId + ", title=" + title + ", content=" + content + ", sendtime=" + sendtime + "]";
	}
}
