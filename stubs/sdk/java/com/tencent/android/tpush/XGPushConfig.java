// 替身：腾讯信鸽推送SDK（XG Push）的XGPushConfig。只记住调试开关。
package com.tencent.android.tpush;

import android.content.Context;

public class XGPushConfig {
	public static boolean debug;

	public static void enableDebug(Context context, boolean debug) {
		XGPushConfig.debug = debug;
	}
}
