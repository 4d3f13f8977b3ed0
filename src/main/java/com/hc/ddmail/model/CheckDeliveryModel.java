/*
 * A mutable record for one shipped order item. It combines product details, order and log
 * identifiers, a send time and quantities with a deal price and send money held as doubles.
 * Objects come either from the all-fields constructor or from the empty one followed by setters.
 * The only computed read is getDEAL_PRICE, which rounds the stored price to one decimal on every
 * call, while the field itself and toString keep the full value.
 */
package com.hc.ddmail.model;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

public class CheckDeliveryModel {
	// 用来显示订单配件信息的
	String product_id;
	double DEAL_PRICE;
	int status;
	String SERIES;
	String product_name;
	String IMAGE;
	String BRAND_NAME;
	String del_flag;
	String order_code;
	String OEM_NO;
	/**
	 * send_num is a String while total_num is an int, so comparing the two needs a parse of
	 * send_num first.
	 */
	String send_num;
	String id;
	String product_ome_no;
	String order_item_id;
	String send_time;
	int total_num;// 发货总数量
	double send_money;
	String ORGIN;
	String order_log_id;

	/**
	 * Arguments must follow this exact order. Many neighbouring parameters are Strings, so the
	 * compiler cannot catch two of them being swapped.
	 */
	public CheckDeliveryModel(String product_id, double dEAL_PRICE, int status, String sERIES, String product_name,
			String iMAGE, String bRAND_NAME, String del_flag, String order_code, String oEM_NO, String send_num,
			String id, String product_ome_no, String order_item_id, String send_time, int total_num, double send_money,
			String oRGIN, String order_log_id) {
		super();
		this.product_id = product_id;
		DEAL_PRICE = dEAL_PRICE;
		this.status = status;
		SERIES = sERIES;
		this.product_name = product_name;
		IMAGE = iMAGE;
		BRAND_NAME = bRAND_NAME;
		this.del_flag = del_flag;
		this.order_code = order_code;
		OEM_NO = oEM_NO;
		this.send_num = send_num;
		this.id = id;
		this.product_ome_no = product_ome_no;
		this.order_item_id = order_item_id;
		this.send_time = send_time;
		this.total_num = total_num;
		this.send_money = send_money;
		ORGIN = oRGIN;
		this.order_log_id = order_log_id;
	}

	/**
	 * Leaves every String null and every number 0, so getDEAL_PRICE on a fresh object returns 0.0.
	 */
	public CheckDeliveryModel() {
		super();
	}

	public String getProduct_id() {
		return product_id;
	}

	public void setProduct_id(String product_id) {
		this.product_id = product_id;
	}

	/**
	 * The pattern "#0.0" always gives at least one integer digit and exactly one decimal digit.
	 * For example, 12.34 formats as "12.3" and 7 as "7.0", which parse back to 12.3 and 7.0. A new
	 * formatter is built on each call.
	 */
	public double getDEAL_PRICE() {
		// 保留一位小数
		DecimalFormat df = new DecimalFormat("#0.0", new DecimalFormatSymbols(Locale.US));
		// Parsing only works because the formatter uses Locale.US, which makes the separator a
		// dot. Under a locale that writes "12,3", Double.parseDouble would throw
		// NumberFormatException.
		return Double.parseDouble(df.format(DEAL_PRICE));
	}

	public void setDEAL_PRICE(double dEAL_PRICE) {
		DEAL_PRICE = dEAL_PRICE;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public String getSERIES() {
		return SERIES;
	}

	public void setSERIES(String sERIES) {
		SERIES = sERIES;
	}

	public String getProduct_name() {
		return product_name;
	}

	public void setProduct_name(String product_name) {
		this.product_name = product_name;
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

	public String getDel_flag() {
		return del_flag;
	}

	public void setDel_flag(String del_flag) {
		this.del_flag = del_flag;
	}

	public String getOrder_code() {
		return order_code;
	}

	public void setOrder_code(String order_code) {
		this.order_code = order_code;
	}

	public String getOEM_NO() {
		return OEM_NO;
	}

	public void setOEM_NO(String oEM_NO) {
		OEM_NO = oEM_NO;
	}

	public String getSend_num() {
		return send_num;
	}

	public void setSend_num(String send_num) {
		this.send_num = send_num;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getProduct_ome_no() {
		return product_ome_no;
	}

	public void setProduct_ome_no(String product_ome_no) {
		this.product_ome_no = product_ome_no;
	}

	public String getOrder_item_id() {
		return order_item_id;
	}

	public void setOrder_item_id(String order_item_id) {
		this.order_item_id = order_item_id;
	}

	public String getSend_time() {
		return send_time;
	}

	public void setSend_time(String send_time) {
		this.send_time = send_time;
	}

	public int getTotal_num() {
		return total_num;
	}

	public void setTotal_num(int total_num) {
		this.total_num = total_num;
	}

	public double getSend_money() {
		return send_money;
	}

	public void setSend_money(double send_money) {
		this.send_money = send_money;
	}

	public String getORGIN() {
		return ORGIN;
	}

	public void setORGIN(String oRGIN) {
		ORGIN = oRGIN;
	}

	public String getOrder_log_id() {
		return order_log_id;
	}

	public void setOrder_log_id(String order_log_id) {
		this.order_log_id = order_log_id;
	}

	/**
	 * DEAL_PRICE prints unrounded here. A stored 12.34 shows as 12.34, not the 12.3 that the
	 * getter returns.
	 */
	@Override
	public String toString() {
		return "CheckDeliveryModel [product_id=" + product_id + ", DEAL_PRICE=" + DEAL_PRICE + ", status=" + status
				+ ", SERIES=" + SERIES + ", product_name=" + product_name + ", IMAGE=" + IMAGE + ", BRAND_NAME="
				+ BRAND_NAME + ", del_flag=" + del_flag + ", order_code=" + order_code + ", OEM_NO=" + OEM_NO
				+ ", send_num=" + send_num + ", id=" + id + ", product_ome_no=" + product_ome_no + ", order_item_id="
				+ order_item_id + ", send_time=" + send_time + ", total_num=" + total_num + ", send_money="
				+ send_money + ", ORGIN=" + ORGIN + ", order_log_id=" + order_log_id + "]";
	}

}
