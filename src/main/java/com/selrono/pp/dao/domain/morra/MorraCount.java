/*
 * Serializable tally of the other side's stone, scissors and paper throws, kept as three separate
 * ints that start at zero.
 */
package com.selrono.pp.dao.domain.morra;

import java.io.Serializable;

/**
 * 对方历史出拳次数。
 */
public class MorraCount implements Serializable {
	private int stone;
	private int scissors;
	private int paper;

	public int getStone() {
		return stone;
	}

	public void setStone(int stone) {
		this.stone = stone;
	}

	public int getScissors() {
		return scissors;
	}

	public void setScissors(int scissors) {
		this.scissors = scissors;
	}

	public int getPaper() {
		return paper;
	}

	public void setPaper(int paper) {
		this.paper = paper;
	}
}
