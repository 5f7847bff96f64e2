/*
 * Adds nothing to RankRefreshHandler; the constructor forwards each argument unchanged, and all
 * handling happens in the parent.
 */
package com.selrono.pp.handler;

import android.os.Looper;

import com.selrono.pp.activity.TRRankActivity;

/**
 * 猜拳榜的结果交给 TRRankActivity 的第 pagerIndex 页
 */
public class MorraRankRefreshHandler extends RankRefreshHandler {

	public MorraRankRefreshHandler(int requestType, int pagerIndex, Looper looper, TRRankActivity activity) {
		super(requestType, pagerIndex, looper, activity);
	}

}
