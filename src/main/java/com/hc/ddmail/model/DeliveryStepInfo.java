package com.hc.ddmail.model;

/**
 * One entry of an order's log. Status 3 and 4 entries carry the delivery text that the
 * delivery check screen opens with.
 */
public class DeliveryStepInfo {
	private String id;
	// 订单日志状态
	private int status;
	// 日志内容，可带 HTML
	private String content;
	/**
	 * Kept as the server's text; nothing here parses it.
	 */
	private String createTime;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	/**
	 * May hold markup, so render it through an HTML parser; shown raw, the tags appear as text.
	 */
	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getCreateTime() {
		return createTime;
	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

	@Override
	public String toString() {
		return "DeliveryStepInfo [id=" + id + ", status=" + status + ", content=" + content + ", createTime=" + createTime + "]";
	}
}
