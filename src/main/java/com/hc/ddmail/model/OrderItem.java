/*
 * Holds one product line within an order, mostly as plain fields with accessors. Two getters
 * transform the value on read. getProDealPrice reformats the stored price text, and getProSeries
 * replaces a null or empty series with "" using Android's TextUtils.isEmpty. proPrice and proTotal
 * are doubles while the deal price is text; the packing unit and marketable flag start at 1 when
 * never set.
 */
package com.hc.ddmail.model;

import android.text.TextUtils;

import com.hc.ddmail.utils.MatcherUtils;

import java.text.DecimalFormat;

public class OrderItem {
	private String proId;
	private String proOrgin;
	private String proName;
	private double proPrice = 0.00;
	private String proImage;
	private double proTotal;
	/**
	 * Kept as text so it can carry Chinese wording; getProDealPrice needs either such text or a
	 * parsable number.
	 */
	private String proDealPrice ;
	private int proDealNum;
	private String proBrandName;
	
	private int proPackingUnit = 1;//商品整箱包装数，默认1
	private String proSeries;//车型信息
	private int proMarketable = 1;//是否为上架商品（1为上架默认，0为未上架）
	
	private String proOemNo;//原厂编号
	
	private String fahuoAddress;//发货地
	public String getFahuoAddress() {
		return fahuoAddress;
	}

	public void setFahuoAddress(String fahuoAddress) {
		this.fahuoAddress = fahuoAddress;
	}

	public String getProId() {
		return proId;
	}
	public void setProId(String proId) {
		this.proId = proId;
	}
	public String getProOrgin() {
		return proOrgin;
	}
	public void setProOrgin(String proOrgin) {
		this.proOrgin = proOrgin;
	}
	public String getProName() {
		return proName;
	}
	public void setProName(String proName) {
		this.proName = proName;
	}
	public double getProPrice() {
		return proPrice;
	}
	public void setProPrice(double proPrice) {
		this.proPrice = proPrice;
	}
	public String getProImage() {
		return proImage;
	}
	public void setProImage(String proImage) {
		this.proImage = proImage;
	}
	public double getProTotal() {
		return proTotal;
	}
	public void setProTotal(double proTotal) {
		this.proTotal = proTotal;
	}
	/**
	 * Same rule as Order.getTotalAmount: a value with Chinese text is returned unchanged;
	 * otherwise it is parsed and formatted with "#0.0", e.g. 12.0 gives "12.0".
	 */
	public String getProDealPrice() {
		// A value without Chinese characters that is not a decimal number makes Double.parseDouble
		// throw NumberFormatException; a numeric value such as "8.36" comes back as "8.4".
		String format = null;
		if (MatcherUtils.isExistChinese(proDealPrice)) {//价格有汉字
			format = proDealPrice;
		}else {
			 DecimalFormat df = new DecimalFormat("#0.0");
			 format = df.format(Double.parseDouble(proDealPrice));
		}
		return format;
	}
	public void setProDealPrice(String proDealPrice) {
		this.proDealPrice = proDealPrice;
	}
	public int getProDealNum() {
		return proDealNum;
	}
	public void setProDealNum(int proDealNum) {
		this.proDealNum = proDealNum;
	}
	public String getProBrandName() {
		return proBrandName;
	}
	public void setProBrandName(String proBrandName) {
		this.proBrandName = proBrandName;
	}
	public String getProSeries() {
		// TextUtils.isEmpty is true for both null and a zero-length string, so this getter never
		// returns null.
		return TextUtils.isEmpty(proSeries) ? "" : proSeries;
	}
	public void setProSeries(String proSeries) {
		this.proSeries = proSeries;
	}
	
	public String getProOemNo() {
		return proOemNo;
	}
	public void setProOemNo(String proOemNo) {
		this.proOemNo = proOemNo;
	}
	public int getProPackingUnit() {
		return proPackingUnit;
	}
	public void setProPackingUnit(int proPackingUnit) {
		this.proPackingUnit = proPackingUnit;
	}
	public int getProMarketable() {
		return proMarketable;
	}
	public void setProMarketable(int proMarketable) {
		this.proMarketable = proMarketable;
	}
	@Override
	public String toString() {
		// Prints proDealPrice raw rather than through getProDealPrice, and leaves out the packing
		// unit, marketable flag and fahuoAddress.
		return "OrderItem [proId=" + proId + ", proOrgin=" + proOrgin
				+ ", proName=" + proName + ", proPrice=" + proPrice
				+ ", proImage=" + proImage + ", proTotal=" + proTotal
				+ ", proDealPrice=" + proDealPrice + ", proDealNum="
				+ proDealNum + ", proBrandName=" + proBrandName
				+ ", proSeries=" + proSeries + ", proOemNo=" + proOemNo + "]";
	}
	
	
}
