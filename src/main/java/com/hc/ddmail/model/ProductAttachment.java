package com.hc.ddmail.model;

/**
 * A picture of a product.
 */
public class ProductAttachment {
	// 图片路径，拼在 BASE_IMAGE 之后
	private String orginalUrl;

	public String getOrginalUrl() {
		return orginalUrl;
	}

	/**
	 * Store the path only, since BASE_IMAGE is put in front of it when the URL is built.
	 */
	public void setOrginalUrl(String orginalUrl) {
		this.orginalUrl = orginalUrl;
	}

	@Override
	public String toString() {
		return "ProductAttachment [orginalUrl=" + orginalUrl + "]";
	}
}
