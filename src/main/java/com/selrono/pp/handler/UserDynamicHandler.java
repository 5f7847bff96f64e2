/*
 * Feeds a profile's dynamic list to either MyDynamicActivity or OthersDynamicActivity, chosen by
 * which. Success parses a MessageWrap list for refreshDynamicListData; failure shows a toast and
 * calls refreshFail. Both carry the requestType given to the constructor.
 */
package com.selrono.pp.handler;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.Toast;

import com.selrono.pp.activity.BaseActivity;
import com.selrono.pp.activity.MyDynamicActivity;
import com.selrono.pp.activity.OthersDynamicActivity;
import com.selrono.pp.dao.domain.MessageWrap;
import com.selrono.pp.service.PPResultDo;
import com.selrono.pp.util.JsonUtil;

import java.util.List;

/**
 * 用户动态交给个人页，which 0 为 MyDynamicActivity，1 为 OthersDynamicActivity
 */
public class UserDynamicHandler extends Handler {
	private BaseActivity activity;
	private int which;
	private int requestType;

	public UserDynamicHandler(Looper looper, BaseActivity activity, int which, int requestType) {
		super(looper);
		this.activity = activity;
		this.which = which;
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
			// which 0 requires the activity to be a MyDynamicActivity and any other value an
			// OthersDynamicActivity; a wrong pairing throws ClassCastException here.
			if (which == 0)
				((MyDynamicActivity) activity).refreshFail(requestType);
			else
				((OthersDynamicActivity) activity).refreshFail(requestType);
			break;
		case 0:
			// Parsed once before the branch, so both activity types receive the same list.
			List<MessageWrap> messages = JsonUtil.Json2List(aprd.getResult().toString(), MessageWrap.class);
			if (which == 0)
				((MyDynamicActivity) activity).refreshDynamicListData(messages, requestType);
			else
				((OthersDynamicActivity) activity).refreshDynamicListData(messages, requestType);
			break;
		}
	}

}
