/*
 * Loads one page of the user's own orders and maps the response's data array to ProductModel
 * objects. The GET builds its query from three params. onPostExecute extracts the array with
 * org.json and converts it with fastjson.
 */
package com.selritia.suanqiezi.api.profile;

import android.content.Context;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.selritia.suanqiezi.api.HttpTask;
import com.selritia.suanqiezi.model.ProductModel;
import com.selritia.suanqiezi.net.HttpClientUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我的蒜柒子
 */
public class SelflistRequest extends HttpTask<String> {

    public SelflistRequest(Context context) {
        super(context);
    }

    @Override
    protected Object doInBackground(String... params) {
        HttpClientUtil client=new HttpClientUtil();
        // Params are tokenid, pageNo and pageSize; e.g. {"t1","1","20"} gives
        // order/selflist?tokenid=t1&pageNo=1&pageSize=20.
        String str=client.sendGet("order/selflist?tokenid="+params[0]+"&pageNo="+params[1]+"&pageSize="+params[2]);
        Log.v("string == ", "string == " + str);
        return str;
    }

    @Override
    protected void onPostExecute(Object o) {
        String str=(String)o;
        if (str!=null&&str.length()>0){
            try {
                JSONObject jsonObject = new JSONObject(str);
                // Throws JSONException if data is missing or is not an array, which leaves obj
                // unassigned.
                JSONArray jsonArray=jsonObject.getJSONArray("data");
                obj= JSON.parseArray(jsonArray.toString(),ProductModel.class);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        super.onPostExecute(o);
    }
}
