/*
 * A plain mutable record of one bill entry. It holds identifiers for a shop, a member, a bill and
 * an order, plus four money amounts, all kept as strings. Nothing here parses or checks the
 * values, so callers must convert amounts to numbers themselves. Callers must also handle null,
 * because every field stays null until its setter runs.
 */
package com.hc.ddmail.model;

public class Account {
    private String id;
    private String shopid;
    private String memberid;
    private String submittime;
    private String billtype;
    private String billcode;
    /**
     * The amount fields stay as text exactly as set. No relation between the receivable, sales,
     * received and arrearage amounts is computed or enforced in this class.
     */
    private String receivableamount;
    private String salesamount;
    private String receivedamount;
    private String arrearageamount;
    private String orderid;

    /**
     * Sum is set on its own through setSum and is never derived here from the other amounts.
     */
    private String sum;



    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getShopid() {
        return shopid;
    }

    public void setShopid(String shopid) {
        this.shopid = shopid;
    }

    public String getMemberid() {
        return memberid;
    }

    public void setMemberid(String memberid) {
        this.memberid = memberid;
    }

    public String getSubmittime() {
        return submittime;
    }

    public void setSubmittime(String submittime) {
        this.submittime = submittime;
    }

    public String getBilltype() {
        return billtype;
    }

    public void setBilltype(String billtype) {
        this.billtype = billtype;
    }

    public String getBillcode() {
        return billcode;
    }

    public void setBillcode(String billcode) {
        this.billcode = billcode;
    }

    public String getReceivableamount() {
        return receivableamount;
    }

    public void setReceivableamount(String receivableamount) {
        this.receivableamount = receivableamount;
    }

    public String getSalesamount() {
        return salesamount;
    }

    public void setSalesamount(String salesamount) {
        this.salesamount = salesamount;
    }

    public String getReceivedamount() {
        return receivedamount;
    }

    public void setReceivedamount(String receivedamount) {
        this.receivedamount = receivedamount;
    }

    public String getArrearageamount() {
        return arrearageamount;
    }

    public void setArrearageamount(String arrearageamount) {
        this.arrearageamount = arrearageamount;
    }

    public String getOrderid() {
        return orderid;
    }

    public void setOrderid(String orderid) {
        this.orderid = orderid;
    }

    public String getSum() {
        return sum;
    }

    public void setSum(String sum) {
        this.sum = sum;
    }

    /**
     * Prints every field including sum. Fields that were never set appear as the text null through
     * string concatenation.
     */
    @Override
    public String toString() {
        return "Account [id=" + id + ", shopid=" + shopid + ", memberid=" + memberid + ", submittime=" + submittime
            + ", billtype=" + billtype + ", billcode=" + billcode + ", receivableamount=" + receivableamount
            + ", salesamount=" + salesamount + ", receivedamount=" + receivedamount + ", arrearageamount="
            + arrearageamount + ", orderid=" + orderid + ", sum=" + sum + "]";
    }


    
    
}
