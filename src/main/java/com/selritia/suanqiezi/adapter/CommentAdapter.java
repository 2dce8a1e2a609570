/*
 * Turns a list of CommentModel into list rows. Each row is one item_text view, with the
 * commenter's name as the title, a line of star marks followed by the time, and the comment
 * content.
 */
package com.selritia.suanqiezi.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.selritia.suanqiezi.model.CommentModel;
import com.selritia.yaokongqi.R;

import java.util.List;

/**
 * 评论列表：评论人、星级和时间、内容
 */
public class CommentAdapter extends BaseAdapter {
	private Context mcontext;
	private List<CommentModel> list;

	public CommentAdapter(Context context, List<CommentModel> list) {
		mcontext = context;
		this.list = list;
	}

	@Override
	public int getCount() {
		// The list must be non-null; it is read directly on every call.
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Rows scrolled off screen are reused; every text field is set again below, so no text
		// from an earlier comment remains.
		View view = convertView != null ? convertView : View.inflate(mcontext, R.layout.item_text, null);
		CommentModel model = list.get(position);
		StringBuilder stars = new StringBuilder();
		// Adds one ★ per star point; for example, star 3 with time "10:00" gives "★★★ 10:00", and
		// star 0 or below gives " 10:00".
		for (int i = 0; i < model.getStar(); i++) {
			stars.append('★');
		}
		((TextView) view.findViewById(R.id.textView_title)).setText(model.getName());
		((TextView) view.findViewById(R.id.textView_time)).setText(stars + " " + model.getTime());
		((TextView) view.findViewById(R.id.textView_content)).setText(model.getContent());
		return view;
	}
}
