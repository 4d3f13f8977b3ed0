/*
 * Marker event with no fields; receivers react to its type alone.
 */
package com.hc.ddmail.eventbus;

public class RefreshOrderListListener {// 刷新订单列表广播监听

}
