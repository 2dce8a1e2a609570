/*
 * Inflates the find screen, and changeTitle sets its title bar. The click, request, init, load and
 * refresh callbacks are all empty here.
 */
package com.easemob.chatuidemo.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.selritia.yaokongqi.R;

public class FindFragment extends BaseFragment1 implements
		OnClickListener {
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_find,
				container, false);
		return view;
	}
	

	@Override
	public void changeTitle() {
		// Needs getView() to be non-null, so it works only after onCreateView. Both title bar
		// buttons are hidden, leaving just the title text.
		TextView titleContent = ((TextView) getView().findViewById(
				R.id.v_title));
		Button button_left = ((Button) getView()
				.findViewById(R.id.button_left));
		Button button_right = ((Button) getView().findViewById(
				R.id.button_right));
		titleContent.setText(R.string.find_title);
		button_left.setVisibility(View.INVISIBLE);
		button_right.setVisibility(View.INVISIBLE);

	}

	@Override
	public void onClick(View view) {
		// No ids are handled, so every click falls through.
		switch (view.getId()) {

		default:
			break;
		}

	}

	@Override
	public void onHttpRequestFinished(Object obj) {

	}

	@Override
	protected void init() {

	}

	@Override
	protected void loadData() {

	}


	@Override
	public void onRefresh() {

	}

}
