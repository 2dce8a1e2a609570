/*
 * Fetches a page of travel notes from getMyTravelList for a token id and parses the result array
 * of the reply into a List of TravelModel, filling scalar fields, a comment list and an image list
 * for each note. The list reaches obj only once every note has parsed, and any JSONException
 * leaves obj as it was. The parsing is the same as in GetAllTravelListRequest; only the endpoint
 * differs.
 */
package com.selritia.suanqiezi.api.profile;

import android.content.Context;
import android.util.Log;

import com.selritia.suanqiezi.api.HttpTask;
import com.selritia.suanqiezi.model.Comment;
import com.selritia.suanqiezi.model.Image;
import com.selritia.suanqiezi.model.TravelModel;
import com.selritia.suanqiezi.net.HttpClientUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GetMyTravelListRequest extends HttpTask<String> {

	public GetMyTravelListRequest(Context c) {
		super(c);
	}

	@Override
	protected Object doInBackground(String... params) {
		HttpClientUtil hc = new HttpClientUtil();
		// tokenid, pageNo and pageSize are taken from params[0], params[1] and params[2].
		String string = hc.sendGet("getMyTravelList?tokenid="+params[0]+"&pageNo="+params[1]+"&pageSize="+params[2]);
		Log.v("string == ", "string == "+string);
		return string;
	}

	@Override
	protected void onPostExecute(Object result) {
		String str = (String) result;
		if (str != null && str.length() > 0) {
			try {
				JSONObject json = new JSONObject(str);
				// A missing or non-array result key throws JSONException before any note is built.
				JSONArray array = json.getJSONArray("result");
				List<TravelModel> list = new ArrayList<TravelModel>();
				for (int i = 0; i < array.length(); i++) {
					TravelModel travelModel = new TravelModel();
					// The local obj hides the inherited field, so the list is later assigned
					// through this.obj.
					JSONObject obj = (JSONObject) array.getJSONObject(i);
					// Absent keys are skipped, leaving the model's own default; numeric JSON
					// values arrive as strings through getString, so a time of 1500 becomes
					// "1500".
					if (obj.has("shareUrl")) {
						travelModel.setShareUrl(obj.getString("shareUrl"));
					}
					if (obj.has("content")) {
						travelModel.setContent(obj.getString("content"));
					}
					if (obj.has("headImageUrl")) {
						travelModel.setHeadImageUrl(obj.getString("headImageUrl"));
					}
					if (obj.has("name")) {
						travelModel.setName(obj.getString("name"));
					}
					if (obj.has("phoneNo")) {
						travelModel.setPhoneNo(obj.getString("phoneNo"));
					}
					if (obj.has("praiseCount")) {
						travelModel.setPraiseCount(obj.getString("praiseCount"));
					}
					if (obj.has("time")) {
						travelModel.setTime(obj.getString("time"));
					}
					if (obj.has("travelNoteId")) {
						travelModel.setTravelNoteId(obj.getString("travelNoteId"));
					}
					if (obj.has("commentResultCount")) {
						travelModel.setCommentResultCount(obj.getString("commentResultCount"));
					}
					if (obj.has("imageUrlResultCount")) {
						travelModel.setImageUrlResultCount(obj.getString("imageUrlResultCount"));
					}
					// The comment list is built only when commentResult exists; a value that is
					// not an array throws and discards the whole page.
					if (obj.has("commentResult")) {
						JSONArray comments = obj.getJSONArray("commentResult");
						List<Comment> commentList  = new ArrayList<Comment>();
						for (int j = 0; j < comments.length(); j++) {
							Comment comment = new Comment();
							// Missing comment fields are left unset, and the comment is still
							// added.
							JSONObject comm = (JSONObject) comments.getJSONObject(j);
							if (comm.has("commentId")) {
								comment.setCommentId(comm.getString("commentId"));
							}
							if (comm.has("content")) {
								comment.setContent(comm.getString("content"));
							}
							if (comm.has("name")) {
								comment.setName(comm.getString("name"));
							}
							if (comm.has("phoneNo")) {
								comment.setPhoneNo(comm.getString("phoneNo"));
							}
							if (comm.has("time")) {
								comment.setTime(comm.getString("time"));
							}
							commentList.add(comment);
						}
						travelModel.setCommentResult(commentList);
						
					}
					if (obj.has("imageUrlResult")) {
						JSONArray images = obj.getJSONArray("imageUrlResult");
						List<Image> imageList  = new ArrayList<Image>();
						for (int j = 0; j < images.length(); j++) {
							Image image = new Image();
							JSONObject img = (JSONObject) images.getJSONObject(j);
							// Either image URL may be missing on its own.
							if (img.has("imageUrl")) {
								image.setImageUrl(img.getString("imageUrl"));
							}
							if (img.has("minImageUrl")) {
								image.setMinImageUrl(img.getString("minImageUrl"));
							}
							imageList.add(image);
						}
						travelModel.setImageUrlResult(imageList);
						
					}
					list.add(travelModel);
				}
				// The list is published only after the loop ends, so obj never holds a half-built
				// page.
				this.obj = list;
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		super.onPostExecute(result);
	}
}
