/*
 * Finishes a block request on OthersDynamicActivity. Failure only shows a toast. Success calls
 * setBlackSuccess and, when goAccusation was set at construction, goAccusation afterwards.
 */
package com.selrono.pp.handler;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.Toast;

import com.selrono.pp.activity.OthersDynamicActivity;
import com.selrono.pp.service.PPResultDo;

/**
 * 拉黑成功后更新界面，需要时接着去举报
 */
public class SetBlackHandler extends Handler {
	private OthersDynamicActivity activity;
	private boolean goAccusation;

	public SetBlackHandler(Looper looper, OthersDynamicActivity activity, boolean goAccusation) {
		super(looper);
		this.activity = activity;
		this.goAccusation = goAccusation;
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
			activity.setBlackSuccess();
			// goAccusation runs only after a successful block, never on failure, and only after
			// the screen has been updated.
			if (goAccusation)
				activity.goAccusation();
			break;
		}
	}

}
