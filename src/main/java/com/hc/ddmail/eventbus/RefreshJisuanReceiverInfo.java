package com.hc.ddmail.eventbus;

/**
 * 通知更新计算运费所需的收货信息
 */

public class RefreshJisuanReceiverInfo {
}
