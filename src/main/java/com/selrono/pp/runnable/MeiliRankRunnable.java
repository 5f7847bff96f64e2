/*
 * Fetches one page of the charm ranking for type, using F.user's uid and skey. It sends the result
 * to the handler with what 0 on success and -1 otherwise.
 */
package com.selrono.pp.runnable;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.selrono.pp.F;
import com.selrono.pp.service.PPResultDo;
import com.selrono.pp.service.SnsServer;

/**
 * 魅力榜，type 1 日榜、2 周榜、3 总榜
 */
public class MeiliRankRunnable implements Runnable {
	private Handler handler;
	private int type;
	private int page;
	private int size;

	public MeiliRankRunnable(int type, int page, int size, Handler handler) {
		this.type = type;
		this.page = page;
		this.size = size;
		this.handler = handler;
	}

	@Override
	public void run() {
		// F.user must be non-null when this runs; page and size are passed through as given.
		PPResultDo aprd = SnsServer.getInstance().belles(F.user.getUid(), F.user.getSkey(), type, page, size);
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
