/*
 * An unchanging r, g, b triple; MyDynamicAdapter turns it into a colour with Color.rgb.
 */
package com.selrono.pp.dao.domain;

/**
 * VIP 身份带来的颜色（见 Protocol.vipSelect / vipRadioSelect）。
 */
public class ColorVip {
	private int r;
	private int g;
	private int b;

	public ColorVip(int r, int g, int b) {
		this.r = r;
		this.g = g;
		this.b = b;
	}

	public int getR() {
		return r;
	}

	public int getG() {
		return g;
	}

	public int getB() {
		return b;
	}
}
