// 替身：环信聊天SDK（Easemob）的EMChatManager。只在本机记住登录的账号，不连接聊天服务器。
package com.easemob.chat;

import com.easemob.EMCallBack;

public class EMChatManager {
	private static EMChatManager instance = new EMChatManager();
	private String currentUser;

	public static EMChatManager getInstance() {
		return instance;
	}

	/** 用户名和密码都不为空即登录成功，回调在调用者的线程里 */
	public void login(String username, String password, EMCallBack callback) {
		if (username == null || username.length() == 0 || password == null || password.length() == 0) {
			callback.onError(-1, "用户名或密码为空");
			return;
		}
		currentUser = username;
		callback.onSuccess();
	}

	public void logout() {
		currentUser = null;
	}

	/** 当前登录的账号，未登录为null */
	public String getCurrentUser() {
		return currentUser;
	}

	/** 本地没有保存的会话，无可载入 */
	public void loadAllConversations() {
	}

	/** 昵称只在登录后可改；替身不向服务器保存 */
	public boolean updateCurrentUserNick(String nick) {
		return currentUser != null;
	}
}
