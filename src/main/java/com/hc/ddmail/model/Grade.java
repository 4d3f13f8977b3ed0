package com.hc.ddmail.model;

/**
 * A product grade offered by the search filter; key_ is the text shown and sent back.
 */
public class Grade {
	/**
	 * Sent back as the filter value, so keep the text exactly as received.
	 */
	private String key_;

	public String getKey_() {
		return key_;
	}

	public void setKey_(String key_) {
		this.key_ = key_;
	}

	@Override
	public String toString() {
		return "Grade [key_=" + key_ + "]";
	}
}
