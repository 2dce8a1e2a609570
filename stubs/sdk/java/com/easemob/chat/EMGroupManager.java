// 替身：环信聊天SDK（Easemob）的EMGroupManager。本地没有群组。
package com.easemob.chat;

public class EMGroupManager {
	private static EMGroupManager instance = new EMGroupManager();

	public static EMGroupManager getInstance() {
		return instance;
	}

	/** 本地没有保存的群组，无可载入 */
	public void loadAllGroups() {
	}
}
