/*
 * Base page that runs three steps after the host activity is created.
 */
package com.easemob.chatuidemo.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.selritia.suanqiezi.interf.HttpRequestListener;

/**
 * 带标题栏的页面基类：创建后依次改标题、初始化、加载数据
 */
public abstract class BaseFragment1 extends Fragment implements HttpRequestListener {

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Order matters: the title is set and the views are initialised before loadData runs, so
		// loading can rely on both; onRefresh is left for subclasses to trigger reloads.
		changeTitle();
		init();
		loadData();
	}

	/** 设置标题栏 **/
	public abstract void changeTitle();

	/** 初始化控件 **/
	protected abstract void init();

	/** 加载数据 **/
	protected abstract void loadData();

	/** 刷新 **/
	public abstract void onRefresh();
}
