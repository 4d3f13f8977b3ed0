/*
 * Holds three promotion strings, set through one of two constructors or through the setters.
 */
package com.hc.ddmail.model;

public class SalesPromotion {
	String salesPromotionType;//促销类型
	String salesPromotionDesc;//促销说明
	String salesPromotionLeftDesc;//折扣前面的说明

	/**
	 * Leaves salesPromotionLeftDesc null; set it later or use the three-argument constructor.
	 */
	public SalesPromotion(String salesPromotionType, String salesPromotionDesc) {
		super();
		this.salesPromotionType = salesPromotionType;
		this.salesPromotionDesc = salesPromotionDesc;
	}

	/**
	 * The extra left-hand text comes first, followed by type and description in the same order as
	 * the two-argument form. All three are Strings, so the compiler cannot catch swapped
	 * arguments.
	 */
	public SalesPromotion(String salesPromotionLeftDesc,
                          String salesPromotionType, String salesPromotionDesc) {
		super();
		this.salesPromotionLeftDesc = salesPromotionLeftDesc;
		this.salesPromotionType = salesPromotionType;
		this.salesPromotionDesc = salesPromotionDesc;
	}

	public String getSalesPromotionType() {
		return salesPromotionType;
	}

	public void setSalesPromotionType(String salesPromotionType) {
		this.salesPromotionType = salesPromotionType;
	}

	public String getSalesPromotionDesc() {
		return salesPromotionDesc;
	}

	public void setSalesPromotionDesc(String salesPromotionDesc) {
		this.salesPromotionDesc = salesPromotionDesc;
	}

	public String getSalesPromotionLeftDesc() {
		return salesPromotionLeftDesc;
	}

	public void setSalesPromotionLeftDesc(String salesPromotionLeftDesc) {
		this.salesPromotionLeftDesc = salesPromotionLeftDesc;
	}

	@Override
	public String toString() {
		return "SalesPromotion [salesPromotionLeftDesc="
				+ salesPromotionLeftDesc + ", salesPromotionType="
				+ salesPromotionType + ", salesPromotionDesc="
				+ salesPromotionDesc + "]";
	}
}
