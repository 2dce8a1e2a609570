/*
 * Fetches one page of a team's journey entries and turns the response into a list of JourneyModel
 * objects. doInBackground returns the raw GET body. onPostExecute parses that body into the
 * inherited obj field and then calls the base class.
 */
package com.selritia.suanqiezi.api.profile;

import android.content.Context;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.selritia.suanqiezi.api.HttpTask;
import com.selritia.suanqiezi.model.JourneyModel;
import com.selritia.suanqiezi.net.HttpClientUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我的游记列表获取
 */
public class JourneyRequest extends HttpTask<String> {

    public JourneyRequest(Context context) {
        super(context);
    }

    @Override
    protected Object doInBackground(String... params) {
        HttpClientUtil client=new HttpClientUtil();
        // Params are tokenid, teamNo, pageNo and pageSize in that order; e.g. {"t1","T9","2","10"}
        // requests product/journey?tokenid=t1&teamNo=T9&pageNo=2&pageSize=10.
        String str=client.sendGet("product/journey?tokenid="+params[0]+"&teamNo="+params[1]+"&pageNo="+params[2]+"&pageSize="+params[3]);
        Log.v("string == ", "string == " + str);
        return str;
    }

    @Override
    protected void onPostExecute(Object o) {
        String str=(String)o;
        if (str!=null&&str.length()>0){
            try {
                JSONObject jsonObject = new JSONObject(str);
                // Throws JSONException if journeys is absent or is not an array, which leaves obj
                // unassigned.
                JSONArray jsonArray=jsonObject.getJSONArray("journeys");
                obj= JSON.parseArray(jsonArray.toString(),JourneyModel.class);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        super.onPostExecute(o);
    }
}
