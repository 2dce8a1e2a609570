/*
 * Posts the user's current coordinates for a team and parses the reply into a ResultModel. The
 * form fields come from the four params, and fastjson converts the reply.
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

public class PositionRequest extends HttpTask<String> {

    /**
     * canCancel is passed straight to the two-argument HttpTask constructor.
     */
    public PositionRequest(Context context, boolean canCancel) {
        super(context, canCancel);
    }

    @Override
    protected Object doInBackground(String... params) {
        HttpClientUtil client=new HttpClientUtil();
        Map<String,String> map=new HashMap<String,String>();
        // Params are tokenid, bdlat, bdlng and teamNo in that order. Fewer than four entries
        // throws ArrayIndexOutOfBoundsException before any request is sent.
        map.put("tokenid",params[0]);
        map.put("bdlat", params[1]);
        map.put("bdlng", params[2]);
        map.put("teamNo", params[3]);
        String str=client.sendPost("location/position/post", map);
        Log.v("string == ", "string == " + str);
        return str;
    }

    @Override
    protected void onPostExecute(Object o) {
        String str = (String) o;
        if (str != null && str.length() > 0) {
            obj = JSON.parseObject(str, ResultModel.class);
        }
        super.onPostExecute(o);
    }
}
