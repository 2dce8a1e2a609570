/*
 * Posts a reply to a system message and parses the server's answer into a ResultModel stored in
 * obj. doInBackground sends the three form fields, and onPostExecute converts the body only when
 * it is non-empty.
 */
package com.selritia.suanqiezi.api.profile;

import android.content.Context;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.selritia.suanqiezi.api.HttpTask;
import com.selritia.suanqiezi.model.ResultModel;
import com.selritia.suanqiezi.model.UserModel;
import com.selritia.suanqiezi.net.HttpClientUtil;

import java.util.HashMap;
import java.util.Map;

public class ReplySysMessageRequest extends HttpTask<String> {

    public ReplySysMessageRequest(Context context,UserModel user) {
        super(context);
    }

    @Override
    protected Object doInBackground(String... params) {
        HttpClientUtil client=new HttpClientUtil();
        Map<String,String> map=new HashMap<String,String>();
        // Expects tokenid, messageId and the reply content in that order. The content goes into
        // the map as given, with no encoding done here.
        map.put("tokenid",params[0]);
        map.put("messageId", params[1]);
        map.put("content", params[2]);
        String str=client.sendPost("replySysMessage", map);
        Log.v("string == ", "string == " + str);
        return str;
    }

    @Override
    protected void onPostExecute(Object o) {
        String str=(String)o;
        if (str!=null&&str.length()>0){
            obj= JSON.parseObject(str,ResultModel.class);
        }
        super.onPostExecute(o);
    }
}
