/*
 * Holds an id and a display name, both set once in the constructor and never changed.
 */
package com.selrono.pp.dao;

/**
 * 一个选项：id 和显示的名称。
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
