/*
 * Wraps AsyncTask for HTTP calls: onPreExecute shows a LoadingDialog unless hideDialog is set, and
 * a subclass's doInBackground fetches the response off the UI thread. The subclass's onPostExecute
 * then parses the response into the shared obj field before calling this class's onPostExecute.
 * That method closes the dialog and passes obj to the context's listener callback, or shows a
 * failure toast when obj is null or prints as empty. executeProxy is the entry point, and it
 * checks for a network first.
 */
package com.selritia.suanqiezi.api;

import android.content.Context;
import android.os.AsyncTask;
import android.widget.Toast;

import com.selritia.suanqiezi.interf.HttpRequestListener;
import com.selritia.suanqiezi.net.NetWorkUtil;
import com.selritia.suanqiezi.ui.LoadingDialog;
import com.selritia.suanqiezi.utils.PromptManager;

/**
 * 请求网络的AsyncTask的包装类 （默认显示loading对话框）
 * 
 */
public abstract class HttpTask<Params> extends AsyncTask<Params, Void, Object> {
	/** 上下文 **/
	protected Context context;
	/** 返回结果对象 **/
	protected Object obj = null;
	/** 加载自定义对话框 **/
	private LoadingDialog loading;
	/** 对话框是否隐藏 **/
	private boolean hideDialog;

	public HttpTask(Context context) {
		this.context = context;
	}

	/**
	 * 构造
	 * 
	 * @param context
	 * @param hideDialog
	 *            是否隐藏loading对话框
	 */
	public HttpTask(Context context, boolean hideDialog) {
		this.context = context;
		this.hideDialog = hideDialog;
	}

	/**
	 * 设置是否隐藏loading对话框
	 * 
	 * @param hideDialog
	 */
	public void setHideDialog(boolean hideDialog) {
		this.hideDialog = hideDialog;
	}

	@Override
	protected void onPreExecute() {
		// 显示对话框
		if (!hideDialog) {
			// An existing dialog is dismissed before it is shown again, so a reused task never
			// shows two dialogs at once.
			if (null == loading) {
				loading = new LoadingDialog(context);
			} else {
				loading.dismiss();
			}
			loading.setLoadText("正在加载");
			loading.show();
		}

		super.onPreExecute();
	}

	/**
	 * 执行AsyncTask 前先检查当前是否有网络。无网络不执行
	 */
	public final AsyncTask<Params, Void, Object> executeProxy(Params... params) {
		if (NetWorkUtil.checkNetWork(context)) {
			return super.execute(params);
		} else {
			PromptManager.showNoNetWork(context);
		}
		// When offline the task never starts, and callers get null instead of the task.
		return null;
	}

	@Override
	protected void onPostExecute(Object result) {
		if (null != loading) {
			loading.dismiss();
		}
		super.onPostExecute(result);

		// The context must implement HttpRequestListener, or this cast throws a
		// ClassCastException.
		final HttpRequestListener activity = (HttpRequestListener) context;
		// 返回结果
		if (null != obj && obj.toString().length() > 0) {
			activity.onHttpRequestFinished(obj);
		} else {
			Toast.makeText(context, "连接失败，请检查网络!", Toast.LENGTH_SHORT).show();
		}
	}

}
