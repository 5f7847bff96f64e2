/*
 * Checks StringUtil's wealth and charm level calculations against LevelEnum around level 30, at
 * level 0, and at the top level. Each level starts at its emin or cmin, inclusive, and a level's
 * max exp equals the next level's minimum. The titles for level 0 and for the top level are
 * checked as fixed strings.
 */
package com.selrono.pp.util;

import static org.junit.Assert.assertEquals;

import com.selrono.pp.dao.domain.enums.LevelEnum;

import org.junit.Test;

public class LevelTest {

	@Test
	public void levelsMeetLevelEnumAtLevel30() {
		long emin = LevelEnum.LEVEL_30.emin;
		assertEquals(29, StringUtil.getUserWealthLevel(emin - 1));
		assertEquals(30, StringUtil.getUserWealthLevel(emin));
		assertEquals(emin, StringUtil.getWealthMaxExp(29));
		// LEVEL_30.emax is both level 30's max and the first value of level 31, as the next line
		// shows.
		assertEquals(LevelEnum.LEVEL_30.emax, StringUtil.getWealthMaxExp(30));
		assertEquals(31, StringUtil.getUserWealthLevel(LevelEnum.LEVEL_30.emax));
		assertEquals(29, StringUtil.getUserMeiLiLevel(LevelEnum.LEVEL_30.cmin - 1));
		assertEquals(30, StringUtil.getUserMeiLiLevel(LevelEnum.LEVEL_30.cmin));
		assertEquals(LevelEnum.LEVEL_30.cmin, StringUtil.getMeiLiMaxExp(29));
	}

	@Test
	public void lowLevelsAndTheTop() {
		assertEquals(0, StringUtil.getUserWealthLevel(99));
		assertEquals(1, StringUtil.getUserWealthLevel(100));
		assertEquals(400, StringUtil.getWealthMaxExp(1));
		LevelEnum top = LevelEnum.values()[LevelEnum.values().length - 1];
		// Long.MAX_VALUE - 1 must fall in the last LevelEnum value, whose max exp is
		// Long.MAX_VALUE itself.
		assertEquals(top.lv, StringUtil.getUserWealthLevel(Long.MAX_VALUE - 1));
		assertEquals(Long.MAX_VALUE, StringUtil.getWealthMaxExp(top.lv));
		assertEquals("平民", StringUtil.getWealthText(0));
		assertEquals("女神", StringUtil.getMeiliText(top.lv));
	}
}
