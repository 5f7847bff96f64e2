package com.selrono.pp.net;

import android.os.Handler;
import android.os.Looper;

import com.selrono.pp.util.HttpUtil;
import com.selrono.pp.util.StringUtil;
import com.selrono.pp.util.ThreadUtil;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * 一次接口请求：request() 在后台把 putParam 的字段 POST 到 getUrl()，再在主线程按应答
 * （ok / errorMsg / result）回调 doSuccess 或 doFail。
 */
public abstract class BaseTask<T> {
	private Map<String, String> params = new HashMap<String, String>();
	/**
	 * Bound to the main Looper, so answer(), doSuccess and doFail always run on the UI thread.
	 */
	private Handler handler = new Handler(Looper.getMainLooper());

	public abstract String getUrl();

	public abstract T getEntity();

	/**
	 * Gets the whole answer; its payload is under "result".
	 */
	public abstract void doSuccess(JSONObject json) throws Exception;

	public void doFail(String msg) {
	}

	/**
	 * respone is the raw answer ("" when the request failed). By default calls doFail(msg).
	 */
	public void doFail(String msg, String respone) {
		doFail(msg);
	}

	public void putParam(String key, String value) {
		params.put(key, value);
	}

	public void request() {
		ThreadUtil.execute(new Runnable() {
			@Override
			public void run() {
				// Runs on a ThreadUtil worker; params must be complete before request() is called.
				final String respone = HttpUtil.post(getUrl(), params);
				handler.post(new Runnable() {
					@Override
					public void run() {
						answer(respone);
					}
				});
			}
		});
	}

	private void answer(String respone) {
		if (StringUtil.isBlank(respone)) {
			doFail("网络连接失败，请重试！", respone);
			return;
		}
		try {
			JSONObject json = new JSONObject(respone);
			// A missing "ok" counts as false.
			if (json.optBoolean("ok")) {
				doSuccess(json);
			} else {
				// isNull is true both for JSON null and for a missing "errorMsg"; both give the
				// generic text.
				doFail(json.isNull("errorMsg") ? "请求失败，请重试" : json.getString("errorMsg"), respone);
			}
		} catch (Exception e) {
			// Bad JSON and any exception thrown by doSuccess both end here as a failure carrying
			// the raw answer.
			doFail("请求失败，请重试", respone);
		}
	}
}
