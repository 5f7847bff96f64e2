/*
 * Performs a phone login with the app's last known longitude and latitude and the device details.
 * On success it parses and saves the user, stores LoginActivity.version and fetches the price
 * configuration. The message is sent only after all of this, so when what is 0 the handler sees a
 * fully set up session.
 */
package com.selrono.pp.runnable;

import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;

import com.selrono.pp.F;
import com.selrono.pp.activity.LoginActivity;
import com.selrono.pp.activity.PPApplication;
import com.selrono.pp.dao.UserDao;
import com.selrono.pp.dao.domain.user.UserDo;
import com.selrono.pp.service.PPResultDo;
import com.selrono.pp.service.PayService;
import com.selrono.pp.service.UserService;
import com.selrono.pp.util.JsonUtil;
import com.selrono.pp.util.PropertiesUtil;
import com.selrono.pp.util.PropertiesUtil.SpKey;

/**
 * 手机号登录。成功时 F.user 为返回的用户（带 skey）并存入本地，记下版本号，再取价格配置存入 SpKey.NewPrice。
 */
public class LoginRunnable implements Runnable {
	private Handler handler;
	private String phone;
	private String password;

	public LoginRunnable(String phone, String password, Handler handler) {
		this.phone = phone;
		this.password = password;
		this.handler = handler;
	}

	@Override
	public void run() {
		PPApplication app = PPApplication.getInstance();
		// ANDROID_ID, Build.MODEL and Build.VERSION.RELEASE give the device identifier, its model
		// name and its Android release.
		PPResultDo aprd = UserService.getInstance().login(86, phone, password, app.mLongitude, app.mLatitude,
				Settings.Secure.getString(app.getContentResolver(), Settings.Secure.ANDROID_ID), Build.MODEL, Build.VERSION.RELEASE);
		Message msg = new Message();
		Bundle bundle = new Bundle();
		msg.what = -1;

		if (aprd.isOk()) {
			msg.what = 0;
			F.user = JsonUtil.Json2T(aprd.getResult().toString(), UserDo.class);
			UserDao.getInstance(app).saveOrUpdateUser(F.user);
			PropertiesUtil.getInstance().setString(SpKey.VERSION, LoginActivity.version);
			// 价格配置要用登录后的 uid 和 skey
			PPResultDo price = PayService.getInstance().price(F.user.getUid(), F.user.getSkey(), 0);
			// A failed price request does not fail the login: what stays 0, and NewPrice keeps
			// whatever value it held before.
			if (price.isOk())
				PropertiesUtil.getInstance().setString(SpKey.NewPrice, price.getResult().toString());
		}

		bundle.putSerializable("key_result", aprd);
		msg.setData(bundle);
		handler.sendMessage(msg);
	}

}
