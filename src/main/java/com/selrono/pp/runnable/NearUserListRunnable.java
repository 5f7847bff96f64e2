/*
 * Requests one page of nearby users filtered by sex, using F.user's uid and skey and the
 * coordinates held in PPApplication. It sends the result to the handler with what 0 only when
 * isOk.
 */
package com.selrono.pp.runnable;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.selrono.pp.F;
import com.selrono.pp.activity.PPApplication;
import com.selrono.pp.service.PPResultDo;
import com.selrono.pp.service.SnsServer;

/**
 * 附近的人，按页查询；位置取自 PPApplication 记下的最近位置
 */
public class NearUserListRunnable implements Runnable {
	private Handler handler;
	private int sex;
	private int page;
	private int size;

	public NearUserListRunnable(int sex, int page, int size, Handler handler) {
		this.sex = sex;
		this.page = page;
		this.size = size;
		this.handler = handler;
	}

	@Override
	public void run() {
		// The coordinates are read when run executes, not when the runnable is built, so a later
		// location update is picked up.
		PPResultDo aprd = SnsServer.getInstance().near(F.user.getUid(), F.user.getSkey(), page,
				PPApplication.getInstance().mLongitude, PPApplication.getInstance().mLatitude, sex, size);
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
