/*
 * Asks the server to end the session for a token and reports the outcome as a ResultModel. The GET
 * runs in doInBackground, and onPostExecute copies the result and error keys into obj by hand.
 */
package com.selritia.suanqiezi.api.profile;

import android.content.Context;
import android.util.Log;

import com.selritia.suanqiezi.api.HttpTask;
import com.selritia.suanqiezi.model.ResultModel;
import com.selritia.suanqiezi.net.HttpClientUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class LogoutRequest extends HttpTask<String> {

    public LogoutRequest(Context context) {
        super(context);
    }

    @Override
    protected Object doInBackground(String... params) {
        HttpClientUtil client=new HttpClientUtil();
        // params[0] is the only value used, and it is sent as the tokenid query parameter.
        String str=client.sendGet("api/opmobile/logout?tokenid="+params[0]);
        Log.v("string == ", "string == " + str);

        return str;
    }

    @Override
    protected void onPostExecute(Object o) {
        String str=(String)o;
        ResultModel resultModel = new ResultModel();

        if (str!=null&&str.length()>0){
            try {
                JSONObject jsonObject = new JSONObject(str);
                if (jsonObject.has("result")) {
                    resultModel.setResult(jsonObject.getString("result"));
                    Log.v("", "----------" + resultModel.getResult());
                }
                if (jsonObject.has("error")) {
                    resultModel.setError(jsonObject.getString("error"));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // Assigned outside the try, so a non-empty body that fails to parse still yields a
            // ResultModel, just with neither field set. A null or empty body leaves obj
            // unassigned.
            obj=resultModel;
        }
        super.onPostExecute(o);
    }
}
