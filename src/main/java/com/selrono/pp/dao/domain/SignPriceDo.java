/*
 * Mutable reward row for one sign-in day with gold and silver amounts; SellWrap.signs holds one
 * per day, seven for days 1 to 7.
 */
package com.selrono.pp.dao.domain;

/**
 * 签到第 day 天（1..7）的奖励。
 */
public class SignPriceDo {
	private int day;
	private long gold;
	private long silver;

	public int getDay() {
		return day;
	}

	public void setDay(int day) {
		this.day = day;
	}

	public long getGold() {
		return gold;
	}

	public void setGold(long gold) {
		this.gold = gold;
	}

	public long getSilver() {
		return silver;
	}

	public void setSilver(long silver) {
		this.silver = silver;
	}
}
