package com.hc.ddmail.model;

/**
 * 存放的产品规格
 *
 */

public class ProductDetailSpecs {

	/**
	 * Product specification holder. The fields have no accessors and are visible only within this
	 * package.
	 */
	String id;
	String productId;
	String code;// 规格code
	double price;// 价格

}
