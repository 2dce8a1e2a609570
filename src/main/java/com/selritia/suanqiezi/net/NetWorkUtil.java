/*
 * Reports whether a network connection is currently up by passing the context straight to
 * CommonUtils.isNetWorkConnected.
 */
package com.selritia.suanqiezi.net;

import android.content.Context;

import com.easemob.chatuidemo.utils.CommonUtils;

/**
 * 网络状态工具类
 */
public class NetWorkUtil {

	/**
	 * 检查当前是否有已连接的网络
	 */
	public static boolean checkNetWork(Context context) {
		return CommonUtils.isNetWorkConnected(context);
	}
}
