/*
 * Shows team introduction entries, one Info per row, with its title and text. A null list yields
 * zero rows, so nothing is displayed until data arrives.
 */
package com.selritia.suanqiezi.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.selritia.suanqiezi.model.Info;
import com.selritia.yaokongqi.R;

import java.util.List;

/**
 * 团队主页的介绍：标题、内容；没有数据时不显示
 */
public class TeamDataAdapter extends BaseAdapter {
	private Context mcontext;
	private List<Info> list;

	public TeamDataAdapter(Context context, List<Info> list) {
		mcontext = context;
		this.list = list;
	}

	@Override
	public int getCount() {
		// The null check is what hides the list when no data has been supplied.
		return list == null ? 0 : list.size();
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
		View view = convertView != null ? convertView : View.inflate(mcontext, R.layout.item_text, null);
		Info info = list.get(position);
		((TextView) view.findViewById(R.id.textView_title)).setText(info.getTitle());
		((TextView) view.findViewById(R.id.textView_content)).setText(info.getText());
		return view;
	}
}
