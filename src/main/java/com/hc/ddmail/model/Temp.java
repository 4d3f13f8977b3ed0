/*
 * Declares two package-visible strings with fixed default values and no behavior.
 */
package com.hc.ddmail.model;

public class Temp {

	String name = "example_user";
	String password = "PASSWORD_PLACEHOLDER";
}
