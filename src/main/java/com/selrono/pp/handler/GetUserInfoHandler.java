/*
 * Shows a toast when the profile request fails. On success it parses the result into a UserWrap,
 * hands it to the profile screen and then calls setScroll. The activity is held as BaseActivity
 * and cast according to which, so which must agree with the activity's real class.
 */
package com.selrono.pp.handler;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.Toast;

import com.selrono.pp.activity.BaseActivity;
import com.selrono.pp.activity.MyDynamicActivity;
import com.selrono.pp.activity.OthersDynamicActivity;
import com.selrono.pp.dao.domain.user.UserWrap;
import com.selrono.pp.service.PPResultDo;
import com.selrono.pp.util.JsonUtil;

/**
 * 用户资料交给个人页，which 0 为 MyDynamicActivity，1 为 OthersDynamicActivity
 */
public class GetUserInfoHandler extends Handler {
	private BaseActivity activity;
	private int which;

	public GetUserInfoHandler() {
		super(Looper.myLooper());
	}

	/** 对Handler进行参数配置 */
	public void setData(BaseActivity activity, int which) {
		this.activity = activity;
		this.which = which;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		activity.dismissProgressDialog();
		PPResultDo aprd = (PPResultDo) msg.getData().getSerializable("key_result");
		switch (msg.what) {
		case -1:
			// Default text; a non-null errorMsg from the result replaces it.
			String s = "请求失败，请重试";
			if (aprd.getErrorMsg() != null)
				s = aprd.getErrorMsg();
			Toast.makeText(activity, s, Toast.LENGTH_SHORT).show();
			break;
		case 0:
			UserWrap userWrap = JsonUtil.Json2T(aprd.getResult().toString(), UserWrap.class);
			// which 0 casts to MyDynamicActivity and any other value to OthersDynamicActivity; a
			// wrong pairing throws ClassCastException.
			if (which == 0) {
				((MyDynamicActivity) activity).initData(userWrap);
				((MyDynamicActivity) activity).setScroll();
			} else {
				((OthersDynamicActivity) activity).initData(userWrap);
				((OthersDynamicActivity) activity).setScroll();
			}
			break;
		}
	}

}
