/*
 * Fetches one page of comments for a team number by GET and turns the data array of the reply into
 * a list of CommentModel held in obj.
 */
package com.selritia.suanqiezi.api.profile;

import android.content.Context;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.selritia.suanqiezi.api.HttpTask;
import com.selritia.suanqiezi.model.CommentModel;
import com.selritia.suanqiezi.net.HttpClientUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CommentsRequest extends HttpTask<String> {

	public CommentsRequest(Context c) {
		super(c);
	}

	@Override
	protected Object doInBackground(String... params) {
		HttpClientUtil hc = new HttpClientUtil();
		// The query values come from params[0] to params[3] in the order tokenid, teamNo, pageNo,
		// pageSize.
		String string = hc.sendGet("product/comments?tokenid="+params[0]+"&teamNo="+params[1]+"&pageNo="+params[2]+"&pageSize="+params[3]);
		Log.v("string == ", "string == "+string);
		return string;
	}

	@Override
	protected void onPostExecute(Object result) {
		String str = (String) result;
		if (str != null && str.length() > 0) {
			try {
				JSONObject json = new JSONObject(str);
				// A missing or non-array data field throws JSONException, which the catch prints,
				// and obj is left as it was.
				JSONArray array = json.getJSONArray("data");
				obj = JSON.parseArray(array.toString(), CommentModel.class);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		super.onPostExecute(result);
	}
}
