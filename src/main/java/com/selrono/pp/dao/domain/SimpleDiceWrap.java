/*
 * Mutable snapshot of the current dice round. restime is a remaining duration in milliseconds, so
 * it is only accurate at the moment it was filled.
 */
package com.selrono.pp.dao.domain;

/**
 * 骰子本期：期号、总下注（银）和剩余毫秒。
 */
public class SimpleDiceWrap {
	private int rid;
	private long silver;
	private long restime;

	public int getRid() {
		return rid;
	}

	public void setRid(int rid) {
		this.rid = rid;
	}

	public long getSilver() {
		return silver;
	}

	public void setSilver(long silver) {
		this.silver = silver;
	}

	public long getRestime() {
		return restime;
	}

	public void setRestime(long restime) {
		this.restime = restime;
	}
}
