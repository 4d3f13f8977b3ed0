/*
 * Event carrying a string type, read back through getLocation.
 */
package com.hc.ddmail.eventbus;

public class ChangeFragmentFromLogin {
	
	private String type;

	public ChangeFragmentFromLogin(String type) {
		this.type = type;
	}

	public String getLocation() {	
		return type;
	}
	
	
}
