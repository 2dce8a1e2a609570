/*
 * Records opened activities in one lazily created instance. pushActivity appends, currentActivity
 * returns the newest entry or null when empty, and the bulk pop finishes all but one.
 */
package com.selritia.xiaoyaokongqi;

import android.app.Activity;

import java.util.Collections;
import java.util.Stack;

/**
 * 界面栈：记录打开的Activity
 */
public class ActiivtyStack {
	private static ActiivtyStack instance;
	private Stack<Activity> activityStack = new Stack<Activity>();

	public static ActiivtyStack getScreenManager() {
		if (instance == null) {
			instance = new ActiivtyStack();
		}
		return instance;
	}

	public void pushActivity(Activity activity) {
		activityStack.add(activity);
	}

	public Activity currentActivity() {
		return activityStack.isEmpty() ? null : activityStack.lastElement();
	}

	/**
	 * 关闭并移除除指定界面外的所有界面
	 */
	public void popAllActivityExceptOne(Activity keep) {
		for (Activity activity : activityStack) {
			if (activity != keep) {
				activity.finish();
			}
		}
		// After the others are finished, retainAll keeps only entries equal to keep, so the stack
		// ends with keep alone, or empty if keep was never pushed.
		activityStack.retainAll(Collections.singletonList(keep));
	}
}
