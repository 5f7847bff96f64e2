/*
 * Hands the recommended-app list, parsed as AppAdvertDo items, to RecommendAppActivity.refresh.
 * The looper and activity come from the constructor.
 */
package com.selrono.pp.handler;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.Toast;

import com.selrono.pp.activity.RecommendAppActivity;
import com.selrono.pp.dao.domain.AppAdvertDo;
import com.selrono.pp.service.PPResultDo;
import com.selrono.pp.util.JsonUtil;

/**
 * 推荐应用列表交给 RecommendAppActivity，失败时显示无数据
 */
public class RecommendAppHandler extends Handler {
	private RecommendAppActivity activity;

	public RecommendAppHandler(Looper looper, RecommendAppActivity activity) {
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
			// refresh still runs on failure, with null, so the activity has one entry point for
			// both outcomes and must accept a null list.
			activity.refresh(null);
			break;
		case 0:
			activity.refresh(JsonUtil.Json2List(aprd.getResult().toString(), AppAdvertDo.class));
			break;
		}
	}

}
