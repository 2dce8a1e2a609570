/*
 * Loads a page of the user's own messages for a token, page number and page size, and binds the
 * response's data array to a list of MessageModel via fastjson.
 */
package com.selritia.suanqiezi.api.home;

import android.content.Context;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.selritia.suanqiezi.api.HttpTask;
import com.selritia.suanqiezi.model.MessageModel;
import com.selritia.suanqiezi.net.HttpClientUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SelfRequest extends HttpTask<String> {
    public SelfRequest(Context context) {
        super(context);
    }

    @Override
    protected Object doInBackground(String... params) {
        HttpClientUtil httpClientUtil = new HttpClientUtil();
        String str = httpClientUtil.sendGet("message/self?tokenid="+params[0]+"&pageNo="+params[1]+"&pageSize="+params[2]);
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
                JSONArray array = jsonObject.getJSONArray("data");
                // The org.json array is turned back into text for JSON.parseArray. A missing or
                // non-array data key throws on the line before, which leaves obj null and leads to
                // the failure toast.
                obj = JSON.parseArray(array.toString(), MessageModel.class);
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }


        super.onPostExecute(o);
    }
}
