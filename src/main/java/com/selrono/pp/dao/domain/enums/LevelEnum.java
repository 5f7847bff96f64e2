package com.selrono.pp.dao.domain.enums;

/**
 * Levels from 30 up. Wealth level n starts at 100 * n * n exp and charm level n at 50 * n * n,
 * as StringUtil counts the levels below; each range is [min, max) and the top level has no cap.
 */
public enum LevelEnum {
	/**
	 * 30 * 30 = 900, so wealth starts at 100 * 900 = 90000 and charm at 50 * 900 = 45000; each max
	 * equals the next min.
	 */
	LEVEL_30(30, 90000, 96100, 45000, 48050),
	LEVEL_31(31, 96100, 102400, 48050, 51200),
	LEVEL_32(32, 102400, 108900, 51200, 54450),
	/**
	 * Long.MAX_VALUE as the max keeps any higher exp or charm in the top level.
	 */
	LEVEL_33(33, 108900, Long.MAX_VALUE, 54450, Long.MAX_VALUE);

	public int lv;
	public long emin;
	public long emax;
	public long cmin;
	public long cmax;

	private LevelEnum(int lv, long emin, long emax, long cmin, long cmax) {
		this.lv = lv;
		this.emin = emin;
		this.emax = emax;
		this.cmin = cmin;
		this.cmax = cmax;
	}
}
