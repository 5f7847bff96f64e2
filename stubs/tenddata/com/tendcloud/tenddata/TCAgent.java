package com.tendcloud.tenddata;

import android.content.Context;
import android.util.Log;

import java.util.Map;

/**
 * Stand-in for the analytics SDK, which can't be had here: it only logs the event that the app reports.
 */
public class TCAgent {

	/**
	 * Only logs, unlike the real SDK, which records the event.
	 */
	public static void onEvent(Context context, String eventId, String label, Map<String, String> values) {
		Log.d("TCAgent", eventId + " / " + label + (values == null ? "" : " " + values));
	}
}
