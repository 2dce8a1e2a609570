// 替身：腾讯信鸽推送SDK（XG Push）的XGPushManager。只在本机记住注册的账号，不连接推送服务。
package com.tencent.android.tpush;

import android.content.Context;

public class XGPushManager {
	/** 注册推送的账号，未注册为null */
	public static String account;

	public static void registerPush(Context context, String account) {
		XGPushManager.account = account;
	}

	public static void unregisterPush(Context context) {
		account = null;
	}
}
