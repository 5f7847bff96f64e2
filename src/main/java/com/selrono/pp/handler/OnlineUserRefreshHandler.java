/*
 * Routes the online-user answer to TROnlineActivity. A parsed UserWrap list goes to initData on
 * success; a toast plus refreshFail follows on failure. Each call is tagged with the requestType
 * from the constructor, which no method changes afterwards.
 */
package com.selrono.pp.handler;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.Toast;

import com.selrono.pp.activity.TROnlineActivity;
import com.selrono.pp.dao.domain.user.UserWrap;
import com.selrono.pp.service.PPResultDo;
import com.selrono.pp.util.JsonUtil;

/**
 * 在线的人的结果交给 TROnlineActivity，requestType 区分刷新和加载更多
 */
public class OnlineUserRefreshHandler extends Handler {
	private int requestType;
	private TROnlineActivity activity;

	public OnlineUserRefreshHandler(int requestType, Looper looper, TROnlineActivity activity) {
		super(looper);
		this.requestType = requestType;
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
			// Gets the constructor's requestType, letting the activity reset only the request kind
			// that failed.
			activity.refreshFail(requestType);
			break;
		case 0:
			activity.initData(JsonUtil.Json2List(aprd.getResult().toString(), UserWrap.class), requestType);
			break;
		}
	}

}
