/*
 * Mutable config row for one level band; UserDailyWrap.tls holds a list of these next to the day's
 * chat partners.
 */
package com.selrono.pp.dao.domain;

/**
 * 等级 [min, max] 每天可私聊的陌生人数 num。
 */
public class TalkLimitDo {
	private int min;
	private int max;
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

	public int getNum() {
		return num;
	}

	public void setNum(int num) {
		this.num = num;
	}
}
