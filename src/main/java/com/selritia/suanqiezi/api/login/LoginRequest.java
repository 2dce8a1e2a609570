package com.selritia.suanqiezi.api.login;

import android.content.Context;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.selritia.suanqiezi.api.HttpTask;
import com.selritia.suanqiezi.model.UserModel;
import com.selritia.suanqiezi.net.HttpClientUtil;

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
		String str = httpClientUtil.sendGet("api/opmobile/login?phoneNo="+values[0]+"&password="+values[1]);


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
