/*
 * Fetches user details for a token and username without showing the loading dialog, and records
 * each entry's phone number, nickname and image URL in four static lookup maps on DemoApplication.
 * The raw response string becomes obj, so the listener receives text rather than parsed models.
 */
package com.selritia.suanqiezi.api.login;

import android.content.Context;
import android.util.Log;

import com.easemob.chatuidemo.DemoApplication;
import com.selritia.suanqiezi.api.HttpTask;
import com.selritia.suanqiezi.net.HttpClientUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 用户信息请求
 *
 */
public class UserInfoRequest1 extends HttpTask<String> {
    public UserInfoRequest1(Context context) {
        super(context, true);
    }

    @Override
    protected Object doInBackground(String... values) {
        HttpClientUtil httpClientUtil = new HttpClientUtil();
        String str = httpClientUtil.sendGet("api/userinfo?tokenid="+values[0]+"&username="+values[1]+"");
        Log.v("string == ","string == "+str);

        return str;
    }

    @Override
    protected void onPostExecute(Object o) {
        String str = (String) o;

        if(str != null && str.length() > 0)
        {

            DemoApplication demo = (DemoApplication) context.getApplicationContext();
            try {

                // Entries are processed in order. If one lacks phoneNo, nickName or imageUrl, the
                // exception stops the loop: earlier entries stay in the maps, and obj remains
                // null, so the failure toast shows.
                JSONArray array = new JSONObject(str).getJSONArray("data");
                for (int i = 0; i < array.length(); i++) {
                    JSONObject object = array.getJSONObject(i);
                    // Each entry is stored four ways, so a lookup can start from either the phone
                    // number or the nickname.
                    DemoApplication.nameToNickMap.put(object.getString("phoneNo"), object.getString("nickName"));
                    DemoApplication.nameToImageMap.put(object.getString("phoneNo"), object.getString("imageUrl"));
                    DemoApplication.nickToImageMap.put(object.getString("nickName"), object.getString("imageUrl"));
                    DemoApplication.nickToNameMap.put(object.getString("nickName"), object.getString("phoneNo"));
                }
                obj = str;
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }


        super.onPostExecute(o);
    }
}
