/*
 * An account record with a type, time and code plus three money values held as doubles. The only
 * constructor needs all six values. Being binary floating point, the doubles can round: adding 0.1
 * and 0.2 gives 0.30000000000000004, so exact sums or equality checks on these amounts can
 * surprise callers.
 */
package com.hc.ddmail.model;

public class AccountOLD {
	String type;
	String time;
	String code;
	double debtMoney;
	double payMoney;
	double payableMoney;
	
	public AccountOLD(String type, String time, String code, double debtMoney, double payMoney, double payableMoney) {
		super();
		this.type = type;
		this.time = time;
		this.code = code;
		this.debtMoney = debtMoney;
		this.payMoney = payMoney;
		this.payableMoney = payableMoney;
	}
	public String getType() {
		return type;
	}
	public void setType(String type) {
		this.type = type;
	}
	public String getTime() {
		return time;
	}
	public void setTime(String time) {
		this.time = time;
	}
	public String getCode() {
		return code;
	}
	public void setCode(String code) {
		this.code = code;
	}
	public double getDebtMoney() {
		return debtMoney;
	}
	public void setDebtMoney(double debtMoney) {
		this.debtMoney = debtMoney;
	}
	public double getPayMoney() {
		return payMoney;
	}
	public void setPayMoney(double payMoney) {
		this.payMoney = payMoney;
	}
	public double getPayableMoney() {
		return payableMoney;
	}
	public void setPayableMoney(double payableMoney) {
		this.payableMoney = payableMoney;
	}
	/**
	 * Money values print with Double's default text, so 5 shows as 5.0.
	 */
	@Override
	public String toString() {
		return "AccountOLD [type=" + type + ", time=" + time + ", code=" + code + ", debtMoney=" + debtMoney + ", payMoney="
				+ payMoney + ", payableMoney=" + payableMoney + "]";
	}
	
	
	
}
