/*
 * Asks SnsServer.online_users for the count matching sex. It posts the result to the handler under
 * key_result, with what 0 when isOk and -1 otherwise.
 */
package com.selrono.pp.runnable;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.selrono.pp.service.PPResultDo;
import com.selrono.pp.service.SnsServer;

/**
 * 在线的异性人数
 */
public class AnonymousOnlineUsersRunnable implements Runnable {
	private Handler handler;
	private int sex;

	/** 对Runnable进行参数配置 */
	public void setData(int sex, Handler handler) {
		this.sex = sex;
		this.handler = handler;
	}

	@Override
	public void run() {
		PPResultDo aprd = SnsServer.getInstance().online_users(sex);
		Message msg = new Message();
		Bundle bundle = new Bundle();
		// A non-ok result still sends the message with what -1, so the handler hears back either
		// way.
		msg.what = -1;

		if (aprd.isOk())
			msg.what = 0;

		bundle.putSerializable("key_result", aprd);
		msg.setData(bundle);
		handler.sendMessage(msg);
	}

}
