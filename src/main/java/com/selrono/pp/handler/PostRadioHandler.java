/*
 * Handles the outcome of posting a radio item for PostRadioActivity after closing its progress
 * dialog. On failure it shows the error and makes the post control clickable again so the user can
 * retry. On success it confirms, refreshes the user's wealth and lets the activity finish.
 */
package com.selrono.pp.handler;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.Toast;

import com.selrono.pp.activity.BaseActivity;
import com.selrono.pp.activity.PostRadioActivity;
import com.selrono.pp.service.PPResultDo;

public class PostRadioHandler extends Handler {
	private PostRadioActivity activity;

	public PostRadioHandler(Looper looper, PostRadioActivity activity) {
		super(looper);
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		activity.dismissProgressDialog();

		switch (msg.what) {
		case -1:
			// The result is read only here, since the success branch needs no server data.
			PPResultDo aprd = (PPResultDo) msg.getData().getSerializable("key_result");
			String s = "发送失败，请重试";
			if (aprd.getErrorMsg() != null)
				s = aprd.getErrorMsg();
			Toast.makeText(activity, s, Toast.LENGTH_SHORT).show();
			activity.post.setClickable(true);
			break;
		case 0:
			Toast.makeText(activity, "广播已发送", Toast.LENGTH_SHORT).show();
			// Reloads wealth because a successful post may have changed it.
			BaseActivity.getMyWealth(activity);
			activity.hasFinish();
			break;
		}
	}

}
