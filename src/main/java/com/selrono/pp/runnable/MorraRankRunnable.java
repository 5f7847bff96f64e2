/*
 * Fetches the morra ranking for type through SnsServer.morrarank, which is called without uid or
 * skey. It sends the result to the handler with what 0 on success and -1 otherwise.
 */
package com.selrono.pp.runnable;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.selrono.pp.service.PPResultDo;
import com.selrono.pp.service.SnsServer;

/**
 * 猜拳榜
 */
public class MorraRankRunnable implements Runnable {
	private Handler handler;
	private int type;

	public MorraRankRunnable(int type, Handler handler) {
		this.type = type;
		this.handler = handler;
	}

	@Override
	public void run() {
		PPResultDo aprd = SnsServer.getInstance().morrarank(type);
		Message msg = new Message();
		Bundle bundle = new Bundle();
		msg.what = -1;

		if (aprd.isOk())
			msg.what = 0;

		bundle.putSerializable("key_result", aprd);
		msg.setData(bundle);
		handler.sendMessage(msg);
	}

}
