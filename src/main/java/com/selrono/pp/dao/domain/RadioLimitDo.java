/*
 * Mutable config row for one level band, filled through setters. SellWrap.rls holds a list of
 * these, one per band, with count and num giving the limits for that band.
 */
package com.selrono.pp.dao.domain;

/**
 * 等级 [min, max] 的广播字数 count 和 @ 人数 num。
 */
public class RadioLimitDo {
	private int min;
	private int max;
	private int count;
	private int num;

	public int getMin() {
		return min;
	}

	public void setMin(int min) {
		this.min = min;
	}

	public int getMax() {
		return max;
	}

	public void setMax(int max) {
		this.max = max;
	}

	public int getCount() {
		return count;
	}

	public void setCount(int count) {
		this.count = count;
	}

	public int getNum() {
		return num;
	}

	public void setNum(int num) {
		this.num = num;
	}
}
