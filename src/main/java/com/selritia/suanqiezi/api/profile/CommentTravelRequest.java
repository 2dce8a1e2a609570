/*
 * Posts a comment on a travel note to commentTravel with the note id, token id and text, and
 * parses a non-empty reply into a CommentTravelModel held in obj.
 */
package com.selritia.suanqiezi.api.profile;

import android.content.Context;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.selritia.suanqiezi.api.HttpTask;
import com.selritia.suanqiezi.model.CommentTravelModel;
import com.selritia.suanqiezi.net.HttpClientUtil;

import java.util.HashMap;
import java.util.Map;

public class CommentTravelRequest extends HttpTask<String> {

	public CommentTravelRequest(Context c) {
		super(c);
	}

	@Override
	protected Object doInBackground(String... params) {
		HttpClientUtil hc = new HttpClientUtil();
		Map<String, String> postParam = new HashMap<String, String>();
		// params[0] is the travel note id, params[1] is the token id and params[2] is the comment
		// text.
		postParam.put("travelId", params[0]);
		postParam.put("tokenid", params[1]);
		postParam.put("content", params[2]);
		String string = hc.sendPost("commentTravel", postParam);
		Log.v("string == ", "string == "+string);
		return string;
	}

	@Override
	protected void onPostExecute(Object result) {
		String str = (String) result;
		// A null or empty reply skips parsing, and obj keeps its previous value.
		if (str != null && str.length() > 0) {
			obj = JSON.parseObject(str, CommentTravelModel.class);
		}
		super.onPostExecute(result);
	}
}
