package com.hc.ddmail.stub;

/** The stand-in's paths for one part of the app (see StubServer). */
class MemberPaths {
	static void register() {
	}
}
