/*
 * Cart-change event holding optional ids and an isJudgeEmpty flag; each constructor sets at most
 * one of them, and the other keeps its default.
 */
package com.hc.ddmail.eventbus;

public class ChangeShoppingCarData {

	String ids;
	boolean isJudgeEmpty=false;
	
	public ChangeShoppingCarData(String ids) {
		this.ids = ids;
	}
	
	public ChangeShoppingCarData() {
		
	}
	
	/**
	 * With this constructor ids stays null.
	 */
	public ChangeShoppingCarData(boolean isJudgeEmpty) {
		this.isJudgeEmpty = isJudgeEmpty;
	}
	
	public String getIds() {
		return ids;
	}
	public void setIds(String ids) {
		this.ids = ids;
	}

	public boolean isJudgeEmpty() {
		return isJudgeEmpty;
	}

	public void setJudgeEmpty(boolean isJudgeEmpty) {
		this.isJudgeEmpty = isJudgeEmpty;
	}
	
}
