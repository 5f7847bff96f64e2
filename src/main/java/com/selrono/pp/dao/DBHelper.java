/*
 * Creates the local SQLite file pp.db at version 1, with the user and chat tables that UserDao and
 * ChatDao use.
 */
package com.selrono.pp.dao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * 本地数据库：用户（按 uid 存 JSON）和聊天记录。
 */
class DBHelper extends SQLiteOpenHelper {

	DBHelper(Context context) {
		super(context, "pp.db", null, 1);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// Keyed by uid, so a replace-on-conflict insert overwrites a user's earlier row.
		db.execSQL("CREATE TABLE user (uid INTEGER PRIMARY KEY, json TEXT)");
		// The SQLite AUTOINCREMENT id never reuses the id of a deleted chat row.
		db.execSQL("CREATE TABLE chat (id INTEGER PRIMARY KEY AUTOINCREMENT, uid INTEGER, tuid INTEGER, content TEXT, ctime INTEGER)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}
}
