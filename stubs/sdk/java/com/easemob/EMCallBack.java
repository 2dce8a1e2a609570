// 替身：环信聊天SDK（Easemob）的回调接口，本地无法获得该SDK。
package com.easemob;

public interface EMCallBack {
	void onSuccess();

	void onError(int code, String message);

	void onProgress(int progress, String status);
}
