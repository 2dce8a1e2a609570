/*
 * Sends advice text with a token id as a form POST to api/advice. A non-empty reply is parsed into
 * a ResultModel and stored in the inherited obj field, and then HttpTask's own onPostExecute is
 * called.
 */
package com.selritia.suanqiezi.api.profile;

import android.content.Context;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.selritia.suanqiezi.api.HttpTask;
import com.selritia.suanqiezi.model.ResultModel;
import com.selritia.suanqiezi.net.HttpClientUtil;

import java.util.HashMap;
import java.util.Map;

public class AdviceRequest extends HttpTask<String> {

	public AdviceRequest(Context c) {
		super(c);
	}

	@Override
	protected Object doInBackground(String... params) {
		HttpClientUtil hc = new HttpClientUtil();
		Map<String, String> postParam = new HashMap<String, String>();
		// The argument order is fixed: params[0] is the advice text and params[1] is the token id;
		// passing fewer than two throws ArrayIndexOutOfBoundsException.
		postParam.put("advice", params[0]);
		postParam.put("tokenid", params[1]);
		String string = hc.sendPost("api/advice", postParam);
		Log.v("string == ", "string == "+string);
		return string;
	}

	@Override
	protected void onPostExecute(Object result) {
		String str = (String) result;
		// A null or empty reply skips parsing, so obj keeps whatever it held before.
		if (str != null && str.length() > 0) {
			obj = JSON.parseObject(str, ResultModel.class);
		}
		super.onPostExecute(result);
	}
}
