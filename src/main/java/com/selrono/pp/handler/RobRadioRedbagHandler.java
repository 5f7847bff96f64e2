/*
 * Handles the answer to grabbing a radio red packet. rid, receive and sex are fixed at
 * construction only to be forwarded to RedbagDetailsActivity. On failure a toast is shown and the
 * rotate animation stops. On success the packet dialog closes, the balance is refreshed and the
 * details screen opens.
 */
package com.selrono.pp.handler;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.Toast;

import com.selrono.pp.activity.BaseActivity;
import com.selrono.pp.activity.RedbagDetailsActivity;
import com.selrono.pp.activity.TRRadioActivity;
import com.selrono.pp.service.PPResultDo;

/**
 * 抢到红包后关掉红包框并打开红包详情；没抢到时停止转动，显示红包派完了
 */
public class RobRadioRedbagHandler extends Handler {
	private int rid;
	private boolean receive;
	private int sex;
	private TRRadioActivity activity;

	public RobRadioRedbagHandler(int rid, boolean receive, int sex, Looper looper, TRRadioActivity activity) {
		super(looper);
		this.rid = rid;
		this.receive = receive;
		this.sex = sex;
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
			activity.stopRotateAnimation();
			break;
		case 0:
			activity.dismissRedbagDialog();
			// 抢到的钱已记入余额
			BaseActivity.getMyWealth(activity);
			Intent go_Intent = new Intent(activity, RedbagDetailsActivity.class);
			// Extras use these exact case-sensitive keys; the receiving screen has to read Rid,
			// Receive and Sex under the same names.
			go_Intent.putExtra("Rid", rid);
			go_Intent.putExtra("Receive", receive);
			go_Intent.putExtra("Sex", sex);
			activity.startActivity(go_Intent);
			break;
		}
	}

}
