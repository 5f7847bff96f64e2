package com.selrono.pp.runnable;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.selrono.pp.service.ADService;
import com.selrono.pp.service.PPResultDo;

/**
 * 精品推荐的应用列表
 */
public class RecommendAppRunnable implements Runnable {
	private Handler handler;

	public RecommendAppRunnable(Handler handler) {
		this.handler = handler;
	}

	@Override
	public void run() {
		PPResultDo aprd = ADService.getInstance().getADList();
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
