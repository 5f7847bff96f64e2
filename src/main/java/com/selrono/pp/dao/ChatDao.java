/*
 * Deletes stored chat rows through a singleton bound to the application context. It uses the chat
 * table that DBHelper creates.
 */
package com.selrono.pp.dao;

import android.content.Context;

/**
 * 本地保存的聊天记录。
 */
public class ChatDao {
	private static ChatDao instance;
	private Context context;
	private DBHelper helper;

	private ChatDao(Context context) {
		this.context = context;
		helper = new DBHelper(context);
	}

	public static synchronized ChatDao getInstance(Context context) {
		// The instance is rebuilt when the application context differs, so it only ever holds the
		// application context, never an activity.
		if (instance == null || instance.context != context.getApplicationContext()) {
			instance = new ChatDao(context.getApplicationContext());
		}
		return instance;
	}

	/**
	 * Deletes uid's conversation with tuid.
	 */
	public void removeChats(int uid, int tuid) {
		// Matches only rows where uid is the owner and tuid is the partner; rows stored with the
		// two ids swapped are left alone.
		helper.getWritableDatabase().delete("chat", "uid = ? AND tuid = ?",
				new String[] { String.valueOf(uid), String.valueOf(tuid) });
	}
}
