/*
 * Adds no behaviour of its own: every argument goes straight to RankRefreshHandler, which does all
 * the message handling.
 */
package com.selrono.pp.handler;

import android.os.Looper;

import com.selrono.pp.activity.TRRankActivity;

/**
 * 魅力榜的结果交给 TRRankActivity 的第 pagerIndex 页
 */
public class MeiliRankRefreshHandler extends RankRefreshHandler {

	public MeiliRankRefreshHandler(int requestType, int pagerIndex, Looper looper, TRRankActivity activity) {
		super(requestType, pagerIndex, looper, activity);
	}

}
