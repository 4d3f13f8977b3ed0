package com.hc.ddmail.model;

/**
 * One bill type in the account filter grid: the type text and whether it is the checked one.
 */
public class AccountType {
	private String type;
	private boolean check;

	public AccountType() {
	}

	public AccountType(String type, boolean check) {
		this.type = type;
		this.check = check;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	/**
	 * setCheck changes only this item. Keeping a single checked type in the grid is up to the
	 * caller.
	 */
	public boolean isCheck() {
		return check;
	}

	public void setCheck(boolean check) {
		this.check = check;
	}

	@Override
	public String toString() {
		return "AccountType [type=" + type + ", check=" + check + "]";
	}
}
