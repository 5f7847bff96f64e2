/*
 * Closes the progress dialog after a login attempt. It toasts the error on failure, or opens
 * MainActivity and finishes LoginActivity on success. The looper and activity are fixed in the
 * constructor rather than through a setter.
 */
package com.selrono.pp.handler;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.Toast;

import com.selrono.pp.activity.LoginActivity;
import com.selrono.pp.activity.MainActivity;
import com.selrono.pp.service.PPResultDo;

/**
 * 登录成功（用户和价格配置已保存）后进入主界面
 */
public class LoginHandler extends Handler {
	private LoginActivity activity;

	public LoginHandler(Looper looper, LoginActivity activity) {
		super(looper);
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
			break;
		case 0:
			// finish() follows startActivity so the login screen leaves the back stack once the
			// main screen is opened.
			activity.startActivity(new Intent(activity, MainActivity.class));
			activity.finish();
			break;
		}
	}

}
