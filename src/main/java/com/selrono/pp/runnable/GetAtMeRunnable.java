/*
 * Runs on a worker thread. It fetches items that mention the current user through
 * RadioService.ratme, using F.user's uid and skey with the ctime and size it was given. It then
 * sends the result to the handler.
 */
package com.selrono.pp.runnable;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.selrono.pp.F;
import com.selrono.pp.service.PPResultDo;
import com.selrono.pp.service.RadioService;

public class GetAtMeRunnable implements Runnable {
	private Handler handler;
	private long ctime;
	private int size;

	public GetAtMeRunnable(int size, long ctime, Handler handler) {
		this.size = size;
		this.ctime = ctime;
		this.handler = handler;
	}

	@Override
	public void run() {
		PPResultDo aprd = RadioService.getInstance().ratme(F.user.getUid(),
				F.user.getSkey(), ctime, size);
		Message msg = new Message();
		Bundle bundle = new Bundle();
		// Starts as -1 and becomes 0 only when isOk holds; the handlers read these two codes.
		msg.what = -1;

		if (aprd.isOk())
			msg.what = 0;

		// The result is attached for both outcomes, so the handler can show its error message.
		bundle.putSerializable("key_result", aprd);
		msg.setData(bundle);
		handler.sendMessage(msg);
	}

}
