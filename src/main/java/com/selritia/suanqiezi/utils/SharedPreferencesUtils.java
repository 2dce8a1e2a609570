/*
 * Stores one value in the app's private preferences file as its toString() text and commits
 * synchronously; a null value goes through putString(null), which removes the key.
 */
package com.selritia.suanqiezi.utils;

import android.content.Context;

import com.selritia.suanqiezi.ConstantValue;

public class SharedPreferencesUtils {

	/**
	 * 保存一个值到应用的SharedPreferences
	 */
	public static void setParam(Context context, String key, Object value) {
		context.getSharedPreferences(ConstantValue.SHAREPREFERNCE_KEY, Context.MODE_PRIVATE).edit()
				.putString(key, value == null ? null : value.toString()).commit();
	}
}
