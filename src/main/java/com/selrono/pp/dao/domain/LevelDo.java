/*
 * Holds one level's number and its two ranges as plain fields with getters and setters.
 */
package com.selrono.pp.dao.domain;

/**
 * 等级区间：财富 [emin, emax)，魅力 [cmin, cmax)。
 */
public class LevelDo {
	private int lv;
	/**
	 * With emin 100 and emax 500, a wealth of 100 falls in this level and 500 does not.
	 */
	private long emin;
	private long emax;
	private long cmin;
	private long cmax;

	public int getLv() {
		return lv;
	}

	public void setLv(int lv) {
		this.lv = lv;
	}

	public long getEmin() {
		return emin;
	}

	public void setEmin(long emin) {
		this.emin = emin;
	}

	public long getEmax() {
		return emax;
	}

	public void setEmax(long emax) {
		this.emax = emax;
	}

	public long getCmin() {
		return cmin;
	}

	public void setCmin(long cmin) {
		this.cmin = cmin;
	}

	public long getCmax() {
		return cmax;
	}

	public void setCmax(long cmax) {
		this.cmax = cmax;
	}
}
