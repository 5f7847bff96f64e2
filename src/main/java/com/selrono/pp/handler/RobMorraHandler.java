/*
 * Reports the outcome of answering a morra challenge. setData stores the morra, its type and the
 * user so they can be passed back with the result. On failure a toast appears and setBtn(true) is
 * called. On success the balance is refreshed and challengeSuccess receives the outcome code.
 */
package com.selrono.pp.handler;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.Toast;

import com.selrono.pp.activity.BaseActivity;
import com.selrono.pp.activity.TRGameActivity;
import com.selrono.pp.dao.domain.radio.RadioMorraDo;
import com.selrono.pp.dao.domain.user.UserDo;
import com.selrono.pp.service.PPResultDo;

/**
 * 应战结果（1 平、2 赢、3 输）交给 TRGameActivity；失败时恢复应战按钮
 */
public class RobMorraHandler extends Handler {
	private int morraType;
	private RadioMorraDo morra;
	private UserDo user;
	private TRGameActivity activity;

	public RobMorraHandler() {
		super(Looper.myLooper());
	}

	/** 对Handler进行参数配置 */
	public void setData(int morraType, RadioMorraDo morra, UserDo user, TRGameActivity activity) {
		this.morraType = morraType;
		this.morra = morra;
		this.user = user;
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
			activity.setBtn(true);
			break;
		case 0:
			// 输赢都改变了余额
			BaseActivity.getMyWealth(activity);
			// The result must be a plain integer string; parseInt on anything else throws
			// NumberFormatException on this handler's thread.
			activity.challengeSuccess(morra, Integer.parseInt(aprd.getResult().toString()), morraType, user);
			break;
		}
	}

}
