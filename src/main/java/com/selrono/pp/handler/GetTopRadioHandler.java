/*
 * Passes the result of the top-radio request to TRRadioActivity. It closes the progress dialog,
 * then on what 0 hands the parsed RadioWrap list to loadTop. On -1 it only shows the server's
 * error message or the fixed default, with no failure callback.
 */
package com.selrono.pp.handler;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.Toast;

import com.selrono.pp.activity.TRRadioActivity;
import com.selrono.pp.dao.domain.radio.RadioWrap;
import com.selrono.pp.service.PPResultDo;
import com.selrono.pp.util.JsonUtil;

public class GetTopRadioHandler extends Handler {
	private TRRadioActivity activity;

	public GetTopRadioHandler() {
		// Binds to the constructing thread's looper, so messages are handled on that thread.
		super(Looper.myLooper());
	}

	/** 对Handler进行参数配置 */
	public void setData(TRRadioActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		activity.dismissProgressDialog();
		PPResultDo aprd = (PPResultDo) msg.getData().getSerializable("key_result");
		switch (msg.what) {
		case -1:
			String s = "请求失败，请重试";
			if (aprd.getErrorMsg() != null)
				s = aprd.getErrorMsg();
			Toast.makeText(activity, s, Toast.LENGTH_SHORT).show();
			break;
		case 0:
			activity.loadTop(JsonUtil.Json2List(aprd.getResult().toString(),
					RadioWrap.class));
			break;
		}
	}

}
