/*
 * Turns the dice-round query result into a SimpleDiceWrap for TRGameActivity.initDiceData. setData
 * must be called before any message arrives, because handleMessage uses the activity without a
 * null check.
 */
package com.selrono.pp.handler;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.selrono.pp.activity.TRGameActivity;
import com.selrono.pp.dao.domain.SimpleDiceWrap;
import com.selrono.pp.service.PPResultDo;
import com.selrono.pp.util.JsonUtil;

/**
 * 骰子周期赛交给 TRGameActivity；失败时不刷新，等下次回到界面
 */
public class GetMainDiceHandler extends Handler {
	private TRGameActivity activity;

	public GetMainDiceHandler() {
		// Looper.myLooper() ties the handler to the thread that constructs it, so handleMessage
		// runs on that thread.
		super(Looper.myLooper());
	}

	/** 对Handler进行参数配置 */
	public void setData(TRGameActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		activity.dismissProgressDialog();
		PPResultDo aprd = (PPResultDo) msg.getData().getSerializable("key_result");
		// Only what 0 is handled; for -1 just the progress dialog closes.
		switch (msg.what) {
		case 0:
			activity.initDiceData(JsonUtil.Json2T(aprd.getResult().toString(), SimpleDiceWrap.class));
			break;
		}
	}

}
