/*
 * Handles the follow or unfollow reply on the Looper of the constructing thread. setData supplies
 * the activity, then handleMessage closes the progress dialog and reacts to msg.what.
 */
package com.selrono.pp.handler;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.Toast;

import com.selrono.pp.activity.OthersDynamicActivity;
import com.selrono.pp.service.PPResultDo;

/**
 * 关注或取消关注成功后更新 OthersDynamicActivity
 */
public class ActionAttenHandler extends Handler {
	private OthersDynamicActivity activity;

	/**
	 * Looper.myLooper() ties messages to the calling thread, so build the handler on a thread that
	 * has a Looper, usually the UI thread.
	 */
	public ActionAttenHandler() {
		super(Looper.myLooper());
	}

	/** 对Handler进行参数配置 */
	public void setData(OthersDynamicActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		// setData must run before any message arrives, because activity is used here without a
		// null check.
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
			activity.ActionAttenSuccess();
			break;
		}
	}

}
