package com.selrono.pp.util;

import java.util.Calendar;

/**
 * Birthdays are epoch milliseconds.
 */
public class DateUtil {
	private static final String[] STARS = { "摩羯座", "水瓶座", "双鱼座", "白羊座", "金牛座", "双子座", "巨蟹座", "狮子座", "处女座", "天秤座", "天蝎座", "射手座" };
	/** The first day of the next sign in each month (Jan 20 starts 水瓶座, ...). */
	private static final int[] STAR_START = { 20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22 };

	public static int birth2Age(long birth) {
		Calendar born = Calendar.getInstance();
		born.setTimeInMillis(birth);
		Calendar now = Calendar.getInstance();
		int age = now.get(Calendar.YEAR) - born.get(Calendar.YEAR);
		if (now.get(Calendar.MONTH) * 100 + now.get(Calendar.DAY_OF_MONTH) < born.get(Calendar.MONTH) * 100 + born.get(Calendar.DAY_OF_MONTH)) {
			age--;
		}
		return Math.max(age, 0);
	}

	public static String getStarByBirth(long birth) {
		Calendar born = Calendar.getInstance();
		born.setTimeInMillis(birth);
		int month = born.get(Calendar.MONTH);
		int index = born.get(Calendar.DAY_OF_MONTH) < STAR_START[month] ? month : month + 1;
		return STARS[index % 12];
	}

	/**
	 * "HH:mm:ss", e.g. 65000 gives "00:01:05".
	 */
	public static String getHMSByMills(long mills) {
		long seconds = Math.max(mills, 0) / 1000;
		return String.format("%02d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60);
	}
}
