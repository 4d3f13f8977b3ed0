package com.hc.ddmail.eventbus;

/**
 * 商品列表刷新
 * */
public class RefreshProList {
	
}
