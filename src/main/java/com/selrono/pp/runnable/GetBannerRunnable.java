/*
 * Loads the advert banners through ComService.getAdverts. It sends the result to the handler given
 * at construction, with what 0 on success and -1 otherwise.
 */
package com.selrono.pp.runnable;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.selrono.pp.service.ComService;
import com.selrono.pp.service.PPResultDo;

/**
 * 获取广告条
 */
public class GetBannerRunnable implements Runnable {
	private Handler handler;

	public GetBannerRunnable(Handler handler) {
		this.handler = handler;
	}

	@Override
	public void run() {
		PPResultDo aprd = ComService.getInstance().getAdverts();
		Message msg = new Message();
		Bundle bundle = new Bundle();
		// -1 is the default, replaced only by an ok result.
		msg.what = -1;

		if (aprd.isOk())
			msg.what = 0;

		bundle.putSerializable("key_result", aprd);
		msg.setData(bundle);
		handler.sendMessage(msg);
	}

}
