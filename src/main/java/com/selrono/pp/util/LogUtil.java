package com.selrono.pp.util;

import android.util.Log;

public class LogUtil {
	private static final String TAG = "PP";

	/**
	 * A null message is logged as "null".
	 */
	public static void d(String msg) {
		Log.d(TAG, String.valueOf(msg));
	}
}
