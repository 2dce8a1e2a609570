/*
 * Fetches one page of collected products by GET and converts the data array of the reply into a
 * list of ProductModel stored in obj.
 */
package com.selritia.suanqiezi.api.profile;

import android.content.Context;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.selritia.suanqiezi.api.HttpTask;
import com.selritia.suanqiezi.model.ProductModel;
import com.selritia.suanqiezi.net.HttpClientUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CollectRequest extends HttpTask<String> {

	public CollectRequest(Context c) {
		super(c);
	}

	@Override
	protected Object doInBackground(String... params) {
		HttpClientUtil hc = new HttpClientUtil();
		// The query takes tokenid, pageNo and pageSize from params[0], params[1] and params[2].
		String string = hc.sendGet("product/collct?tokenid="+params[0]+"&pageNo="+params[1]+"&pageSize="+params[2]);
		Log.v("string == ", "string == "+string);
		return string;
	}

	@Override
	protected void onPostExecute(Object result) {
		String str = (String) result;
		if (str != null && str.length() > 0) {
			try {
				JSONObject json = new JSONObject(str);
				// getJSONArray throws JSONException when data is missing or not an array; the
				// catch then leaves obj unchanged, as a null or empty reply does.
				JSONArray array = json.getJSONArray("data");
				obj = JSON.parseArray(array.toString(), ProductModel.class);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		super.onPostExecute(result);
	}
}
