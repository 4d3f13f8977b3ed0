/*
 * Event carrying a total price, read back through getTotalPrice; it defaults to zero.
 */
package com.hc.ddmail.eventbus;

public class ChangeTotalPriceListener {

	double totalPrice=0;

	public ChangeTotalPriceListener(double price) {
		this.totalPrice = price;
	}

	public double getTotalPrice() {
		return totalPrice;
	}
	
}
