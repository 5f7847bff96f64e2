/*
 * Delivers the morra list to TRGameActivity. On success the parsed RadioWrap list goes to refresh,
 * together with the requestType given in setData. On failure a toast is shown and
 * setRefreshComplete is called. setData must be called before the first message.
 */
package com.selrono.pp.handler;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.Toast;

import com.selrono.pp.activity.TRGameActivity;
import com.selrono.pp.dao.domain.radio.RadioWrap;
import com.selrono.pp.service.PPResultDo;
import com.selrono.pp.util.JsonUtil;

/**
 * 猜拳列表交给 TRGameActivity，失败时结束刷新状态
 */
public class MorraRefreshHandler extends Handler {
	private TRGameActivity activity;
	private int requestType;

	public MorraRefreshHandler() {
		super(Looper.myLooper());
	}

	/** 对Handler进行参数配置 */
	public void setData(TRGameActivity activity, int requestType) {
		this.activity = activity;
		// Handed back unchanged to refresh, so the activity can tell which kind of request this
		// answer belongs to.
		this.requestType = requestType;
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
			activity.setRefreshComplete();
			break;
		case 0:
			activity.refresh(JsonUtil.Json2List(aprd.getResult().toString(), RadioWrap.class), requestType);
			break;
		}
	}

}
