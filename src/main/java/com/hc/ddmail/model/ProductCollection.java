/*
 * Holds one saved product for a collection list, with a checked flag that toggle flips and an
 * animation flag. Most fields are plain, but getPrice, getActPrice, getSeries and getOemNo change
 * the value on read. getPrice reformats numeric text and maps certain Chinese phrases to fixed
 * labels, and getActPrice formats only when a value was set. getSeries turns null or empty into
 * "", and getOemNo puts a Chinese label in front.
 */
package com.hc.ddmail.model;

import android.text.TextUtils;

import com.hc.ddmail.utils.MatcherUtils;

import java.text.DecimalFormat;

public class ProductCollection {
	private String proId;
	private String id;
	private String series;
	/**
	 * Package-private, unlike the other fields, so code in this package can reach the raw price
	 * text that getPrice reformats.
	 */
	String price;
	private String name;
	private String image;
	private String targetId;
	private String brandName;
	private int delflag;
	private String orgin;
	private String oemNo;
	private String updateDate;
	/**
	 * Defaults to 0 here, while OrderItem's marketable flag defaults to 1.
	 */
	private int marketable = 0;
	private int packingUnit;//整箱包装数量
	private boolean isChecked = false;//是否选中（删除收藏）
	
	private String actPrice;
	private String fahuoAddress;//发货地
	private boolean isAnimtion = false; // 是否有动画

	private int trends;
	private String trendsDesc;

	 
	
	
	public String getFahuoAddress() {
		return fahuoAddress;
	}
	public void setFahuoAddress(String fahuoAddress) {
		this.fahuoAddress = fahuoAddress;
	}
	public int getPackingUnit() {
		return packingUnit;
	}
	public void setPackingUnit(int packingUnit) {
		this.packingUnit = packingUnit;
	}
	public String getProId() {
		return proId;
	}
	public void setProId(String proId) {
		this.proId = proId;
	}
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getSeries() {
		return TextUtils.isEmpty(series) ? "" : series;
	}
	public void setSeries(String series) {
		this.series = series;
	}
	public String getPrice() {
		String format = null;
		// Numeric text is parsed and shown with one fraction digit, e.g. "99" gives "99.0"; text
		// with no Chinese that is not numeric makes parseDouble throw NumberFormatException.
		if (!MatcherUtils.isExistChinese(price)) {//价格不有汉字
			DecimalFormat df = new DecimalFormat("#0.0");
			format = df.format(Double.parseDouble(price));
		}else {
			// Checks run in this order and the first match wins: text containing "暂无价格" becomes
			// exactly that phrase, text containing "登录" becomes "登录即享优惠", and text containing
			// "审核查看价格" becomes that phrase; any other Chinese text is returned unchanged.
			if(price.contains("暂无价格")){
				 format="暂无价格";
			}else if(price.contains("登录")){
				 format="登录即享优惠";
			}else if (price.contains("审核查看价格")) {
				 format="审核查看价格";
			}else {
				format = price;
			}
		}
		return format;
	}
	public void setActPrice(String actPrice) {
		this.actPrice = actPrice;
		
	}
	public String getActPrice() {
		String format = null;
		
		// Returns null when actPrice was never set; otherwise the text must parse as a number and
		// is formatted like getPrice, e.g. "45.5" stays "45.5".
		if (actPrice!=null) {
			//转换
			System.out.println("!=null----------------------------");
			DecimalFormat df = new DecimalFormat("#0.0");
			format = df.format(Double.parseDouble(actPrice));
		}
		return format;
	}
	
	public void setPrice(String price) {
		this.price = price;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getTargetId() {
		return targetId;
	}
	public void setTargetId(String targetId) {
		this.targetId = targetId;
	}
	public String getBrandName() {
		return brandName;
	}
	public void setBrandName(String brandName) {
		this.brandName = brandName;
	}
	public int getDelflag() {
		return delflag;
	}
	public void setDelflag(int delflag) {
		this.delflag = delflag;
	}
	public String getOrgin() {
		return orgin;
	}
	public void setOrgin(String orgin) {
		this.orgin = orgin;
	}
	public String getOemNo() {
		// Always adds the label, so an unset oemNo yields the label followed by "null".
		return "原厂编号 " + oemNo;
	}
	public void setOemNo(String oemNo) {
		this.oemNo = oemNo;
	}
	public String getUpdateDate() {
		return updateDate;
	}
	public void setUpdateDate(String updateDate) {
		this.updateDate = updateDate;
	}
	public int getMarketable() {
		return marketable;
	}
	public void setMarketable(int marketable) {
		this.marketable = marketable;
	}
	public boolean isChecked() {
		return isChecked;
	}
	public void setChecked(boolean isChecked) {
		this.isChecked = isChecked;
	}
	public boolean isAnimtion() {
		return isAnimtion;
	}
	public void setAnimtion(boolean isAnimtion) {
		this.isAnimtion = isAnimtion;
	}
	public int getTrends() {
		return trends;
	}
	public void setTrends(int trends) {
		this.trends = trends;
	}
	public String getTrendsDesc() {
		return trendsDesc;
	}
	public void setTrendsDesc(String trendsDesc) {
		
		this.trendsDesc = trendsDesc;
	}
	/**
	 * Flips the value read by isChecked; two calls restore the original state.
	 */
	public void toggle() {
		isChecked = !isChecked;
	}
	public String getImage() {
		return image;
	}
	public void setImage(String image) {
		this.image = image;
	}
	@Override
	public String toString() {
		return "ProductCollection [proId=" + proId + ", id=" + id
				+ ", series=" + series + ", price=" + price + ", name=" + name
				+ ", image=" + image + ", targetId=" + targetId
				+ ", brandName=" + brandName + ", delflag=" + delflag
				+ ", orgin=" + orgin + ", oemNo=" + oemNo + ", updateDate="
				+ updateDate + ", marketable=" + marketable + ", packingUnit="
				+ packingUnit + ", trends=" + trends + ", trendsDesc="
				+ trendsDesc + ", isChecked=" + isChecked + ", isAnimtion="
				+ isAnimtion + "]";
	}
	
	
	
}
