/*
 * Publishes a travel note made of text and optional images, then parses the server reply into a
 * ResultModel. It uses uploadImageList with the imageData field name, as the statement request
 * does, and collects file paths from the params after the first two.
 */
package com.selritia.suanqiezi.api.profile;

import android.content.Context;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.selritia.suanqiezi.api.HttpTask;
import com.selritia.suanqiezi.model.ResultModel;
import com.selritia.suanqiezi.net.HttpClientUtil;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WriteTravelRequest extends HttpTask<String> {

    public WriteTravelRequest(Context context) {
        super(context);
    }

    @Override
    protected Object doInBackground(String... params) {
        HttpClientUtil client=new HttpClientUtil();
        String str=null;
        Map<String,String> map=new HashMap<String,String>();
        map.put("tokenid",params[0]);
        map.put("content", params[1]);
        // Remaining parameters are image paths to upload
        List<String> lan=new ArrayList<>();
        // For {"t1","hello","/a.jpg"} the list holds only "/a.jpg"; with two params it is empty.
        for (int i=2;i<params.length;i++){
            lan.add(params[i]);
        }
        try {
            str=client.uploadImageList("writeTravel",map,"imageData",lan);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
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
