/*
 * Event carrying one public flag, set by the constructor, telling whether to show the message dot.
 */
package com.hc.ddmail.eventbus;

public class UpdateHomeFragmentMsgDot {

	public boolean isShowMsgDot = false;
	public	UpdateHomeFragmentMsgDot(boolean flag){
		this.isShowMsgDot=flag;
	}

}
