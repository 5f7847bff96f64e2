/*
 * Serializable morra record that stores no draws: for example, suc 5, fail 3 and total 10 leave 2
 * draws.
 */
package com.selrono.pp.dao.domain.user;

import java.io.Serializable;

/**
 * 猜拳战绩：胜、负、总局数（平局 = total - suc - fail）。
 */
public class MorraRankDo implements Serializable {
	private int suc;
	private int fail;
	private int total;

	public int getSuc() {
		return suc;
	}

	public void setSuc(int suc) {
		this.suc = suc;
	}

	public int getFail() {
		return fail;
	}

	public void setFail(int fail) {
		this.fail = fail;
	}

	public int getTotal() {
		return total;
	}

	public void setTotal(int total) {
		this.total = total;
	}
}
