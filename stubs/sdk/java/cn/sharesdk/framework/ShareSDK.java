// 替身：ShareSDK第三方登录/分享SDK的ShareSDK入口。本地无法获得该SDK，也不连接任何平台。
package cn.sharesdk.framework;

import android.content.Context;

public class ShareSDK {
	private static Platform[] platforms;

	public static void initSDK(Context context) {
		// Ignores context and always creates the same four platforms, where ShareSDK reads the
		// configured ones.
		if (platforms == null) {
			platforms = new Platform[] { new Platform("SinaWeibo"), new Platform("QQ"),
					new Platform("QZone"), new Platform("Wechat") };
		}
	}

	/** 替身不联网，超时设置不起作用 */
	public static void setConnTimeout(int timeout) {
	}

	public static void setReadTimeout(int timeout) {
	}

	/** 新浪微博在0，QQ在1，微信在3 */
	public static Platform[] getPlatformList() {
		initSDK(null);
		return platforms;
	}
}
