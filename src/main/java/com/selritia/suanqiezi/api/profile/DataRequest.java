/*
 * Loads details for a team number by GET and builds a DataModel by hand from the reply: an
 * optional score and comment count, then an images list and an infos list. The DataModel is stored
 * in obj whenever the reply is non-empty, even if parsing stopped partway. In that case the fields
 * after the failing step stay unset.
 */
package com.selritia.suanqiezi.api.profile;

import android.content.Context;
import android.util.Log;

import com.selritia.suanqiezi.api.HttpTask;
import com.selritia.suanqiezi.model.DataModel;
import com.selritia.suanqiezi.model.ImageData;
import com.selritia.suanqiezi.model.Info;
import com.selritia.suanqiezi.net.HttpClientUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DataRequest extends HttpTask<String> {

	public DataRequest(Context c) {
		super(c);
	}

	@Override
	protected Object doInBackground(String... params) {
		HttpClientUtil hc = new HttpClientUtil();
		String string = hc.sendGet("product/data?tokenid="+params[0]+"&teamNo="+params[1]);
		Log.v("string == ", "string == "+string);
		return string;
	}

	@Override
	protected void onPostExecute(Object result) {
		String str = (String) result;
		if (str != null && str.length() > 0) {
			DataModel data = new DataModel();
			try {
				JSONObject obj = new JSONObject(str);
				
				if (obj.has("score")) {
					// The score is read as a double and narrowed to float.
					data.setScore((float) obj.getDouble("score"));
				}
				if (obj.has("commentCount")) {
					data.setCommentCount(obj.getInt("commentCount"));
				}
				// Unlike score and commentCount, images is required: if it is absent, getJSONArray
				// throws, and the model keeps only score and commentCount.
				JSONArray array = obj.getJSONArray("images");
				List<ImageData> list = new ArrayList<ImageData>();
				for (int i = 0; i < array.length(); i++) {
					ImageData imageData = new ImageData();
					JSONObject json = (JSONObject) array.get(i);
					// A missing title or imageUrl leaves that field unset, but the ImageData is
					// still added to the list.
					if (json.has("title")) {
						imageData.setTitle(json.getString("title"));
					}
					if (json.has("imageUrl")) {
						imageData.setImageUrl(json.getString("imageUrl"));
					}
					list.add(imageData);
				}
				data.setImages(list);
				
				
				// infos is read only after images has been set, so a missing infos still leaves
				// the images list in the model.
				JSONArray array1 = obj.getJSONArray("infos");
				List<Info> list1 = new ArrayList<Info>();
				for (int i = 0; i < array1.length(); i++) {
					Info info = new Info();
					JSONObject json = (JSONObject) array1.get(i);
					if (json.has("title")) {
						info.setTitle(json.getString("title"));
					}
					if (json.has("text")) {
						info.setText(json.getString("text"));
					}
					list1.add(info);
				}
				data.setInfos(list1);
				
			} catch (JSONException e) {
				e.printStackTrace();
			}
			
			
			this.obj = data;
		}
		super.onPostExecute(result);
	}
}
