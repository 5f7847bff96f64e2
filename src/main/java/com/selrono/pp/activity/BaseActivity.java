/*
 * onCreate records the screen width and registers the instance in a static map keyed by its class,
 * and onDestroy closes any open progress dialog and drops that registration, so getActivity can
 * reach a live screen from code holding no reference to it. Subclasses must call through to
 * super.onCreate and super.onDestroy to keep the map accurate. getMyWealth refreshes the balance
 * on a ThreadUtil worker and writes it into the shared user and the local store.
 */
package com.selrono.pp.activity;

import android.app.ActivityGroup;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.selrono.pp.F;
import com.selrono.pp.dao.UserDao;
import com.selrono.pp.dao.domain.user.UserDo;
import com.selrono.pp.service.PPResultDo;
import com.selrono.pp.service.UserService;
import com.selrono.pp.util.JsonUtil;
import com.selrono.pp.util.ThreadUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 所有界面的基类：可承载子界面（ActivityGroup），登记存活的界面，管理进度框，接收推送。
 */
public abstract class BaseActivity extends ActivityGroup {
	/**
	 * Keyed by class, so only one instance per class is reachable; a newer instance of the same
	 * class replaces the older entry.
	 */
	private static final Map<Class<?>, BaseActivity> activities = new HashMap<Class<?>, BaseActivity>();

	protected BaseActivity mBaseContext;
	protected int mScreenWidth;
	private ProgressDialog progressDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mBaseContext = this;
		mScreenWidth = getResources().getDisplayMetrics().widthPixels;
		activities.put(getClass(), this);
	}

	@Override
	protected void onDestroy() {
		dismissProgressDialog();
		// Removes the entry only if it still points at this instance; if a second instance of the
		// same class was created before this one is destroyed, the map already holds the newer one
		// and must keep it.
		if (activities.get(getClass()) == this) {
			activities.remove(getClass());
		}
		super.onDestroy();
	}

	/**
	 * 存活的界面实例，没有打开时为 null。
	 */
	public static <T extends BaseActivity> T getActivity(Class<T> cls) {
		// Class.cast passes null through, so an unopened screen yields null rather than an
		// exception.
		return cls.cast(activities.get(cls));
	}

	/**
	 * 推送消息的入口（如 TransRadioSo），可能在非 UI 线程调用。
	 */
	public abstract void receiveMessage(Object msg);

	public void showProgressDialog(Context context) {
		// Prevents stacking a second dialog while one is showing; a dismissed or never-created
		// dialog is replaced.
		if (progressDialog != null && progressDialog.isShowing()) {
			return;
		}
		progressDialog = new ProgressDialog(context);
		progressDialog.setMessage("加载中...");
		progressDialog.show();
	}

	public void dismissProgressDialog() {
		if (progressDialog != null) {
			progressDialog.dismiss();
			// Clearing the field lets the next showProgressDialog build a fresh dialog, possibly
			// for a different context.
			progressDialog = null;
		}
	}

	protected void hidenSoftInput() {
		View focus = getCurrentFocus();
		if (focus != null) {
			((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(focus.getWindowToken(), 0);
		}
	}

	/**
	 * 付费操作后刷新金币和银币，存入 F.user 和本地用户。
	 */
	public static void getMyWealth(final BaseActivity activity) {
		// Captured before the worker starts, so the update lands on the user object current at
		// call time even if F.user is later swapped.
		final UserDo user = F.user;
		final Context context = activity.getApplicationContext();
		ThreadUtil.execute(new Runnable() {
			@Override
			public void run() {
				PPResultDo aprd = UserService.getInstance().wealth(user.getUid(), user.getSkey());
				// A failed request leaves wealth null, so the stored balance is left as it was.
				UserDo wealth = aprd.isOk() ? JsonUtil.Json2T(aprd.getResult().toString(), UserDo.class) : null;
				if (wealth != null) {
					user.setGold(wealth.getGold());
					user.setSilver(wealth.getSilver());
					UserDao.getInstance(context).saveOrUpdateUser(user);
				}
			}
		});
	}
}
