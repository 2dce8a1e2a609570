/*
 * Registers an enterprise account. The first seventeen values become form fields, and any further
 * values are image file paths uploaded under the file field. The reply is bound to a ResultModel
 * for the listener.
 */
package com.selritia.suanqiezi.api.login;

import android.content.Context;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.selritia.suanqiezi.api.HttpTask;
import com.selritia.suanqiezi.model.ResultModel;
import com.selritia.suanqiezi.net.HttpClientUtil;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 注册请求
 * 
 */
public class RegistRequest extends HttpTask<String> {
	public RegistRequest(Context context) {
		super(context);
	}

	@Override
	protected Object doInBackground(String... values) {
		HttpClientUtil httpClientUtil = new HttpClientUtil();
		Map<String, String> params = new HashMap<>();
		params.put("agreeService", values[0]);
		params.put("user.username", values[1]);
		params.put("user.password", values[2]);
		params.put("cfm-password", values[3]);
		params.put("user.mobile", values[4]);
		params.put("securityCode", values[5]);
		params.put("enterpriseQualification.bank", values[6]);
		params.put("enterpriseQualification.bankaccount", values[7]);
		params.put("enterpriseQualification.taxid", values[8]);
		params.put("organization.address", values[9]);
		params.put("organization.contacts", values[10]);
		params.put("orgName", values[11]);
		// values[11] fills both orgName and organization.name, so seventeen values produce
		// eighteen form keys.
		params.put("organization.name", values[11]);
		params.put("organization.sname", values[12]);
		params.put("organization.tel", values[13]);
		params.put("organization.type", values[14]);
		params.put("openid", values[15]);
		params.put("type", values[16]);
		// 表单字段之后的参数为上传的图片路径
		List<String> files = new ArrayList<>();
		// With eighteen keys the loop starts at index 17, the first value after the form fields.
		// Adding or removing a key shifts this start index, and null paths are skipped.
		for (int i = params.size()-1; i < values.length; i++) {
			if (values[i] != null) {
				files.add(values[i]);
			}
		}
		String str = null;
		// If the encoding exception is thrown, str stays null and the base class shows the failure
		// toast.
		try {
			str = httpClientUtil.uploadImageList("api/opmobile/register", params, "file", files);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		Log.v("string == ","string == "+str);

		return str;
	}

	@Override
	protected void onPostExecute(Object o) {
		String str = (String) o;

		if(str != null && str.length() > 0)
		{
			obj = JSON.parseObject(str, ResultModel.class);

		}


		super.onPostExecute(o);
	}
}
