/*
 * Uploads a new statement entry for a team, made of eight text fields plus any number of image
 * files. It sends them through uploadImageList and parses the reply into a ResultModel.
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

public class StatementRequest extends HttpTask<String> {

    public StatementRequest(Context context) {
        super(context);
    }

    @Override
    protected Object doInBackground(String... params) {
        HttpClientUtil client=new HttpClientUtil();
        String str=null;
        Map<String,String> map=new HashMap<String,String>();
        // teamNo, tokenid, time, item, person, money, location and remark fill params[0] to
        // params[7]. Fewer than eight params throws ArrayIndexOutOfBoundsException.
        map.put("teamNo",params[0]);
        map.put("tokenid", params[1]);
        map.put("time", params[2]);
        map.put("item", params[3]);
        map.put("person", params[4]);
        map.put("money", params[5]);
        map.put("location", params[6]);
        map.put("remark", params[7]);
        // Remaining parameters are image paths to upload
        List<String> lan=new ArrayList<>();
        // With 10 params the list holds params[8] and params[9]. With exactly 8 params it is
        // passed to uploadImageList empty.
        for (int i=8;i<params.length;i++){
            lan.add(params[i]);
        }
        try {
            str=client.uploadImageList("statement/post",map,"imageData",lan);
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
