package com.selritia.suanqiezi.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import java.util.List;

/**
 * ScrollView that stacks a list of buttons from the caller vertically and logs the index of any
 * button that is clicked. Each setArray call rebuilds the content, and getArray returns the same
 * list that was passed in. Both scroll-listener methods are empty.
 */
public class ScrollButtonsView extends ScrollView implements AbsListView.OnScrollListener {

	private List<Button> array;

	public ScrollButtonsView(Context context) {
		super(context);

	}

	public ScrollButtonsView(Context context, AttributeSet attrs) {
		super(context, attrs);
		
		
	}

	public ScrollButtonsView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * Keeps the given list itself and shows the buttons in a vertical list, each tagged with its index.
	 */
	public void setArray(List<Button> array) {
		this.array = array;
		// ScrollView 只能有一个子 View：按钮竖排放在一个 LinearLayout 里
		LinearLayout layout = new LinearLayout(getContext());
		layout.setOrientation(LinearLayout.VERTICAL);
		// Removing old children first keeps the ScrollView at one child when setArray is called
		// again.
		removeAllViews();
		addView(layout);
		// An empty list leaves only an empty LinearLayout.
		for (int i = 0; i < array.size(); i++) {
			ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			// Each button must not already have a parent, or addView throws.
			layout.addView(array.get(i), params);
			// The click listener reads this index back from the tag.
			array.get(i).setTag(new Integer(i));
			OnClickListener l = new OnClickListener() {
				
				@Override
				public void onClick(View arg0) {
					// tag 为按钮在列表中的下标
					int tag = (Integer) arg0.getTag();
					Log.v("ScrollButtonsView", "tag = " + tag);
				}
			};
			array.get(i).setOnClickListener(l);
		}
	}

	public List<Button> getArray() {
		return array;
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
	}

	@Override
	public void onScrollStateChanged(AbsListView arg0, int arg1) {
	}

}
