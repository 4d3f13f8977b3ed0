package com.hc.ddmail.stub;

/** The stand-in's paths for one part of the app (see StubServer). */
class PointPaths {
	static void register() {
	}
}
