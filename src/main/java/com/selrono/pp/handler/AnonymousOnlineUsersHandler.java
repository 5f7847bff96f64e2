/*
 * Delivers the online user count to TROnlineActivity on the constructing thread's Looper. It
 * closes the progress dialog for every message but only acts when msg.what is 0.
 */
package com.selrono.pp.handler;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.selrono.pp.activity.TROnlineActivity;
import com.selrono.pp.service.PPResultDo;

/**
 * 在线的异性人数交给 TROnlineActivity；失败时保留原来的人数
 */
public class AnonymousOnlineUsersHandler extends Handler {
	private TROnlineActivity activity;

	public AnonymousOnlineUsersHandler() {
		super(Looper.myLooper());
	}

	/** 对Handler进行参数配置 */
	public void setData(TROnlineActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		activity.dismissProgressDialog();
		PPResultDo aprd = (PPResultDo) msg.getData().getSerializable("key_result");
		switch (msg.what) {
		case 0:
			// The result's toString() must be a decimal integer such as "12"; anything else makes
			// Integer.parseInt throw NumberFormatException.
			activity.setOnlineData(Integer.parseInt(aprd.getResult().toString()));
			break;
		}
	}

}
