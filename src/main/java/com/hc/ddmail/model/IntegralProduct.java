/*
 * Holds one product that can be exchanged for points: id, name, picture path, description and its
 * points price, with no logic of its own.
 */
package com.hc.ddmail.model;

/**
 * A product that can be exchanged for points.
 */
public class IntegralProduct {
	private String id;
	private String name;
	// 图片路径，拼在 BASE_IMAGE 之后
	private String image;
	private String description;
	// 兑换所需积分
	private long points;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getImage() {
		return image;
	}

	public void setImage(String image) {
		this.image = image;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	/**
	 * Unlike IntegralDetail's text points, this is a long, so it compares with a numeric balance
	 * directly; 0 when unset.
	 */
	public long getPoints() {
		return points;
	}

	public void setPoints(long points) {
		this.points = points;
	}

	@Override
	public String toString() {
		return "IntegralProduct [id=" + id + ", name=" + name + ", image=" + image + ", description=" + description + ", points=" + points + "]";
	}
}
