/*
 * Holds one part's detail record: string fields, a packing count, a listing flag, a list of
 * attachments and a map of extra attributes. Nearly every accessor stores or returns its field
 * unchanged. getPrice and getSeries instead shape the stored text for display, so the raw price
 * passed to setPrice can differ from what getPrice hands back.
 */
package com.hc.ddmail.model;

import android.text.TextUtils;

import com.hc.ddmail.utils.MatcherUtils;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;

public class ProductDetail {

	// 商家型号（车型）
	private String model;
	// 正规中文名
	private String correctlyName;
	// 图片
	private String image;
	// 适用范围
	private String applicationScope;
	// 品牌名称
	private String brandName;
	// 原厂编码
	private String oemNo;
	// 故障分析
	private String faultAnalysis;
	// 安装注意
	private String installation;
	// 商家配件编码
	private String id;
	// 分类名称
	private String categoryName;
	// 工作原理
	private String workPrinciple;

	// 参考价格
	private String price;
	// 常见故障
	private String commonFault;
	// 供应商名称
	private String salerCompany;
	// 配件名称
	private String name;
	// 成色
	private String grade;
	// 别名
	private String ailas;
	// 制造商
	private String factory;
	// 包装数量
	private int packingUnit;
	// 品牌原产地
	private String orgin;
	// 三包
	private String threeGrantees;
	// 商家位置
	private String salerLocation;
	// 车系
	private String series;

	private String parts;

	/**
	 * Starts at 0 and changes only through setMarketable; apart from its getter and toString,
	 * nothing in the class reads it.
	 */
	private int marketable = 0;


	/**
	 * Both collections start empty, so getAttachments and getAttrs return a non-null container
	 * until a setter replaces it. The getters return the same instance, so changes a caller makes
	 * to it show up in this object.
	 */
	private ArrayList<ProductAttachment> attachments = new ArrayList<ProductAttachment>();
	private HashMap<String, String> attrs = new HashMap<String, String>();


	public String getModel() {
		return model;
	}

	public void setModel(String model) {
		this.model = model;
	}

	public String getCorrectlyName() {
		return correctlyName;
	}

	public void setCorrectlyName(String correctlyName) {
		this.correctlyName = correctlyName;
	}

	public String getImage() {
		return image;
	}

	public void setImage(String image) {
		this.image = image;
	}

	public String getParts() {
		return parts;
	}

	public void setParts(String parts) {
		this.parts = parts;
	}

	public String getApplicationScope() {
		return applicationScope;
	}

	public void setApplicationScope(String applicationScope) {
		this.applicationScope = applicationScope;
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

	public String getFaultAnalysis() {
		return faultAnalysis;
	}

	public void setFaultAnalysis(String faultAnalysis) {
		this.faultAnalysis = faultAnalysis;
	}

	public String getInstallation() {
		return installation;
	}

	public void setInstallation(String installation) {
		this.installation = installation;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getCategoryName() {
		return categoryName;
	}

	public void setCategoryName(String categoryName) {
		this.categoryName = categoryName;
	}

	public String getWorkPrinciple() {
		return workPrinciple;
	}

	public void setWorkPrinciple(String workPrinciple) {
		this.workPrinciple = workPrinciple;
	}

	/**
	 * Chooses display text for the stored price. When MatcherUtils reports Chinese characters, the
	 * text is cut down to the first marker phrase it contains, or returned whole if it has none of
	 * them. Otherwise the value is read as a number, so price must then hold numeric text for
	 * Double.parseDouble.
	 */
	public String getPrice() {
		String priceStr;
		if (MatcherUtils.isExistChinese(price)) {
			// The phrases are tested in this order, so text holding both this phrase and a later
			// one yields this phrase.
			if (price.contains("暂无价格")) {
				priceStr = "暂无价格";
			} else if (price.contains("登录即享优惠")) {
				priceStr = "登录即享优惠";
			} else if (price.contains("审核查看价格")) {
				priceStr = "审核查看价格";
			} else {
				priceStr = price;
			}
		} else {
			// The pattern keeps at least one integer digit and exactly one decimal: "12.34"
			// becomes "12.3", "8" becomes "8.0" and ".5" becomes "0.5".
			DecimalFormat df = new DecimalFormat("#0.0");
			priceStr = df.format(Double.parseDouble(price));
		}
		return priceStr;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public String getCommonFault() {
		return commonFault;
	}

	public void setCommonFault(String commonFault) {
		this.commonFault = commonFault;
	}

	public String getSalerCompany() {
		return salerCompany;
	}

	public void setSalerCompany(String salerCompany) {
		this.salerCompany = salerCompany;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getGrade() {
		return grade;
	}

	public void setGrade(String grade) {
		this.grade = grade;
	}

	public String getAilas() {
		return ailas;
	}

	public void setAilas(String ailas) {
		this.ailas = ailas;
	}

	public String getFactory() {
		return factory;
	}

	public void setFactory(String factory) {
		this.factory = factory;
	}

	public int getPackingUnit() {
		return packingUnit;
	}

	public void setPackingUnit(int packingUnit) {
		this.packingUnit = packingUnit;
	}

	public String getOrgin() {
		return orgin;
	}

	public void setOrgin(String orgin) {
		this.orgin = orgin;
	}

	public String getThreeGrantees() {
		return threeGrantees;
	}

	public void setThreeGrantees(String threeGrantees) {
		this.threeGrantees = threeGrantees;
	}

	public String getSalerLocation() {
		return salerLocation;
	}

	public void setSalerLocation(String salerLocation) {
		this.salerLocation = salerLocation;
	}

	public ArrayList<ProductAttachment> getAttachments() {
		return attachments;
	}

	/**
	 * Stores the passed list itself in place of the initial empty one.
	 */
	public void setAttachments(ArrayList<ProductAttachment> attachments) {
		this.attachments = attachments;
	}

	public HashMap<String, String> getAttrs() {
		return attrs;
	}

	public void setAttrs(HashMap<String, String> attrs) {
		this.attrs = attrs;
	}

	/**
	 * Turns both null and the empty string into "", so callers can concatenate the result
	 * directly.
	 */
	public String getSeries() {
		return TextUtils.isEmpty(series) ? "" : series;
	}

	public void setSeries(String series) {
		this.series = series;
	}

	public int getMarketable() {
		return marketable;
	}

	public void setMarketable(int marketable) {
		this.marketable = marketable;
	}


	/**
	 * Prints the raw stored fields, so price appears as it was set rather than as getPrice formats
	 * it, and an unset series prints as null.
	 */
	@Override
	public String toString() {
		return "ProductDetail [model=" + model + ", correctlyName="
				+ correctlyName + ", image=" + image + ", parts=" + parts
				+ ", applicationScope=" + applicationScope + ", brandName="
				+ brandName + ", oemNo=" + oemNo + ", faultAnalysis="
				+ faultAnalysis + ", installation=" + installation + ", id="
				+ id + ", categoryName=" + categoryName + ", workPrinciple="
				+ workPrinciple + ", price=" + price + ", commonFault="
				+ commonFault + ", salerCompany=" + salerCompany + ", name="
				+ name + ", grade=" + grade + ", ailas=" + ailas + ", factory="
				+ factory + ", packingUnit=" + packingUnit + ", orgin="
				+ orgin + ", threeGrantees=" + threeGrantees
				+ ", salerLocation=" + salerLocation + ", series=" + series
				+ ", marketable=" + marketable + ", attachments="
				+ attachments + ", attrs=" + attrs + "]";
	}
}
