/*
 * Loads the current user's values from UserService on a worker thread. It forwards the PPResultDo
 * to the handler, with what 0 when isOk holds and -1 otherwise.
 */
package com.selrono.pp.runnable;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.selrono.pp.service.PPResultDo;
import com.selrono.pp.service.UserService;

public class GetUserFriendsDataRunnable implements Runnable {
	private Handler handler;

	public GetUserFriendsDataRunnable(Handler handler) {
		this.handler = handler;
	}

	@Override
	public void run() {
		PPResultDo aprd = UserService.getInstance().user_values();
		Message msg = new Message();
		Bundle bundle = new Bundle();

		// Defaults to failure so that any non-ok result reaches the handler as -1.
		msg.what = -1;

		if (aprd.isOk())
			msg.what = 0;
		bundle.putSerializable("key_result", aprd);
		msg.setData(bundle);
		handler.sendMessage(msg);
	}

}
