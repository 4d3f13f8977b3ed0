/*
 * Groups the descriptive text of one product into a single Serializable value: vehicle type and
 * series, brand, origin, scope, related parts, working principle, install position and fault
 * notes. It is filled either all at once by the full constructor or field by field through
 * setters.
 */
package com.hc.ddmail.model;

import java.io.Serializable;

/**
 * 产品详情页基本信息
 *
 */

public class ProductDetailDesc implements Serializable {

	/**
	 * The fields have package access, so classes in this package can read and write them directly,
	 * without the accessors.
	 */
	String carType;//车型
	String carSeries;//所属车系
	String brand;//所属品牌
	String produceLocation;//制造国、产地
	String suitScope;//适用范围
	String relevancePeiJian;//相关配件
	String workPrinciple;//工作原理
	String installPosition;//安装位置
	String fault;//常见故障、故障分析、安装注意

	/**
	 * All nine parameters are Strings, so arguments passed in the wrong order still compile and
	 * land in the wrong fields. The parameter order here is the only guide to which argument goes
	 * where.
	 */
	public ProductDetailDesc(String carType, String carSeries, String brand,
                             String produceLocation, String suitScope, String relevancePeiJian,
                             String workPrinciple, String installPosition, String fault) {
		super();
		this.carType = carType;
		this.carSeries = carSeries;
		this.brand = brand;
		this.produceLocation = produceLocation;
		this.suitScope = suitScope;
		this.relevancePeiJian = relevancePeiJian;
		this.workPrinciple = workPrinciple;
		this.installPosition = installPosition;
		this.fault = fault;
	}

	/**
	 * Leaves every field null until its setter is called.
	 */
	public ProductDetailDesc() {
		super();
	}

	public String getCarType() {
		return carType;
	}

	public void setCarType(String carType) {
		this.carType = carType;
	}

	public String getCarSeries() {
		return carSeries;
	}

	public void setCarSeries(String carSeries) {
		this.carSeries = carSeries;
	}

	public String getBrand() {
		return brand;
	}

	public void setBrand(String brand) {
		this.brand = brand;
	}

	public String getProduceLocation() {
		return produceLocation;
	}

	public void setProduceLocation(String produceLocation) {
		this.produceLocation = produceLocation;
	}

	public String getSuitScope() {
		return suitScope;
	}

	public void setSuitScope(String suitScope) {
		this.suitScope = suitScope;
	}

	public String getRelevancePeiJian() {
		return relevancePeiJian;
	}

	public void setRelevancePeiJian(String relevancePeiJian) {
		this.relevancePeiJian = relevancePeiJian;
	}

	public String getWorkPrinciple() {
		return workPrinciple;
	}

	public void setWorkPrinciple(String workPrinciple) {
		this.workPrinciple = workPrinciple;
	}

	public String getInstallPosition() {
		return installPosition;
	}

	public void setInstallPosition(String installPosition) {
		this.installPosition = installPosition;
	}

	public String getFault() {
		return fault;
	}

	public void setFault(String fault) {
		this.fault = fault;
	}

	/**
	 * Lists all nine fields in declaration order and prints null for any that are unset.
	 */
	@Override
	public String toString() {
		return "ProductDetailDesc [carType=" + carType + ", carSeries="
				+ carSeries + ", brand=" + brand + ", produceLocation="
				+ produceLocation + ", suitScope=" + suitScope
				+ ", relevancePeiJian=" + relevancePeiJian + ", workPrinciple="
				+ workPrinciple + ", installPosition=" + installPosition
				+ ", fault=" + fault + "]";
	}
}
