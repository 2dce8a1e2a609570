/*
 * Binds an order with a GET to order/bind, then stores either the returned currentTeamNo string or
 * a ResultModel in obj, so whoever reads obj has to check its type.
 */
package com.selritia.suanqiezi.api.profile;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.selritia.suanqiezi.api.HttpTask;
import com.selritia.suanqiezi.model.ResultModel;
import com.selritia.suanqiezi.net.HttpClientUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class BindRequest extends HttpTask<String> {

	public BindRequest(Context c) {
		super(c);
	}

	@Override
	protected Object doInBackground(String... params) {
		HttpClientUtil hc = new HttpClientUtil();
		// params[0] is the token id and params[1] is the order id, appended to the query as given.
		String string = hc.sendGet("order/bind?tokenid="+params[0]+"&oid="+params[1]);
		return string;
	}

	@Override
	protected void onPostExecute(Object result) {
		String str = (String) result;
		if (str != null && str.length() > 0) {
			try {
				JSONObject obj = new JSONObject(str);
				// If currentTeamNo is present, obj becomes that String, otherwise a ResultModel;
				// text that is not a JSON object throws JSONException and leaves obj unchanged.
				if (obj.has("currentTeamNo")) {
					String currentTeamNo = obj.getString("currentTeamNo");
					// this.obj names the inherited field, which the local obj shadows.
					this.obj = currentTeamNo;
				}else{
					this.obj = JSON.parseObject(str, ResultModel.class);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		super.onPostExecute(result);
	}
}
