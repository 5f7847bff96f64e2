/*
 * Parses the bull-fight room result into a CardWrap for TRGameActivity.initDnData. On failure it
 * passes null, so the activity is called either way. setData must run before the first message.
 */
package com.selrono.pp.handler;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.selrono.pp.activity.TRGameActivity;
import com.selrono.pp.dao.domain.card.CardWrap;
import com.selrono.pp.service.PPResultDo;
import com.selrono.pp.util.JsonUtil;

/**
 * 斗牛房间交给 TRGameActivity，失败时隐藏
 */
public class GetMainDnHandler extends Handler {
	private TRGameActivity activity;

	public GetMainDnHandler() {
		super(Looper.myLooper());
	}

	/** 对Handler进行参数配置 */
	public void setData(TRGameActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		activity.dismissProgressDialog();
		// The bundle key must match the key the sender stores the result under; what is -1 for
		// failure and 0 for success.
		PPResultDo aprd = (PPResultDo) msg.getData().getSerializable("key_result");
		switch (msg.what) {
		case -1:
			activity.initDnData(null);
			break;
		case 0:
			activity.initDnData(JsonUtil.Json2T(aprd.getResult().toString(), CardWrap.class));
			break;
		}
	}

}
