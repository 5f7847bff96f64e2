/*
 * Fetches a page of friend feed entries for group gid through FeedServer. It passes the time, size
 * and gid it was built with, then messages the handler with the result and a 0/-1 status.
 */
package com.selrono.pp.runnable;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.selrono.pp.service.FeedServer;
import com.selrono.pp.service.PPResultDo;

public class GroupFriendListRunnable implements Runnable {
	private long time;
	private int size,gid;
	private Handler handler;

	public GroupFriendListRunnable(int size, long time,int gid, Handler handler) {
		this.time = time;
		this.size = size;
		this.gid = gid;
		this.handler = handler;
	}

	@Override
	public void run() {
		// The order of time and size here differs from the constructor's order of size and time.
		PPResultDo aprd = FeedServer.getInstance().feed_friends(time,size,gid);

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
