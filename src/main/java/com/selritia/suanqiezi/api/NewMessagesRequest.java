/*
 * Queries messages newer than a given time for a token, and parses the messagelist field into
 * MessageModel objects that HttpTask hands to the listener.
 */
package com.selritia.suanqiezi.api;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.selritia.suanqiezi.model.MessageModel;
import com.selritia.suanqiezi.net.HttpClientUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 查询信息请求
 */
public class NewMessagesRequest extends HttpTask<String> {
    public NewMessagesRequest(Context context) {
        super(context);
    }

    @Override
    protected Object doInBackground(String... values) {
        HttpClientUtil httpClientUtil = new HttpClientUtil();

        // values[0] is the token and values[1] the last time; both are appended to the query
        // string as given.
        String str = httpClientUtil.sendGet("api/opmessages/lastCount?tokenid="+values[0]+"&lasttime="+values[1]);


        return str;
    }

    @Override
    protected void onPostExecute(Object o) {
        String str = (String) o;

        if (str != null && str.length() > 0) {

            String msgList = null;
            try {
                JSONObject orderObject = new JSONObject(str);

                if(orderObject.has("messagelist")){
                     msgList =  orderObject.getString("messagelist");
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // msgList stays null when the key is absent or parsing failed, which leaves obj null
            // and triggers the failure toast.
            if(msgList!=null){
                obj = JSON.parseArray(msgList,MessageModel.class);
            }


        }

        super.onPostExecute(o);
    }
}
