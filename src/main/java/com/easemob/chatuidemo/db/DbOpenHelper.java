/*
 * Opens contacts.db at schema version 1 and, on first creation only, makes the table that UserDao
 * writes to.
 */
package com.easemob.chatuidemo.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DbOpenHelper extends SQLiteOpenHelper {

	public DbOpenHelper(Context context) {
		super(context, "contacts.db", null, 1);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// username is the primary key, so each friend name appears at most once.
		db.execSQL("CREATE TABLE " + UserDao.TABLE_NAME
				+ " (username TEXT PRIMARY KEY, nick TEXT, header TEXT)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}
}
