/*
 * Shows itinerary entries, one JourneyModel per item_text row, with the title, time and content.
 */
package com.selritia.suanqiezi.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.selritia.suanqiezi.model.JourneyModel;
import com.selritia.yaokongqi.R;

import java.util.List;

/**
 * 行程列表：标题、时间、内容
 */
public class TeamJourneyAdapter extends BaseAdapter {
	private Context mcontext;
	private List<JourneyModel> list;

	public TeamJourneyAdapter(Context context, List<JourneyModel> list) {
		mcontext = context;
		this.list = list;
	}

	@Override
	public int getCount() {
		// Unlike TeamDataAdapter, this does not check for null, so the list must be non-null.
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
		// Reused rows have all three text fields overwritten, so no text from an earlier entry
		// remains.
		View view = convertView != null ? convertView : View.inflate(mcontext, R.layout.item_text, null);
		JourneyModel model = list.get(position);
		((TextView) view.findViewById(R.id.textView_title)).setText(model.getTitle());
		((TextView) view.findViewById(R.id.textView_time)).setText(model.getTime());
		((TextView) view.findViewById(R.id.textView_content)).setText(model.getContent());
		return view;
	}
}
