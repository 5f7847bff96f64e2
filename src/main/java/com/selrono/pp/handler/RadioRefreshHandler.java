/*
 * Returns a radio list refresh to TRRadioActivity, tagged with the requestType set through
 * setData. It parses a successful result into RadioWrap items for refresh. A failure shows the
 * server message or the default text and calls refreshFail with the same type.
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

public class RadioRefreshHandler extends Handler {
	private TRRadioActivity activity;
	private int requestType;

	public RadioRefreshHandler() {
		super(Looper.myLooper());
	}

	/** 对Handler进行参数配置 */
	public void setData(TRRadioActivity activity, int requestType) {
		this.activity = activity;
		this.requestType = requestType;
	}

	@Override
	public void handleMessage(Message msg) {
		// Placed before the result is examined, so the dialog closes whatever code arrives.
		activity.dismissProgressDialog();
		super.handleMessage(msg);
		PPResultDo aprd = (PPResultDo) msg.getData().getSerializable("key_result");
		switch (msg.what) {
		case -1:
			String s = "请求失败，请重试";
			if (aprd.getErrorMsg() != null)
				s = aprd.getErrorMsg();
			Toast.makeText(activity, s, Toast.LENGTH_SHORT).show();
			activity.refreshFail(requestType);
			break;
		case 0:
			activity.refresh(JsonUtil.Json2List(aprd.getResult().toString(), RadioWrap.class), requestType);
			break;
		}
	}

}
