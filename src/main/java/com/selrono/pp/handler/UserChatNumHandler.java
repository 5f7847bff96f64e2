/*
 * Parses the daily chat quota into a UserDailyWrap and passes it to getChatNum on the activity set
 * through setData, which must be called first.
 */
package com.selrono.pp.handler;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.selrono.pp.activity.OthersDynamicActivity;
import com.selrono.pp.dao.domain.UserDailyWrap;
import com.selrono.pp.service.PPResultDo;
import com.selrono.pp.util.JsonUtil;

/**
 * 当日聊天限额交给 OthersDynamicActivity；失败时留空，聊天时再提示
 */
public class UserChatNumHandler extends Handler {
	private OthersDynamicActivity activity;

	public UserChatNumHandler() {
		super(Looper.myLooper());
	}

	/** 对Handler进行参数配置 */
	public void setData(OthersDynamicActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		activity.dismissProgressDialog();
		PPResultDo aprd = (PPResultDo) msg.getData().getSerializable("key_result");
		// There is no -1 case: a failed request only closes the progress dialog, and getChatNum is
		// not called.
		switch (msg.what) {
		case 0:
			activity.getChatNum(JsonUtil.Json2T(aprd.getResult().toString(), UserDailyWrap.class));
			break;
		}
	}

}
