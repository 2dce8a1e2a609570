package com.selritia.suanqiezi.utils;

import android.content.Context;
import android.widget.Toast;

public class ToastUtil {

	/**
	 * 功能描述：Toast 短显示
	 * 
	 * @param context
	 *            Context
	 * @param text
	 *            CharSequence
	 */
	public static void ShowShortToast(Context context, CharSequence text) {
		// Must run on a thread with a Looper, normally the main thread.
		Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
	}

	/**
	 * 功能描述：Toast 长显示
	 * 
	 * @param context
	 *            Context
	 * @param text
	 *            CharSequence
	 */
	public static void ShowLongToast(Context context, CharSequence text) {
		Toast.makeText(context, text, Toast.LENGTH_LONG).show();
	}

}
