/*
 * Calls GameServer.tab_main_dn and sends the PPResultDo to the handler from setData under
 * key_result. what is 0 on success and -1 otherwise.
 */
package com.selrono.pp.runnable;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.selrono.pp.service.GameServer;
import com.selrono.pp.service.PPResultDo;

/**
 * 游戏首页的斗牛
 */
public class GetMainDnRunnable implements Runnable {
	private Handler handler;

	/** 对Runnable进行参数配置 */
	public void setData(Handler handler) {
		this.handler = handler;
	}

	@Override
	public void run() {
		PPResultDo aprd = GameServer.getInstance().tab_main_dn();
		Message msg = new Message();
		Bundle bundle = new Bundle();
		msg.what = -1;

		if (aprd.isOk())
			msg.what = 0;

		bundle.putSerializable("key_result", aprd);
		msg.setData(bundle);
		// setData has to be called before run, since handler is otherwise null.
		handler.sendMessage(msg);
	}

}
