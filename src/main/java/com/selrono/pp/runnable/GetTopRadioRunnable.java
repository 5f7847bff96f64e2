/*
 * Worker that asks RadioService for the top radio items, up to size, with no user credentials. It
 * posts the result under "key_result" with what 0 on success or -1 otherwise.
 */
package com.selrono.pp.runnable;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.selrono.pp.F;
import com.selrono.pp.service.PPResultDo;
import com.selrono.pp.service.RadioService;

public class GetTopRadioRunnable implements Runnable {
	private Handler handler;
	private int size;

	/** 对Runnable进行参数配置 */
	public void setData(int size, Handler handler) {
		this.size = size;
		this.handler = handler;
	}

	@Override
	public void run() {
		Message msg = new Message();
		Bundle bundle = new Bundle();

		PPResultDo aprd = RadioService.getInstance().rtop(size);
		msg.what = -1;

		if (aprd.isOk())
			msg.what = 0;

		bundle.putSerializable("key_result", aprd);
		msg.setData(bundle);
		handler.sendMessage(msg);
	}

}
