package com.selrono.pp.runnable;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.selrono.pp.F;
import com.selrono.pp.service.FeedServer;
import com.selrono.pp.service.PPResultDo;

/**
 * 某个用户的动态，以 ctime 作游标
 */
public class UserDynamicRunnable implements Runnable {
	private Handler handler;
	private int tuid;
	private long ctime;
	private int size;

	public UserDynamicRunnable(int tuid, long ctime, int size, Handler handler) {
		this.tuid = tuid;
		this.ctime = ctime;
		this.size = size;
		this.handler = handler;
	}

	@Override
	public void run() {
		PPResultDo aprd = FeedServer.getInstance().others_list(F.user.getUid(), F.user.getSkey(), tuid,
				ctime, size);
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
