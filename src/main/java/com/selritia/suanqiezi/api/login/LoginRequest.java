/*
 * Logs in with a phone number and password sent as a POST form, and binds the whole response to a
 * UserModel that HttpTask passes to the listener.
 */
package com.selritia.suanqiezi.api.login;

import android.content.Context;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.selritia.suanqiezi.api.HttpTask;
import com.selritia.suanqiezi.model.UserModel;
import com.selritia.suanqiezi.net.HttpClientUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 登录请求
 * 
 */
public class LoginRequest extends HttpTask<String> {
	public LoginRequest(Context context) {
		super(context);
	}

	@Override
	protected Object doInBackground(String... values) {
		HttpClientUtil httpClientUtil = new HttpClientUtil();
		// 密码放在表单里提交，不进 URL
		Map<String, String> params = new HashMap<String, String>();
		// values[0] is the phone number and values[1] the password; a shorter array throws on the
		// background thread.
		params.put("phoneNo", values[0]);
		params.put("password", values[1]);
		String str = httpClientUtil.sendPost("api/opmobile/login", params);


		return str;
	}

	@Override
	protected void onPostExecute(Object o) {
		String str = (String) o;
		Log.v("","result ====== "+str);
		if(str != null && str.length() > 0)
		{
			obj = JSON.parseObject(str, UserModel.class);

		}


		super.onPostExecute(o);
	}
}
