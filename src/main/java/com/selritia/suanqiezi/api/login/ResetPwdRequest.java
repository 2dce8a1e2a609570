/*
 * Resets the password for a phone number by POSTing the phone number and the new password as form
 * fields, and binds the reply to a ResultModel that HttpTask delivers.
 */
package com.selritia.suanqiezi.api.login;

import android.content.Context;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.selritia.suanqiezi.api.HttpTask;
import com.selritia.suanqiezi.model.ResultModel;
import com.selritia.suanqiezi.net.HttpClientUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 重置密码请求
 *
 */
public class ResetPwdRequest extends HttpTask<String> {
    public ResetPwdRequest(Context context) {
        super(context);
    }

    @Override
    protected Object doInBackground(String... strings) {
        HttpClientUtil httpClientUtil = new HttpClientUtil();
        Map<String, String> params = new HashMap<String, String>();
        params.put("phoneNo", strings[0]);
        params.put("password", strings[1]);
        String str = httpClientUtil.sendPost("resetPassword", params);
        Log.v("string == ","string == "+str);

        return str;
    }

    @Override
    protected void onPostExecute(Object o) {
        String str = (String) o;

        // A null or empty body leaves obj null, so the base class shows the failure toast instead
        // of calling the listener.
        if(str != null && str.length() > 0)
        {
            obj = JSON.parseObject(str,ResultModel.class);
        }


        super.onPostExecute(o);
    }
}
