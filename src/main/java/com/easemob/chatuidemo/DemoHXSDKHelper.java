/*
 * Eagerly created singleton that reports chat login state by checking whether the chat manager has
 * a current user.
 */
package com.easemob.chatuidemo;

import com.easemob.chat.EMChatManager;

public class DemoHXSDKHelper {
	private static DemoHXSDKHelper instance = new DemoHXSDKHelper();

	public static DemoHXSDKHelper getInstance() {
		return instance;
	}

	/** 是否已登录聊天服务器 */
	public boolean isLogined() {
		return EMChatManager.getInstance().getCurrentUser() != null;
	}
}
