/*
 * Requests the morra list from GameServer.list_morra, passing ctime and size through. It sends the
 * result to the handler from setData under key_result.
 */
package com.selrono.pp.runnable;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.selrono.pp.service.GameServer;
import com.selrono.pp.service.PPResultDo;

/**
 * 猜拳列表（type 1 猜拳游戏）
 */
public class MorraListRunnable implements Runnable {
	private Handler handler;
	private long ctime;
	private int size;

	/** 对Runnable进行参数配置 */
	public void setData(long ctime, int size, Handler handler) {
		this.ctime = ctime;
		this.size = size;
		this.handler = handler;
	}

	@Override
	public void run() {
		PPResultDo aprd = GameServer.getInstance().list_morra(1, ctime, size);
		Message msg = new Message();
		Bundle bundle = new Bundle();
		// what stays -1 unless isOk; the receiving handler switches on this value.
		msg.what = -1;

		if (aprd.isOk())
			msg.what = 0;

		bundle.putSerializable("key_result", aprd);
		msg.setData(bundle);
		handler.sendMessage(msg);
	}

}
