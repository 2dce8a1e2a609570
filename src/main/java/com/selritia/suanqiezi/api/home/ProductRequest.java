/*
 * Loads a page of product messages for a token and team, copying each element of the response's
 * data array field by field into MessageModel objects. The resulting list becomes obj, which
 * HttpTask passes to the listener.
 */
package com.selritia.suanqiezi.api.home;

import android.content.Context;
import android.util.Log;

import com.selritia.suanqiezi.api.HttpTask;
import com.selritia.suanqiezi.model.MessageModel;
import com.selritia.suanqiezi.net.HttpClientUtil;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ProductRequest extends HttpTask<String> {
    public ProductRequest(Context context) {
        super(context);
    }

    @Override
    protected Object doInBackground(String... params) {
        HttpClientUtil httpClientUtil = new HttpClientUtil();
        // params must hold the token, team number, page number and page size, in that order.
        String str = httpClientUtil.sendGet("/message/product?tokenid="+params[0]+"&teamNo="+params[1]+"&pageNo="+params[2]+"&pageSize="+params[3]);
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
                // getJSONArray throws when data is missing or is not an array; the catch leaves
                // obj null and the failure toast appears.
                JSONArray array = jsonObject.getJSONArray("data");
                ArrayList<MessageModel> list = new ArrayList<>();
                for (int i = 0; i < array.length(); i++) {
                    MessageModel model = new MessageModel();
                    JSONObject object = array.getJSONObject(i);
                    // Each field is copied only when present, so absent keys leave the
                    // MessageModel's defaults in place.
                    if (object.has("content")) {
                        model.setContent(object.getString("content"));
                    }
                    if (object.has("isreply")) {
                        // getInt throws on a non-numeric isreply. That abandons the whole page,
                        // not just this element, because obj is assigned only after the loop.
                        model.setIsreply(object.getInt("isreply"));
                    }
                    if (object.has("messageId")) {
                        model.setMessageId(object.getString("messageId"));
                    }
                    if (object.has("senderName")) {
                        model.setSenderName(object.getString("senderName"));
                    }
                    if (object.has("senderPhoneNo")) {
                        model.setSenderPhoneNo(object.getString("senderPhoneNo"));
                    }
                    if (object.has("senderRole")) {
                        model.setSenderRole(object.getString("senderRole"));
                    }
                    if (object.has("time")) {
                        model.setTime(object.getString("time"));
                    }
                    if (object.has("title")) {
                        model.setTitle(object.getString("title"));
                    }
                    list.add(model);
                }
                // An empty data array gives an empty list whose toString is [] (length 2), so the
                // listener still receives it.
                obj = list;
                Log.v("", "=========="+obj+list.size());
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }


        super.onPostExecute(o);
    }
}
