/*
 * Fetches the friends for a team number by GET to location/friends and turns the data array of the
 * reply into a list of FriendModel stored in obj.
 */
package com.selritia.suanqiezi.api.profile;

import android.content.Context;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.selritia.suanqiezi.api.HttpTask;
import com.selritia.suanqiezi.model.FriendModel;
import com.selritia.suanqiezi.net.HttpClientUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FriendsRequest extends HttpTask<String> {

	public FriendsRequest(Context c) {
		super(c);
	}

	@Override
	protected Object doInBackground(String... params) {
		HttpClientUtil hc = new HttpClientUtil();
		// params[0] is the token id and params[1] is the team number.
		String string = hc.sendGet("location/friends?tokenid="+params[0]+"&teamNo="+params[1]);
		Log.v("string == ", "string == "+string);
		return string;
	}

	@Override
	protected void onPostExecute(Object result) {
		String str = (String) result;
		if (str != null && str.length() > 0) {
			try {
				JSONObject json = new JSONObject(str);
				// If data is missing or not an array, the JSONException is printed and obj stays
				// as it was; a null or empty reply gives the same result without any parsing.
				JSONArray array = json.getJSONArray("data");
				obj = JSON.parseArray(array.toString(), FriendModel.class);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		super.onPostExecute(result);
	}
}
