/*
 * Saves the profile by uploading six form fields plus any image files to api/opmobile/saveUser,
 * then stores the result string from the reply in obj.
 */
package com.selritia.suanqiezi.api.profile;

import android.content.Context;

import com.selritia.suanqiezi.api.HttpTask;
import com.selritia.suanqiezi.net.HttpClientUtil;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class EditRequest extends HttpTask<String> {

	public EditRequest(Context c) {
		super(c);
	}

	@Override
	protected Object doInBackground(String... params) {
		HttpClientUtil hc = new HttpClientUtil();
		Map<String, String> postParam = new HashMap<String, String>();
		// params[0] to params[5] fill tokenid, nickname, mobile, sex, email and signature, in that
		// order.
		postParam.put("tokenid", params[0]);
		postParam.put("nickname", params[1]);
		postParam.put("mobile", params[2]);
		postParam.put("sex", params[3]);
		postParam.put("email", params[4]);
		postParam.put("signature", params[5]);
		// parameters after the form fields are image file paths
		List<String> fileList = new ArrayList<String>();
		// The loop starts at postParam.size(), which is 6 because the six keys are distinct, so
		// adding or removing a form field shifts where the file paths begin. Null paths are
		// skipped: for params of length 8 with params[7] null, only params[6] is uploaded.
		for (int i = postParam.size(); i < params.length; i++) {
			if (params[i] != null) {
				fileList.add(params[i]);
			}
		}
		String string = null;
		try {
			// Files go under the multipart field name file; an UnsupportedEncodingException leaves
			// string null, and onPostExecute then skips parsing.
			string = hc.uploadImageList("api/opmobile/saveUser", postParam, "file", fileList);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		} 
		return string;
	}

	@Override
	protected void onPostExecute(Object result) {
		String str = (String) result;
		if (str != null && str.length() > 0) {
			try {
				JSONObject object = new JSONObject(str);
				// Without a result key, obj is left unchanged.
				if (object.has("result")) {
					this.obj = object.getString("result");
				}
			} catch (JSONException e) {
				e.printStackTrace();
			} 
		}
		super.onPostExecute(result);
	}
}
