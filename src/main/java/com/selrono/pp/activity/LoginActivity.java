/*
 * Reads the app's version name at startup, checks that phone and password are not blank, then
 * shows the progress dialog and runs a LoginRunnable on a ThreadUtil worker whose result goes to a
 * LoginHandler bound to the UI looper.
 */
package com.selrono.pp.activity;

import android.content.pm.PackageManager.NameNotFoundException;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.selrono.pp.R;
import com.selrono.pp.handler.LoginHandler;
import com.selrono.pp.runnable.LoginRunnable;
import com.selrono.pp.util.StringUtil;
import com.selrono.pp.util.ThreadUtil;

/**
 * 启动界面：手机号和密码登录，成功后进入主界面。
 */
public class LoginActivity extends BaseActivity implements View.OnClickListener {
	/** 应用的版本名，登录时作为 version 提交 */
	public static String version;
	EditText phone, password;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pp_login);
		try {
			// Falls back to an empty string if the package lookup fails, so version is never null
			// after onCreate.
			version = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
		} catch (NameNotFoundException e) {
			version = "";
		}
		phone = (EditText) findViewById(R.id.phone);
		password = (EditText) findViewById(R.id.password);
		findViewById(R.id.login).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Only the phone number is trimmed; the password keeps any spaces as typed.
		String phoneStr = phone.getText().toString().trim();
		String passwordStr = password.getText().toString();
		if (StringUtil.isBlank(phoneStr)) {
			Toast.makeText(this, "请输入手机号", Toast.LENGTH_SHORT).show();
		} else if (StringUtil.isBlank(passwordStr)) {
			Toast.makeText(this, "请输入密码", Toast.LENGTH_SHORT).show();
		} else {
			showProgressDialog(this);
			// onClick runs on the UI thread, so myLooper here is the main looper and the handler
			// can update this screen.
			ThreadUtil.execute(new LoginRunnable(phoneStr, passwordStr, new LoginHandler(Looper.myLooper(), this)));
		}
	}

	@Override
	public void receiveMessage(Object msg) {
	}
}
