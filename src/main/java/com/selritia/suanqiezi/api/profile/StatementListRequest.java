/*
 * Retrieves a team's statement entries and builds StatementModel objects, each with its images,
 * field by field. doInBackground returns the raw GET body. onPostExecute walks the data array with
 * org.json and hands the finished list to the inherited obj field before calling the base class.
 */
package com.selritia.suanqiezi.api.profile;

import android.content.Context;
import android.util.Log;

import com.selritia.suanqiezi.api.HttpTask;
import com.selritia.suanqiezi.model.Image;
import com.selritia.suanqiezi.model.StatementModel;
import com.selritia.suanqiezi.net.HttpClientUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class StatementListRequest extends HttpTask<String> {

    public StatementListRequest(Context context) {
        super(context);
    }

    @Override
    protected Object doInBackground(String... params) {
        HttpClientUtil client=new HttpClientUtil();
        // params[0] is tokenid and params[1] is teamNo, and both are appended to the query as
        // given.
        String str=client.sendGet("statement/list?tokenid="+params[0]+"&teamNo="+params[1]);
        Log.v("string == ", "string == " + str);
        return str;
    }

    @Override
    protected void onPostExecute(Object o) {
        String str=(String)o;
        if (str!=null&&str.length()>0){
            try {
                JSONObject jsonObject = new JSONObject(str);
                JSONArray jsonArray=jsonObject.getJSONArray("data");
                // The list is assigned to obj only after every element parses. A JSONException on
                // any element, such as an entry that is not an object, discards the whole list and
                // leaves obj unassigned.
                List<StatementModel> statementModels=new ArrayList<>();
                for(int i=0;i<jsonArray.length();i++){
                    StatementModel statementModel=new StatementModel();
                    JSONObject jsonObject1=jsonArray.getJSONObject(i);
                    // Every key is optional, and an absent key leaves that field unset, so
                    // {"id":"1","money":"20"} yields a model with only id and money filled.
                    if (jsonObject1.has("id")){
                        statementModel.setId(jsonObject1.getString("id"));
                    }
                    if (jsonObject1.has("item")){
                        statementModel.setItem(jsonObject1.getString("item"));
                    }
                    if (jsonObject1.has("location")){
                        statementModel.setLocation(jsonObject1.getString("location"));
                    }
                    if (jsonObject1.has("money")){
                        statementModel.setMoney(jsonObject1.getString("money"));
                    }
                    if (jsonObject1.has("person")){
                        statementModel.setPerson(jsonObject1.getString("person"));
                    }
                    if (jsonObject1.has("remark")){
                        statementModel.setRemark(jsonObject1.getString("remark"));
                    }
                    if (jsonObject1.has("time")){
                        statementModel.setTime(jsonObject1.getString("time"));
                    }
                    // setImages is called only when the images key exists. An entry without it
                    // keeps whatever default StatementModel has, while an empty array gives an
                    // empty list.
                    if (jsonObject1.has("images")){
                        JSONArray jsonArray2 = jsonObject1.getJSONArray("images");
                        List<Image> images = new ArrayList<Image>();
                        for (int j = 0; j < jsonArray2.length(); j++) {
                            Image image = new Image();
                            JSONObject jsonObject2 = jsonArray2.getJSONObject(j);
                            if (jsonObject2.has("imageUrl")) {
                                image.setImageUrl(jsonObject2.getString("imageUrl"));
                            }
                            if (jsonObject2.has("thumImageUrl")) {
                                // The server's thumImageUrl key feeds the model's min image URL.
                                image.setMinImageUrl(jsonObject2.getString("thumImageUrl"));
                            }
                            if (jsonObject2.has("title")) {
                                image.setTitle( jsonObject2.getString("title"));
                            }
                            // Each image is added even if none of its three keys is present.
                            images.add(image);
                        }
                        statementModel.setImages(images);
                    }
                    statementModels.add(statementModel);
                }
                obj=statementModels;
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        super.onPostExecute(o);
    }
}
