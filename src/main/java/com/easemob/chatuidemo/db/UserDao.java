/*
 * Saves the friend list into the contacts table, replacing everything stored before, inside one
 * transaction.
 */
package com.easemob.chatuidemo.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.easemob.chatuidemo.domain.User;

import java.util.List;

public class UserDao {
	public static final String TABLE_NAME = "contacts";
	private DbOpenHelper helper;

	public UserDao(Context context) {
		helper = new DbOpenHelper(context);
	}

	/**
	 * 保存好友列表（替换原有的）
	 */
	public void saveContactList(List<User> contactList) {
		SQLiteDatabase db = helper.getWritableDatabase();
		db.beginTransaction();
		try {
			// Deleting inside the transaction means that a failure partway rolls back to the old
			// list instead of leaving a partial one.
			db.delete(TABLE_NAME, null, null);
			for (User user : contactList) {
				ContentValues values = new ContentValues();
				values.put("username", user.getUsername());
				values.put("nick", user.getNick());
				values.put("header", user.getHeader());
				// replace keeps the last entry when two users share a username instead of failing
				// on the primary key.
				db.replace(TABLE_NAME, null, values);
			}
			// Without this mark, endTransaction rolls back both the delete and the inserts.
			db.setTransactionSuccessful();
		} finally {
			db.endTransaction();
			db.close();
		}
	}
}
