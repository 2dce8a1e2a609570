/*
 * Resets the account password with a form POST of token id and new password to
 * api/opmobile/resetPassword, and stores a ResultModel in obj when the reply is non-empty.
 */
package com.selritia.suanqiezi.api.profile;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.selritia.suanqiezi.api.HttpTask;
import com.selritia.suanqiezi.model.ResultModel;
import com.selritia.suanqiezi.net.HttpClientUtil;

import java.util.HashMap;
import java.util.Map;

public class ChangePwdRequest extends HttpTask<String> {

	public ChangePwdRequest(Context c) {
		super(c);
	}

	@Override
	protected Object doInBackground(String... params) {
		HttpClientUtil hc = new HttpClientUtil();
		Map<String, String> postParam = new HashMap<String, String>();
		// params[0] is the token id and params[1] is the new password; both go in the POST body,
		// not in the URL.
		postParam.put("tokenid", params[0]);
		postParam.put("password", params[1]);
		String string = hc.sendPost("api/opmobile/resetPassword", postParam);
		return string;
	}

	@Override
	protected void onPostExecute(Object result) {
		String str = (String) result;
		if (str != null && str.length() > 0) {
			obj = JSON.parseObject(str, ResultModel.class);
		}
		super.onPostExecute(result);
	}
}
