/*
 * Shared message handling for the ranking handlers. It closes the progress dialog, then either
 * toasts the error and calls refreshFail, or parses a UserWrap list and passes it to initData with
 * requestType and pagerIndex. Both values are fixed at construction, so each page and request kind
 * needs its own instance.
 */
package com.selrono.pp.handler;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.Toast;

import com.selrono.pp.activity.TRRankActivity;
import com.selrono.pp.dao.domain.user.UserWrap;
import com.selrono.pp.service.PPResultDo;
import com.selrono.pp.util.JsonUtil;

/**
 * 排行榜的结果交给 TRRankActivity 的第 pagerIndex 页（新人、魅力、财富、猜拳榜共用）
 */
public class RankRefreshHandler extends Handler {
	private int requestType;
	private int pagerIndex;
	private TRRankActivity activity;

	public RankRefreshHandler(int requestType, int pagerIndex, Looper looper, TRRankActivity activity) {
		super(looper);
		this.requestType = requestType;
		// pagerIndex only reaches initData; refreshFail is given requestType alone.
		this.pagerIndex = pagerIndex;
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		activity.dismissProgressDialog();
		PPResultDo aprd = (PPResultDo) msg.getData().getSerializable("key_result");
		switch (msg.what) {
		case -1:
			String s = "请求失败，请重试";
			if (aprd.getErrorMsg() != null)
				s = aprd.getErrorMsg();
			Toast.makeText(activity, s, Toast.LENGTH_SHORT).show();
			activity.refreshFail(requestType);
			break;
		case 0:
			activity.initData(JsonUtil.Json2List(aprd.getResult().toString(), UserWrap.class), requestType, pagerIndex);
			break;
		}
	}

}
