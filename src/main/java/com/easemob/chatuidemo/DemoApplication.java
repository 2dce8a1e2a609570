/*
 * Keeps process-wide app state in one object: onCreate stores the instance, so getInstance returns
 * the same object to every screen. That object holds the logged-in UserModel, the chat account
 * name and password, the contact map, and a pointer back to MainActivity. The static maps let any
 * code look up nicknames and images by user name or nickname. logout asks the chat manager to log
 * out and then clears the account fields.
 */
package com.easemob.chatuidemo;

import android.app.Application;

import com.easemob.EMCallBack;
import com.easemob.chat.EMChatManager;
import com.easemob.chatuidemo.activity.MainActivity;
import com.easemob.chatuidemo.domain.User;
import com.selritia.suanqiezi.model.UserModel;

import java.util.HashMap;
import java.util.Map;

public class DemoApplication extends Application {
	private static DemoApplication instance;

	/** 用户名、昵称、头像的对应关系 */
	public static Map<String, String> nameToNickMap = new HashMap<String, String>();
	public static Map<String, String> nameToImageMap = new HashMap<String, String>();
	public static Map<String, String> nickToImageMap = new HashMap<String, String>();
	public static Map<String, String> nickToNameMap = new HashMap<String, String>();
	/** 当前用户昵称 */
	public static String currentUserNick = "";

	/**
	 * Set by MainActivity.onCreate so other code can reach the main screen; it is null until that
	 * screen is created.
	 */
	public MainActivity mainActivity;
	private UserModel user;
	/** 聊天账号 */
	private String userName, password;
	private Map<String, User> contactList;

	@Override
	public void onCreate() {
		super.onCreate();
		// Set before any activity starts, so getInstance returns non-null from then on.
		instance = this;
	}

	public static DemoApplication getInstance() {
		return instance;
	}

	public void setUser(UserModel user) {
		this.user = user;
	}

	/** 当前登录的用户 */
	public UserModel getUser_2() {
		// Null until setUser is called; MainActivity reads the token id from it when sending a
		// scan request.
		return user;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public void setContactList(Map<String, User> contactList) {
		this.contactList = contactList;
	}

	/**
	 * 退出聊天：忘记聊天账号和好友
	 */
	public void logout(EMCallBack callback) {
		EMChatManager.getInstance().logout();
		userName = null;
		password = null;
		contactList = null;
		// The callback is optional; a null one is skipped, and when given it is always told of
		// success once the fields are cleared.
		if (callback != null) {
			callback.onSuccess();
		}
	}
}
