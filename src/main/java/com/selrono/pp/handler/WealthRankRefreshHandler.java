package com.selrono.pp.handler;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.Toast;

import com.selrono.pp.activity.TRRankActivity;
import com.selrono.pp.dao.domain.user.UserWrap;
import com.selrono.pp.service.PPResultDo;
import com.selrono.pp.util.JsonUtil;

/**
 * 财富榜不分页，每次都整张替换（请求类型 2）
 */
public class WealthRankRefreshHandler extends Handler {
	private int pagerIndex;
	private TRRankActivity activity;

	public WealthRankRefreshHandler(int pagerIndex, Looper looper, TRRankActivity activity) {
		super(looper);
		this.pagerIndex = pagerIndex;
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
			activity.refreshFail(2);
			break;
		case 0:
			activity.initData(JsonUtil.Json2List(aprd.getResult().toString(), UserWrap.class), 2, pagerIndex);
			break;
		}
	}

}
