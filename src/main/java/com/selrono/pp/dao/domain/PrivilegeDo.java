/*
 * Privilege row built once by its constructor; level is stored but has no getter, so only name, bg
 * and text can be read back.
 */
package com.selrono.pp.dao.domain;

/**
 * 等级特权（见 PrivilegeEnum）。
 */
public class PrivilegeDo {
	private int level;
	private String name;
	private int bg;
	private String text;

	public PrivilegeDo(int level, String name, int bg, String text) {
		this.level = level;
		this.name = name;
		this.bg = bg;
		this.text = text;
	}

	public String getName() {
		return name;
	}

	public int getBg() {
		return bg;
	}

	public String getText() {
		return text;
	}
}
