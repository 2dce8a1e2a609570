/*
 * Fetches account info by GET, parses a non-empty reply into a UserModel in obj, and after
 * HttpTask's onPostExecute reports a null obj straight to context as an HttpRequestListener.
 */
package com.selritia.suanqiezi.api.profile;

import android.content.Context;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.selritia.suanqiezi.api.HttpTask;
import com.selritia.suanqiezi.interf.HttpRequestListener;
import com.selritia.suanqiezi.model.UserModel;
import com.selritia.suanqiezi.net.HttpClientUtil;

/**
 * Fetches account info. Only params[0], the token id, is used. A failed request reaches the
 * listener as null.
 */
public class GetUserinfoRequest extends HttpTask<String> {

	public GetUserinfoRequest(Context c) {
		super(c);
	}

	@Override
	protected Object doInBackground(String... params) {
		HttpClientUtil hc = new HttpClientUtil();
		String string = hc.sendGet("api/opmobile/accountinfo?tokenid="+params[0]);
		Log.v("string == ", "string == "+string);
		return string;
	}

	@Override
	protected void onPostExecute(Object result) {
		String str = (String) result;
		if (str != null && str.length() > 0) {
			obj = JSON.parseObject(str, UserModel.class);
		}
		super.onPostExecute(result);
		// This check runs after super.onPostExecute and sees obj as parsing left it. The cast
		// requires context to implement HttpRequestListener, or a ClassCastException is thrown.
		if (obj == null) {
			// 请求失败也告诉调用者（结果为 null），欢迎界面据此进入登录界面
			((HttpRequestListener) context).onHttpRequestFinished(null);
		}
	}
}
