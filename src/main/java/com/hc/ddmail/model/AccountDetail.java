/*
 * A mutable line-item record that ties a bill code to a supplier, an OEM code, product names in
 * two language variants, quantities, a sales amount and a creation time. All values are strings
 * with no parsing or validation, and each field starts as null until its setter runs.
 */
package com.hc.ddmail.model;

public class AccountDetail {
    private String id;
    private String billcode;
    private String supplyid;
    private String oemcode;
    /**
     * The field is named productName, but its only accessors are getProductnameCn and
     * setProductnameCn. Code that goes through the accessors therefore sees this property as
     * productnameCn.
     */
    private String productName;
    private String productnameVi;
    /**
     * Both quantity fields are text, so comparing quantity with salesquantity first needs a parse
     * by the caller.
     */
    private String quantity;
    private String salesquantity;
    private String salesamount;
    private String createtime;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getBillcode() {
        return billcode;
    }

    public void setBillcode(String billcode) {
        this.billcode = billcode;
    }

    public String getSupplyid() {
        return supplyid;
    }

    public void setSupplyid(String supplyid) {
        this.supplyid = supplyid;
    }

    public String getOemcode() {
        return oemcode;
    }

    public void setOemcode(String oemcode) {
        this.oemcode = oemcode;
    }

    public String getProductnameCn() {
        return productName;
    }

    public void setProductnameCn(String productnameCn) {
        this.productName = productnameCn;
    }

    public String getProductnameVi() {
        return productnameVi;
    }

    public void setProductnameVi(String productnameVi) {
        this.productnameVi = productnameVi;
    }

    public String getQuantity() {
        return quantity;
    }

    public void setQuantity(String quantity) {
        this.quantity = quantity;
    }

    public String getSalesquantity() {
        return salesquantity;
    }

    public void setSalesquantity(String salesquantity) {
        this.salesquantity = salesquantity;
    }

    public String getSalesamount() {
        return salesamount;
    }

    public void setSalesamount(String salesamount) {
        this.salesamount = salesamount;
    }

    public String getCreatetime() {
        return createtime;
    }

    public void setCreatetime(String createtime) {
        this.createtime = createtime;
    }

	/**
	 * The label productnameCn here prints the productName field, which matches the accessor names
	 * rather than the field name.
	 */
	@Override
	public String toString() {
		return "AccountDetail [id=" + id + ", billcode=" + billcode + ", supplyid=" + supplyid + ", oemcode=" + oemcode
				+ ", productnameCn=" + productName + ", productnameVi=" + productnameVi + ", quantity=" + quantity
				+ ", salesquantity=" + salesquantity + ", salesamount=" + salesamount + ", createtime=" + createtime
				+ "]";
	}



   
}
