/*
 * Cancels a collected product by posting a token id and team number to product/collct/cancel, and
 * parses a non-empty reply into a ResultModel in obj before calling HttpTask's onPostExecute.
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

public class CancelRequest extends HttpTask<String> {

	public CancelRequest(Context c) {
		super(c);
	}

	@Override
	protected Object doInBackground(String... params) {
		HttpClientUtil hc = new HttpClientUtil();
		Map<String, String> postParam = new HashMap<String, String>();
		// params[0] is the token id and params[1] is the team number.
		postParam.put("tokenid", params[0]);
		postParam.put("teamNo", params[1]);
		String string = hc.sendPost("product/collct/cancel", postParam);
		Log.v("string == ", "string == "+string);
		return string;
	}

	@Override
	protected void onPostExecute(Object result) {
		String str = (String) result;
		// An empty or null reply leaves obj as it was.
		if (str != null && str.length() > 0) {
			obj = JSON.parseObject(str, ResultModel.class);
		}
		super.onPostExecute(result);
	}
}
