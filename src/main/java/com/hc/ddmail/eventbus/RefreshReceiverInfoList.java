package com.hc.ddmail.eventbus;

/**
 * 用作地址管理刷新该界面使用
 */
public class RefreshReceiverInfoList {

}
