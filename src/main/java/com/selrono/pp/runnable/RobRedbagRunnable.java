package com.selrono.pp.runnable;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.selrono.pp.service.MallServer;
import com.selrono.pp.service.PPResultDo;

/**
 * 抢广播里的红包（广播红包不属于家族，fid 为 0）
 */
public class RobRedbagRunnable implements Runnable {
	private Handler handler;
	private int gid;
	private int rid;

	public RobRedbagRunnable(int gid, int rid, Handler handler) {
		this.gid = gid;
		this.rid = rid;
		this.handler = handler;
	}

	@Override
	public void run() {
		PPResultDo aprd = MallServer.getInstance().rob_redbag(0, gid, rid);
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
