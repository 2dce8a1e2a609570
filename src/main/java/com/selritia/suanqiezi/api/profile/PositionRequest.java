package com.selritia.suanqiezi.api.profile;

import android.content.Context;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.selritia.suanqiezi.api.HttpTask;
import com.selritia.suanqiezi.model.ResultModel;
import com.selritia.suanqiezi.net.HttpClientUtil;

import java.util.HashMap;
import java.util.Map;

public class PositionRequest extends HttpTask<java.lang.String> {

    /**
     * canCancel is handed straight to the base class.
     */
    public PositionRequest(Context context, boolean canCancel) {
        super(context, canCancel);
    }

    @Override
    protected Object doInBackground(java.lang.String... params) {
        HttpClientUtil client=new HttpClientUtil();
        Map<java.lang.String,java.lang.String> map=new HashMap<java.lang.String,java.lang.String>();
        // params must be tokenid, bdlat, bdlng, teamNo in that order.
        map.put("tokenid",params[0]);
        map.put("bdlat", params[1]);
        map.put("bdlng", params[2]);
        map.put("teamNo", params[3]);
        java.lang.String str=client.sendPost("location/position/post", map);
        Log.v("string == ", "string == " + str);
        return str;
    }

    @Override
    protected void onPostExecute(Object o) {
        java.lang.String str = (java.lang.String) o;
        if (str != null && str.length() > 0) {
            obj = JSON.parseObject(str, ResultModel.class);
        }
        super.onPostExecute(o);
    }
}
