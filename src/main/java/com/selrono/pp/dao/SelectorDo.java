package com.selrono.pp.dao;

/**
 * One choice of an ISelector: its id and the name shown for it.
 */
public class SelectorDo {
	private int id;
	private String name;

	public SelectorDo(int id, String name) {
		this.id = id;
		this.name = name;
	}

	public int getId() {
		return id;
	}

	public String getName() {
		return name;
	}
}
