/*
 * Checks a verification code with the server and binds the reply to a ResultModel that HttpTask
 * passes to the listener.
 */
package com.selritia.suanqiezi.api.login;

import android.content.Context;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.selritia.suanqiezi.api.HttpTask;
import com.selritia.suanqiezi.model.ResultModel;
import com.selritia.suanqiezi.net.HttpClientUtil;

/**
 * 验证码验证请求
 *
 */
public class VeryfyCodeRequest extends HttpTask<String> {
    public VeryfyCodeRequest(Context context) {
        super(context);
    }

    @Override
    protected Object doInBackground(String... values) {
        HttpClientUtil httpClientUtil = new HttpClientUtil();
        // Only values[0], the code, is sent; no phone number goes with it in this request.
        String str = httpClientUtil.sendGet("commons/authcode/message/validate?code="+values[0]);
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
