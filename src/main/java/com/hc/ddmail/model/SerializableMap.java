package com.hc.ddmail.model;

import java.io.Serializable;
import java.util.Map;

/**
 * Carries a Map through an Intent as a Serializable extra; the receiver reads and adds to
 * the same map.
 */
public class SerializableMap implements Serializable {
	private static final long serialVersionUID = 1L;

	/**
	 * The map's own class and every value in it must also be Serializable, or writing the extra
	 * fails.
	 */
	private Map<String, Object> map;

	public Map<String, Object> getMap() {
		return map;
	}

	public void setMap(Map<String, Object> map) {
		this.map = map;
	}
}
