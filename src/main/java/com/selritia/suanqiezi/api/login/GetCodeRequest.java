/*
 * Requests a verification code for a mobile number and username, and parses the whole response
 * into a ResultModel that HttpTask hands to the listener.
 */
package com.selritia.suanqiezi.api.login;

import android.content.Context;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.selritia.suanqiezi.api.HttpTask;
import com.selritia.suanqiezi.model.ResultModel;
import com.selritia.suanqiezi.net.HttpClientUtil;

/**
 * 获取验证码请求
 *
 */
public class GetCodeRequest extends HttpTask<String> {
    public GetCodeRequest(Context context) {
        super(context);
    }

    @Override
    protected Object doInBackground(String... values) {
        HttpClientUtil httpClientUtil = new HttpClientUtil();
        String str = httpClientUtil.sendGet("commons/authcode/message/post?mobile="+values[0]+"&validateUsername="+values[1]+"");
        Log.v("string == ","string == "+str);

        return str;
    }

    @Override
    protected void onPostExecute(Object o) {
        String str = (String) o;

        if(str != null && str.length() > 0)
        {
            // The whole body is bound to ResultModel, not a nested field, so the listener must
            // inspect the model itself to tell success from failure.
            obj = JSON.parseObject(str, ResultModel.class);

        }


        super.onPostExecute(o);
    }
}
