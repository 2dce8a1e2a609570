/*
 * Posts a token and team number to add a product to the user's collection, then parses the reply
 * into a ResultModel. The map built in doInBackground is the whole request, and onPostExecute
 * converts the body only when it is non-empty.
 */
package com.selritia.suanqiezi.api.profile;

import android.content.Context;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.selritia.suanqiezi.api.HttpTask;
import com.selritia.suanqiezi.model.ResultModel;
import com.selritia.suanqiezi.net.HttpClientUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 添加产品收藏
 */
public class ProductCollctRequest extends HttpTask<String> {

    public ProductCollctRequest(Context context) {
        super(context);
    }

    @Override
    protected Object doInBackground(String... params) {
        HttpClientUtil client=new HttpClientUtil();
        Map<String,String> map=new HashMap<String,String>();
        // params[0] is tokenid and params[1] is teamNo; any further params are ignored.
        map.put("tokenid",params[0]);
        map.put("teamNo", params[1]);
        String str=client.sendPost("product/collct/post", map);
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
