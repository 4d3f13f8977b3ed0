/*
 * Serializable value object for one goods line: identity and spec ids, display text, prices,
 * quantity, stock and sale flags, and a checked flag for selection. The accessors only read or
 * write fields with no checks, so keeping num within store, limitNumber or packingUnit is up to
 * callers. toggle is the only method that changes state on its own.
 */
package com.hc.ddmail.model;

import java.io.Serializable;

/**
 * One cart line as the cart screens show it, copied out of a CartGroupEntity item (or built from
 * the product detail for "buy now"). The settlement screen gets a list of these in an Intent.
 */
public class BuyGood implements Serializable {
	/**
	 * A fixed serialVersionUID means Java serialization of this class does not rely on an id
	 * computed from its members.
	 */
	private static final long serialVersionUID = 1L;

	// 产品id
	private String id;
	// 购物车规格id，修改数量和删除都用它
	private String specId;
	private String name;
	private String model;
	private String series;
	private String image;
	private String brandName;
	private String oemNo;
	private String orgin;
	// 原价，文本
	private String price;
	// 活动价，大于0时按它计算
	private double dealPrice;
	// 购买数量
	private long num;
	// 整包数量
	private int packingUnit;
	// 1 上架，0 下架
	private int marketable;
	// "1" 为订货商品
	private String ordergood;
	// 库存
	private long store;
	// 活动限购数量，null 为不限购
	private Long limitNumber;
	// 发货地
	private String fahuoAddress;
	/**
	 * checked starts false, so a new line is not selected until setChecked or toggle changes it.
	 */
	private boolean checked;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getSpecId() {
		return specId;
	}

	public void setSpecId(String specId) {
		this.specId = specId;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getModel() {
		return model;
	}

	public void setModel(String model) {
		this.model = model;
	}

	public String getSeries() {
		return series;
	}

	public void setSeries(String series) {
		this.series = series;
	}

	public String getImage() {
		return image;
	}

	public void setImage(String image) {
		this.image = image;
	}

	public String getBrandName() {
		return brandName;
	}

	public void setBrandName(String brandName) {
		this.brandName = brandName;
	}

	public String getOemNo() {
		return oemNo;
	}

	public void setOemNo(String oemNo) {
		this.oemNo = oemNo;
	}

	public String getOrgin() {
		return orgin;
	}

	public void setOrgin(String orgin) {
		this.orgin = orgin;
	}

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public double getDealPrice() {
		return dealPrice;
	}

	public void setDealPrice(double dealPrice) {
		this.dealPrice = dealPrice;
	}

	public long getNum() {
		return num;
	}

	public void setNum(long num) {
		this.num = num;
	}

	public int getPackingUnit() {
		return packingUnit;
	}

	public void setPackingUnit(int packingUnit) {
		this.packingUnit = packingUnit;
	}

	public int getMarketable() {
		return marketable;
	}

	public void setMarketable(int marketable) {
		this.marketable = marketable;
	}

	public String getOrdergood() {
		return ordergood;
	}

	public void setOrdergood(String ordergood) {
		this.ordergood = ordergood;
	}

	public long getStore() {
		return store;
	}

	public void setStore(long store) {
		this.store = store;
	}

	/**
	 * This returns a boxed Long that is null when there is no limit; unboxing it into a long
	 * throws NullPointerException, so check for null first.
	 */
	public Long getLimitNumber() {
		return limitNumber;
	}

	public void setLimitNumber(Long limitNumber) {
		this.limitNumber = limitNumber;
	}

	public String getFahuoAddress() {
		return fahuoAddress;
	}

	public void setFahuoAddress(String fahuoAddress) {
		this.fahuoAddress = fahuoAddress;
	}

	public boolean isChecked() {
		return checked;
	}

	public void setChecked(boolean checked) {
		this.checked = checked;
	}

	/** Flips checked. */
	public void toggle() {
		// Inverts the flag: true becomes false and false becomes true; it does not look at stock,
		// marketable or any other field.
		checked = !checked;
	}

	@Override
	public String toString() {
		// Lists every field for logging, printing "null" for an unset limitNumber and for any
		// unset String.
		return "BuyGood [id=" + id + ", specId=" + specId + ", name=" + name + ", model=" + model + ", series="
				+ series + ", image=" + image + ", brandName=" + brandName + ", oemNo=" + oemNo + ", orgin=" + orgin
				+ ", price=" + price + ", dealPrice=" + dealPrice + ", num=" + num + ", packingUnit=" + packingUnit
				+ ", marketable=" + marketable + ", ordergood=" + ordergood + ", store=" + store + ", limitNumber="
				+ limitNumber + ", fahuoAddress=" + fahuoAddress + ", checked=" + checked + "]";
	}
}
