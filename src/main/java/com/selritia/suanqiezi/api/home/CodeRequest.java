/*
 * Confirms an order binding for a token and order id, and reads the response's data object into a
 * BindTeam that HttpTask delivers to the listener.
 */
package com.selritia.suanqiezi.api.home;

import android.content.Context;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.selritia.suanqiezi.api.HttpTask;
import com.selritia.suanqiezi.model.BindTeam;
import com.selritia.suanqiezi.net.HttpClientUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 确认绑定订单请求
 *
 */
public class CodeRequest extends HttpTask<String> {
    public CodeRequest(Context context) {
        super(context);
    }

    @Override
    protected Object doInBackground(String... values) {
        HttpClientUtil httpClientUtil = new HttpClientUtil();
        // values[0] is the token and values[1] the order id.
        String str = httpClientUtil.sendGet("order/bind/confirm?tokenid="+values[0]+"&oid="+values[1]);
        Log.v("string == ","string == "+str);

        return str;
    }

    @Override
    protected void onPostExecute(Object o) {
        String str = (String) o;

        if(str != null && str.length() > 0)
        {
            try {
                JSONObject jsonObject = new JSONObject(str);
                // Without a data key, obj stays null. If data is not a JSON object, getJSONObject
                // throws, the exception is caught and obj likewise stays null, so the base class
                // shows the failure toast.
                if (jsonObject.has("data")) {
                    String string = jsonObject.getJSONObject("data").toString();
                    obj = JSON.parseObject(string, BindTeam.class);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }


        super.onPostExecute(o);
    }
}
