package com.selrono.pp.runnable;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.selrono.pp.service.PPResultDo;
import com.selrono.pp.service.RadioService;

/**
 * 广播列表，suid 0 全部、1 关注的人、其他为该用户的
 */
public class RadioListRunnable implements Runnable {
	private Handler handler;
	private int suid;
	private long ctime;
	private int size;

	/** 对Runnable进行参数配置 */
	public void setData(int suid, long ctime, int size, Handler handler) {
		this.suid = suid;
		this.ctime = ctime;
		this.size = size;
		this.handler = handler;
	}

	@Override
	public void run() {
		PPResultDo aprd = RadioService.getInstance().rlist(suid, ctime, size);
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
