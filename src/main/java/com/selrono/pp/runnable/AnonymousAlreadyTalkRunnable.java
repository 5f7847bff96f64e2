/*
 * Queries the current anonymous chat through SnsServer.alreadyTalk. It sends the PPResultDo to the
 * handler set by setData, with what 0 on success and -1 otherwise.
 */
package com.selrono.pp.runnable;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.selrono.pp.service.PPResultDo;
import com.selrono.pp.service.SnsServer;

/**
 * 当前的匿名聊天，没有时结果为空
 */
public class AnonymousAlreadyTalkRunnable implements Runnable {
	private Handler handler;

	/** 对Runnable进行参数配置 */
	public void setData(Handler handler) {
		this.handler = handler;
	}

	@Override
	public void run() {
		PPResultDo aprd = SnsServer.getInstance().alreadyTalk();
		Message msg = new Message();
		Bundle bundle = new Bundle();
		msg.what = -1;

		if (aprd.isOk())
			msg.what = 0;

		bundle.putSerializable("key_result", aprd);
		msg.setData(bundle);
		// setData must run first; with no handler this call throws NullPointerException.
		handler.sendMessage(msg);
	}

}
