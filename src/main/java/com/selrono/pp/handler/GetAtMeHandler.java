/*
 * Delivers the result of a background radio-list request to TRRadioActivity on the given looper's
 * thread. It closes the progress dialog and reads the PPResultDo stored under "key_result". On
 * what 0 it parses the result JSON into RadioWrap items for refresh; on -1 it shows an error toast
 * and calls refreshFail, passing the constructor's requestType back each time.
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

public class GetAtMeHandler extends Handler{
	private TRRadioActivity activity;
	private int requestType;

	public GetAtMeHandler(Looper looper, TRRadioActivity activity ,int requestType) {
		super(looper);
		this.activity = activity;
		this.requestType = requestType;
	}
	 
	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		// Runs before the switch, so the dialog closes for any what value, including unrecognised
		// ones.
		activity.dismissProgressDialog();
		PPResultDo aprd = (PPResultDo)msg.getData().getSerializable("key_result");
		switch (msg.what) {
		case -1:
			String s = "请求失败，请重试";
			if (aprd.getErrorMsg() != null)
				s = aprd.getErrorMsg();
				// Only the assignment above depends on the null check; the toast and refreshFail
				// run for every failure.
				Toast.makeText(activity, s, Toast.LENGTH_SHORT).show();
				activity.refreshFail(requestType);
			break;
		case 0:
			activity.refresh(JsonUtil.Json2List(aprd.getResult().toString(), RadioWrap.class),requestType);
			break;
		}
	}

}
