/*
 * Logs in through a third-party account by openid and type, and uses the reply's result field to
 * decide whether to bind the reply as a UserModel or a ResultModel.
 */
package com.selritia.suanqiezi.api.login;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.selritia.suanqiezi.api.HttpTask;
import com.selritia.suanqiezi.model.ResultModel;
import com.selritia.suanqiezi.model.UserModel;
import com.selritia.suanqiezi.net.HttpClientUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 第三方登录请求
 *
 */
public class ThirdfLoginRequest extends HttpTask<String> {
    public ThirdfLoginRequest(Context context) {
        super(context);
    }

    @Override
    protected Object doInBackground(String... values) {
        HttpClientUtil httpClientUtil = new HttpClientUtil();
        String str = httpClientUtil.sendGet("oauth2/login?openid="+values[0]+"&type="+values[1]+"");


        return str;
    }

    @Override
    protected void onPostExecute(Object o) {
        String str = (String) o;

        if(str != null && str.length() > 0)
        {
            try {
                JSONObject jsonObject = new JSONObject(str);
                // Only the exact string success selects UserModel, so the listener must check
                // obj's type. A reply without a result field throws here, which leaves obj null
                // and gives the failure toast.
                if (jsonObject.getString("result").equals("success")) {
                    obj = JSON.parseObject(str, UserModel.class);
                } else {
                    obj = JSON.parseObject(str, ResultModel.class);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }


        super.onPostExecute(o);
    }
}
