/*
 * Shows two common prompts. One is a short no-network toast; the other is an exit confirmation
 * whose confirm button closes every activity recorded in ActiivtyStack, while cancel only
 * dismisses the dialog.
 */
package com.selritia.suanqiezi.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.selritia.xiaoyaokongqi.ActiivtyStack;

public class PromptManager {

	/**
	 * 提示没有网络
	 */
	public static void showNoNetWork(Context context) {
		ToastUtil.ShowShortToast(context, "当前没有网络，请检查网络设置");
	}

	/**
	 * 询问后退出系统：关闭所有界面
	 */
	public static void showExitSystem(final Activity activity) {
		new AlertDialog.Builder(activity).setTitle("提示").setMessage("确定退出吗？")
				.setPositiveButton("确定", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// popAllActivityExceptOne spares the given activity, so it is finished
						// explicitly right after the others.
						ActiivtyStack.getScreenManager().popAllActivityExceptOne(activity);
						activity.finish();
					}
				}).setNegativeButton("取消", null).show();
	}
}
