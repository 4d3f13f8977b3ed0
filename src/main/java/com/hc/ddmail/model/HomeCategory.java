package com.hc.ddmail.model;

/**
 * A category block of the home page: name and picture URL.
 */
public class HomeCategory {
	private String categoryName;
	// 图片地址，显示时加 -ccc
	private String imageUrl;

	public String getCategoryName() {
		return categoryName;
	}

	public void setCategoryName(String categoryName) {
		this.categoryName = categoryName;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public void setImageUrl(String imageUrl) {
		// Store the URL without -ccc, because the suffix is added when the picture is shown and
		// would otherwise appear twice.
		this.imageUrl = imageUrl;
	}

	@Override
	public String toString() {
		return "HomeCategory [categoryName=" + categoryName + ", imageUrl=" + imageUrl + "]";
	}
}
