package com.selrono.pp.util;

public class NumericUtil {

	public static boolean isNullOr0(Number num) {
		return num == null || num.longValue() == 0;
	}

	public static boolean isNotNullOr0(Number num) {
		return !isNullOr0(num);
	}
}
