/*
 * Maps each recharge tier id to its price in fen; for example, SELL_98 has id 4 and rmb 9800,
 * which is 98 yuan.
 */
package com.selrono.pp.dao.domain.enums;

/**
 * 充值档位，rmb 以分计。
 */
public enum SellEnum {
	SELL_6(1, 600), SELL_30(2, 3000), SELL_50(3, 5000), SELL_98(4, 9800), SELL_198(5, 19800);

	public int id;
	public int rmb;

	private SellEnum(int id, int rmb) {
		this.id = id;
		this.rmb = rmb;
	}

	/**
	 * Unknown ids return null.
	 */
	public static SellEnum getSellById(int id) {
		for (SellEnum sell : values()) {
			if (sell.id == id) {
				return sell;
			}
		}
		return null;
	}
}
