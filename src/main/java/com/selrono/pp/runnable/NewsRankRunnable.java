package com.selrono.pp.runnable;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.selrono.pp.F;
import com.selrono.pp.service.PPResultDo;
import com.selrono.pp.service.SnsServer;

/**
 * 新人榜，与在线、附近一样查异性
 */
public class NewsRankRunnable implements Runnable {
	private Handler handler;
	private int page;
	private int size;

	public NewsRankRunnable(int page, int size, Handler handler) {
		this.page = page;
		this.size = size;
		this.handler = handler;
	}

	@Override
	public void run() {
		PPResultDo aprd = SnsServer.getInstance().newsrank(page, size, F.user.getSex() == 1 ? 2 : 1);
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
