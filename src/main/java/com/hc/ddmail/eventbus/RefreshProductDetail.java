package com.hc.ddmail.eventbus;

/**
 * 商品详情刷新
 */
public class RefreshProductDetail {

}
