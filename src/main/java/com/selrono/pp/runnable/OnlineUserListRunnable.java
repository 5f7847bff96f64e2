package com.selrono.pp.runnable;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.selrono.pp.F;
import com.selrono.pp.service.PPResultDo;
import com.selrono.pp.service.SnsServer;

/**
 * 在线的人，以最后一条的 ctime 和 lastLoginTime 作游标
 */
public class OnlineUserListRunnable implements Runnable {
	private Handler handler;
	private int sex;
	private long ctime;
	private long lastLoginTime;
	private int size;

	public OnlineUserListRunnable(int sex, long ctime, long lastLoginTime, int size, Handler handler) {
		this.sex = sex;
		this.ctime = ctime;
		this.lastLoginTime = lastLoginTime;
		this.size = size;
		this.handler = handler;
	}

	@Override
	public void run() {
		PPResultDo aprd = SnsServer.getInstance().newbee(F.user.getUid(), F.user.getSkey(), sex, ctime,
				lastLoginTime, size);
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
