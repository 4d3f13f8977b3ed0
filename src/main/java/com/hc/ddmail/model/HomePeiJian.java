/*
 * A mutable product entry holding category, name, price, series, origin, image, brand, OEM number,
 * a checked value and an associate id. All are strings that are stored and returned unchanged. The
 * fields have package-private access, so classes in the same package can read and write them
 * directly without the accessors. Only the implicit no-argument constructor exists, which leaves
 * every field null until it is set.
 */
package com.hc.ddmail.model;

public class HomePeiJian {
	String associateId;
	String CATEGORY_NAME;
	String pId;
	String NAME;
	String price;
	String SERIES;
	String ID;
	String ORGIN;
	String IMAGE;
	String BRAND_NAME;
	String checked;
	String OEM_NO;

	public String getAssociateId() {
		return associateId;
	}

	public void setAssociateId(String associateId) {
		this.associateId = associateId;
	}

	public String getCATEGORY_NAME() {
		return CATEGORY_NAME;
	}

	public void setCATEGORY_NAME(String cATEGORY_NAME) {
		CATEGORY_NAME = cATEGORY_NAME;
	}

	public String getpId() {
		return pId;
	}

	public void setpId(String pId) {
		this.pId = pId;
	}

	public String getNAME() {
		return NAME;
	}

	public void setNAME(String nAME) {
		NAME = nAME;
	}

	/**
	 * Price is text, so arithmetic or sorting by value needs a parse by the caller. A null or
	 * non-numeric value is passed through exactly as stored.
	 */
	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public String getSERIES() {
		return SERIES;
	}

	public void setSERIES(String sERIES) {
		SERIES = sERIES;
	}

	public String getID() {
		return ID;
	}

	public void setID(String iD) {
		ID = iD;
	}

	public String getORGIN() {
		return ORGIN;
	}

	public void setORGIN(String oRGIN) {
		ORGIN = oRGIN;
	}

	public String getIMAGE() {
		return IMAGE;
	}

	public void setIMAGE(String iMAGE) {
		IMAGE = iMAGE;
	}

	public String getBRAND_NAME() {
		return BRAND_NAME;
	}

	public void setBRAND_NAME(String bRAND_NAME) {
		BRAND_NAME = bRAND_NAME;
	}

	public String getChecked() {
		return checked;
	}

	public void setChecked(String checked) {
		this.checked = checked;
	}

	public String getOEM_NO() {
		return OEM_NO;
	}

	public void setOEM_NO(String oEM_NO) {
		OEM_NO = oEM_NO;
	}

	@Override
	public String toString() {
		return "HomePeiJian [associateId=" + associateId + ", CATEGORY_NAME=" + CATEGORY_NAME + ", pId=" + pId
				+ ", NAME=" + NAME + ", price=" + price + ", SERIES=" + SERIES + ", ID=" + ID + ", ORGIN=" + ORGIN
				+ ", IMAGE=" + IMAGE + ", BRAND_NAME=" + BRAND_NAME + ", checked=" + checked + ", OEM_NO=" + OEM_NO
				+ "]";
	}

}
