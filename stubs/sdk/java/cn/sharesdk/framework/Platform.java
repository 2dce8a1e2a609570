// 替身：ShareSDK第三方登录SDK的Platform。授权即成功：本机为每个平台生成一个用户id。
package cn.sharesdk.framework;

import java.util.HashMap;
import java.util.UUID;

public class Platform {
	public static final int ACTION_AUTHORIZING = 1;

	private final String name;
	private final PlatformDb db = new PlatformDb();
	private PlatformActionListener listener;

	Platform(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	/** 替身没有客户端授权，SSO设置不起作用 */
	public void SSOSetting(boolean disable) {
	}

	public void setPlatformActionListener(PlatformActionListener listener) {
		this.listener = listener;
	}

	/** 首次授权时生成该平台的用户id和令牌，然后回调onComplete */
	public void authorize() {
		if (db.getUserId() == null) {
			db.put("userID", name + "_" + UUID.randomUUID().toString().replace("-", ""));
			db.put("token", UUID.randomUUID().toString());
		}
		// onComplete runs before authorize() returns, on the caller's thread, and onError and
		// onCancel never run, unlike ShareSDK, which authorizes asynchronously.
		if (listener != null) {
			HashMap<String, Object> res = new HashMap<String, Object>();
			res.put("id", db.getUserId());
			listener.onComplete(this, ACTION_AUTHORIZING, res);
		}
	}

	public PlatformDb getDb() {
		return db;
	}
}
