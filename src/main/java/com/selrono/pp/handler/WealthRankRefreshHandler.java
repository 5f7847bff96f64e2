/*
 * Differs from RankRefreshHandler only in its constructor, which takes no requestType and always
 * passes 2.
 */
package com.selrono.pp.handler;

import android.os.Looper;

import com.selrono.pp.activity.TRRankActivity;

/**
 * 财富榜不分页，每次都整张替换（请求类型 2）
 */
public class WealthRankRefreshHandler extends RankRefreshHandler {

	public WealthRankRefreshHandler(int pagerIndex, Looper looper, TRRankActivity activity) {
		super(2, pagerIndex, looper, activity);
	}

}
