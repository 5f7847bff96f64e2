/*
 * Fetches the user's own anonymous-chat preset for type via SnsServer.preInfo_mine. It sends the
 * result to the handler, with what 0 only when isOk.
 */
package com.selrono.pp.runnable;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.selrono.pp.service.PPResultDo;
import com.selrono.pp.service.SnsServer;

/**
 * 自己的匿名聊天预设信息，没有时结果为空
 */
public class AnonymousPreInfoCheckRunnable implements Runnable {
	private Handler handler;
	private int type;

	/** 对Runnable进行参数配置 */
	public void setData(int type, Handler handler) {
		this.type = type;
		this.handler = handler;
	}

	@Override
	public void run() {
		PPResultDo aprd = SnsServer.getInstance().preInfo_mine(type);
		Message msg = new Message();
		Bundle bundle = new Bundle();
		msg.what = -1;

		if (aprd.isOk())
			msg.what = 0;

		// The whole PPResultDo goes into the bundle, so the receiver reads both result and
		// errorMsg from it.
		bundle.putSerializable("key_result", aprd);
		msg.setData(bundle);
		handler.sendMessage(msg);
	}

}
