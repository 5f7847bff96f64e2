/*
 * Maps each color id to fixed RGB components; getTypeById finds the constant by scanning values().
 */
package com.selrono.pp.dao.domain.enums;

/**
 * 发广播时可选的文字颜色，id 0..5。
 */
public enum ColorEnum {
	BLACK(0, 0, 0, 0), RED(1, 233, 34, 34), YELLOW(2, 255, 204, 0), BLUE(3, 109, 167, 255), GREEN(4, 76, 175, 80), PINK(5, 255, 76, 166);

	public int id;
	public int r;
	public int g;
	public int b;

	private ColorEnum(int id, int r, int g, int b) {
		this.id = id;
		this.r = r;
		this.g = g;
		this.b = b;
	}

	/**
	 * Unknown ids return null.
	 */
	public static ColorEnum getTypeById(int id) {
		// Scans in declaration order: for example, id 3 stops at BLUE, giving r 109, g 167 and b
		// 255.
		for (ColorEnum ce : values()) {
			if (ce.id == id) {
				return ce;
			}
		}
		return null;
	}
}
