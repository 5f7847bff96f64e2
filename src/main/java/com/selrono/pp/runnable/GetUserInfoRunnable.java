/*
 * Requests the profile of tuid with the caller's uid and skey through UserService.info. It sends
 * the result to the handler, with what 0 on success and -1 on failure. All four values come from
 * setData, which must run first.
 */
package com.selrono.pp.runnable;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.selrono.pp.service.PPResultDo;
import com.selrono.pp.service.UserService;

/**
 * 用户资料
 */
public class GetUserInfoRunnable implements Runnable {
	private Handler handler;
	private int uid;
	private String skey;
	private int tuid;

	/** 对Runnable进行参数配置 */
	public void setData(int uid, String skey, int tuid, Handler handler) {
		this.uid = uid;
		this.skey = skey;
		this.tuid = tuid;
		this.handler = handler;
	}

	@Override
	public void run() {
		PPResultDo aprd = UserService.getInstance().info(uid, skey, tuid);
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
