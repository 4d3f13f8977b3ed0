/*
 * Event carrying an int state for the home title, read through getState.
 */
package com.hc.ddmail.eventbus;

public class HomeFragmentTitleState {

	private int state=0;

	public HomeFragmentTitleState(int state) {
		this.state = state;
	}

	public int getState() {
		return state;
	}
	
	
}
