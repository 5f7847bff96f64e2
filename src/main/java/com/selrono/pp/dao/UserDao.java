/*
 * Stores each user as one JSON row keyed by uid in DBHelper's user table, behind a singleton tied
 * to the application context. getUser reads back the row of whoever F.user is at the time of the
 * call.
 */
package com.selrono.pp.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.selrono.pp.F;
import com.selrono.pp.dao.domain.user.UserDo;
import com.selrono.pp.util.JsonUtil;

/**
 * 本地保存的用户，一个 uid 一行。
 */
public class UserDao {
	private static UserDao instance;
	private Context context;
	private DBHelper helper;

	private UserDao(Context context) {
		this.context = context;
		helper = new DBHelper(context);
	}

	public static synchronized UserDao getInstance(Context context) {
		if (instance == null || instance.context != context.getApplicationContext()) {
			instance = new UserDao(context.getApplicationContext());
		}
		return instance;
	}

	/**
	 * The stored copy of the signed-in user (F.user), or null when it was never saved.
	 */
	public UserDo getUser() {
		// Without a signed-in user there is no uid to look up.
		if (F.user == null) {
			return null;
		}
		Cursor cursor = helper.getReadableDatabase().rawQuery("SELECT json FROM user WHERE uid = ?",
				new String[] { String.valueOf(F.user.getUid()) });
		try {
			// moveToFirst is false when no row exists, so null is returned. The finally block
			// closes the cursor even if decoding throws.
			return cursor.moveToFirst() ? JsonUtil.Json2T(cursor.getString(0), UserDo.class) : null;
		} finally {
			cursor.close();
		}
	}

	public void saveOrUpdateUser(UserDo user) {
		ContentValues values = new ContentValues();
		values.put("uid", user.getUid());
		values.put("json", JsonUtil.Object2Json(user));
		// CONFLICT_REPLACE replaces the existing row for the same uid, so saving one user twice
		// leaves a single row.
		helper.getWritableDatabase().insertWithOnConflict("user", null, values, SQLiteDatabase.CONFLICT_REPLACE);
	}
}
