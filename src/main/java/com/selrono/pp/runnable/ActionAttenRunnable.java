/*
 * Calls disfollow for tuid when isFollow is true and follow otherwise. It then sends the
 * PPResultDo to the handler under key_result, with what 0 on success and -1 otherwise.
 */
package com.selrono.pp.runnable;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.selrono.pp.service.PPResultDo;
import com.selrono.pp.service.SnsServer;

/**
 * 关注或取消关注：已关注（isFollow）时取消，否则关注。uid、skey 由服务取自 F.user。
 */
public class ActionAttenRunnable implements Runnable {
	private Handler handler;
	private int tuid;
	private boolean isFollow;

	/** 对Runnable进行参数配置 */
	public void setData(int uid, String skey, int tuid, boolean isFollow, Handler handler) {
		this.tuid = tuid;
		this.isFollow = isFollow;
		this.handler = handler;
	}

	@Override
	public void run() {
		PPResultDo aprd = isFollow ? SnsServer.getInstance().disfollow(tuid) : SnsServer.getInstance().follow(tuid);
		Message msg = new Message();
		Bundle bundle = new Bundle();
		// what starts at -1 and becomes 0 only when isOk, matching the case labels the handlers
		// switch on.
		msg.what = -1;

		if (aprd.isOk())
			msg.what = 0;

		bundle.putSerializable("key_result", aprd);
		msg.setData(bundle);
		// sendMessage queues the message, so the result is handled later on the handler's own
		// thread.
		handler.sendMessage(msg);
	}

}
