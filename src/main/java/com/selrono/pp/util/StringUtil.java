package com.selrono.pp.util;

import com.selrono.pp.dao.domain.enums.LevelEnum;

/**
 * 字符串与等级工具。财富等级 n 从 100 * n * n 经验起，魅力等级 n 从 50 * n * n 魅力起；
 * 30 级起的区间见 LevelEnum。
 */
public class StringUtil {
	private static final String[] WEALTH_TEXT = { "平民", "富农", "地主", "财主", "富豪", "大富豪", "首富" };
	private static final String[] MEILI_TEXT = { "路人", "清秀", "可爱", "迷人", "倾城", "倾国", "女神" };

	/**
	 * A null, empty or whitespace-only string is blank.
	 */
	public static boolean isBlank(String str) {
		return str == null || str.trim().length() == 0;
	}

	public static int getUserWealthLevel(long exp) {
		return level(exp, false);
	}

	public static int getUserMeiLiLevel(long charm) {
		return level(charm, true);
	}

	/**
	 * The exclusive upper bound of a wealth level; Long.MAX_VALUE for the top level.
	 */
	public static long getWealthMaxExp(int level) {
		return maxExp(level, false);
	}

	public static long getMeiLiMaxExp(int level) {
		return maxExp(level, true);
	}

	/** Below level 30 a level n starts at base * n * n: 100 for wealth, 50 for charm. */
	private static long base(boolean charm) {
		return charm ? 50L : 100L;
	}

	private static int level(long value, boolean charm) {
		for (LevelEnum le : LevelEnum.values()) {
			if (value >= (charm ? le.cmin : le.emin) && value < (charm ? le.cmax : le.emax)) {
				return le.lv;
			}
		}
		int level = 0;
		while (level < 29 && value >= base(charm) * (level + 1) * (level + 1)) {
			level++;
		}
		return level;
	}

	private static long maxExp(int level, boolean charm) {
		for (LevelEnum le : LevelEnum.values()) {
			if (le.lv == level) {
				return charm ? le.cmax : le.emax;
			}
		}
		return base(charm) * (level + 1) * (level + 1);
	}

	/**
	 * One title per five levels, the last from level 30 up.
	 */
	public static String getWealthText(int level) {
		return WEALTH_TEXT[Math.min(Math.max(level, 0) / 5, WEALTH_TEXT.length - 1)];
	}

	public static String getMeiliText(int level) {
		return MEILI_TEXT[Math.min(Math.max(level, 0) / 5, MEILI_TEXT.length - 1)];
	}
}
