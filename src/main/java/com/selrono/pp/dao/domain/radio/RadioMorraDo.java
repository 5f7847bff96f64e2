/*
 * Serializable payload holding a game id plus gold and silver stake amounts, both longs that
 * default to 0 until set.
 */
package com.selrono.pp.dao.domain.radio;

import java.io.Serializable;

/**
 * 猜拳广播的内容：游戏 id 和金币或银币赌注。
 */
public class RadioMorraDo implements Serializable {
	private int id;
	private long gold;
	private long silver;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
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
