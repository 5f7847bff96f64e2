/*
 * Receives the current anonymous chat lookup on the constructing thread's Looper. After closing
 * the progress dialog, it shows a toast on -1, or on 0 parses the result into an AnonyNick for
 * TROnlineActivity.anony.
 */
package com.selrono.pp.handler;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.Toast;

import com.selrono.pp.activity.TROnlineActivity;
import com.selrono.pp.dao.domain.anonymous.AnonyNick;
import com.selrono.pp.service.PPResultDo;
import com.selrono.pp.util.JsonUtil;

/**
 * 当前的匿名聊天交给 TROnlineActivity，空结果表示没有
 */
public class AnonymousAlreadyTalkHandler extends Handler {
	private TROnlineActivity activity;

	public AnonymousAlreadyTalkHandler() {
		super(Looper.myLooper());
	}

	/** 对Handler进行参数配置 */
	public void setData(TROnlineActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		activity.dismissProgressDialog();
		// The PPResultDo travels as a Serializable under key_result in the message data Bundle.
		PPResultDo aprd = (PPResultDo) msg.getData().getSerializable("key_result");
		switch (msg.what) {
		case -1:
			String s = "请求失败，请重试";
			// A null error text falls back to the default retry message.
			if (aprd.getErrorMsg() != null)
				s = aprd.getErrorMsg();
			Toast.makeText(activity, s, Toast.LENGTH_SHORT).show();
			break;
		case 0:
			// A null result passes null without parsing; otherwise the result's toString() is the
			// JSON handed to Json2T.
			activity.anony(aprd.getResult() == null ? null : JsonUtil.Json2T(aprd.getResult().toString(), AnonyNick.class));
			break;
		}
	}

}
