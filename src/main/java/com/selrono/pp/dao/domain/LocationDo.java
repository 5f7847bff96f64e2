/*
 * Holds a region name, set only by the constructor and never changed afterwards.
 */
package com.selrono.pp.dao.domain;

/**
 * 地区（省、市或区县）。
 */
public class LocationDo {
	private String name;

	public LocationDo(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}
}
