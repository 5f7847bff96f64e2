package com.selrono.pp.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.selrono.pp.activity.PPApplication;

/**
 * 本地设置，保存在应用的 SharedPreferences 里，键为 SpKey 的名字。
 */
public class PropertiesUtil {
	private static PropertiesUtil instance = new PropertiesUtil();

	public enum SpKey {
		/** 版本号，作为请求参数 version */
		VERSION,
		/** 价格配置 SellWrap 的 JSON */
		NewPrice,
		Banner_time, Banner_switch, Super_Radio_Index, Glasses_Toast, REDBAG_TOAST
	}

	private PropertiesUtil() {
	}

	public static PropertiesUtil getInstance() {
		return instance;
	}

	private SharedPreferences sp() {
		return PPApplication.getInstance().getSharedPreferences("pp", Context.MODE_PRIVATE);
	}

	public String getString(SpKey key, String defValue) {
		return sp().getString(key.name(), defValue);
	}

	public void setString(SpKey key, String value) {
		sp().edit().putString(key.name(), value).commit();
	}

	public long getLong(SpKey key, long defValue) {
		return sp().getLong(key.name(), defValue);
	}

	public void setLong(SpKey key, long value) {
		sp().edit().putLong(key.name(), value).commit();
	}

	public boolean getBoolean(SpKey key, boolean defValue) {
		return sp().getBoolean(key.name(), defValue);
	}

	public void setBoolean(SpKey key, boolean value) {
		sp().edit().putBoolean(key.name(), value).commit();
	}
}
