/*
 * Mutable price row for one broadcast level, with separate gold and silver amounts.
 * SellWrap.radios holds these rows, and RadioLevelEnum supplies the defaults.
 */
package com.selrono.pp.dao.domain;

/**
 * 广播价格，level 见 RadioLevelEnum。
 */
public class RadioPriceDo {
	private int level;
	private long gold;
	private long silver;

	public int getLevel() {
		return level;
	}

	public void setLevel(int level) {
		this.level = level;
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
