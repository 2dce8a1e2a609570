/*
 * Writes info-level log lines, all under one fixed tag.
 */
package com.selritia.suanqiezi.utils;

import android.util.Log;

public class LogUtil {
	private static final String TAG = "xiaoyaokongqi";

	public static void info(String msg) {
		Log.i(TAG, msg);
	}
}
