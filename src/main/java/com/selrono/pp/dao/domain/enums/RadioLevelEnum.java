/*
 * Holds each broadcast level with its default gold and silver prices; getType maps a level int
 * back to its constant by scanning values().
 */
package com.selrono.pp.dao.domain.enums;

/**
 * 广播级别及默认价格：普通广播付银币，置顶和特权广播付金币（价格表 SellWrap.radios 覆盖默认值）。
 */
public enum RadioLevelEnum {
	/**
	 * DECREE charges both currencies by default, 50 gold and 50 silver.
	 */
	NORMAL(0, 0, 100), STICK(1, 10, 0), DECREE(2, 50, 50);

	public int level;
	public long gold;
	public long silver;

	private RadioLevelEnum(int level, long gold, long silver) {
		this.level = level;
		this.gold = gold;
		this.silver = silver;
	}

	/**
	 * Unknown levels return null.
	 */
	public static RadioLevelEnum getType(int level) {
		for (RadioLevelEnum rl : values()) {
			if (rl.level == level) {
				return rl;
			}
		}
		return null;
	}
}
