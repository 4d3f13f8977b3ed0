package com.hc.ddmail.eventbus;

/**
 * 用作刷新积分数据
 */

public interface RefreshTotalPoints {

}
