/*
 * Submits a comment with a star rating for a team's order as a hand-built form body, then parses
 * the reply into a ResultModel.
 */
package com.selritia.suanqiezi.api.profile;

import android.content.Context;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.selritia.suanqiezi.api.HttpTask;
import com.selritia.suanqiezi.model.ResultModel;
import com.selritia.suanqiezi.net.HttpClientUtil;

import java.net.URLEncoder;

/**
 * 添加订单评论
 */
public class PostRequest extends HttpTask<String> {

    public PostRequest(Context context) {
        super(context);
    }

    @Override
    protected Object doInBackground(String... params) {
        new HttpClientUtil();
        // Only content is URL-encoded, with the platform default charset, so "a b" becomes "a+b".
        // star goes through Integer.parseInt, so "05" is sent as 5 and non-numeric text throws
        // NumberFormatException.
        String str=HttpClientUtil.sendPost1("product/comment/post","teamNo="+params[0]+"&tokenid="+params[1]+"&content="+URLEncoder.encode(params[2])+"&star="+Integer.parseInt(params[3]));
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
