package com.selrono.pp.runnable;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.selrono.pp.service.GameServer;
import com.selrono.pp.service.PPResultDo;

/**
 * 应战猜拳，type 为出的拳
 */
public class RobMorraRunnable implements Runnable {
	private Handler handler;
	private int gid;
	private int id;
	private int type;
	private int key;

	/** 对Runnable进行参数配置 */
	public void setData(int gid, int id, int type, int key, Handler handler) {
		this.gid = gid;
		this.id = id;
		this.type = type;
		this.key = key;
		this.handler = handler;
	}

	@Override
	public void run() {
		PPResultDo aprd = GameServer.getInstance().rob_morra(gid, id, type, key);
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
