// 替身：ShareSDK第三方登录SDK保存授权信息的PlatformDb。
package cn.sharesdk.framework;

import java.util.HashMap;

public class PlatformDb {
	private final HashMap<String, String> data = new HashMap<String, String>();

	void put(String key, String value) {
		data.put(key, value);
	}

	public String get(String key) {
		return data.get(key);
	}

	public String getUserId() {
		return data.get("userID");
	}

	public String getUserName() {
		// This gives null here, since nothing stores nickname, unlike ShareSDK after
		// authorization.
		return data.get("nickname");
	}

	public String getToken() {
		return data.get("token");
	}

	@Override
	public String toString() {
		return data.toString();
	}
}
