/*
 * Shows a web page in fragment_web. initView wires two buttons to MainActivity's back and webback,
 * takes the WebView and progress bar from the activity layout, and hands BaseFragment.init a start
 * URL built from the application's current user.
 */
package com.easemob.chatuidemo.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ProgressBar;

import com.easemob.chatuidemo.DemoApplication;
import com.selritia.yaokongqi.R;

public class WebFragment extends BaseFragment{
	
	private Button button_back;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_web,
				container, false);
		return view;
	}
	
	@Override
	protected void initView() {
		
		button_back = (Button) getView().findViewById(R.id.button_contactslist1);
		button_back.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				((MainActivity)getActivity()).back();
			}
		});
		
		Button backButton = (Button)getView().findViewById(R.id.button_back);
		backButton.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				((MainActivity)getActivity()).webback();
			}
		});
		// Both views must be assigned before init, which uses them straight away.
		webView = (WebView)getActivity().findViewById(R.id.webView);
		progressBar = (ProgressBar)getActivity().findViewById(R.id.progressBar);
		
		DemoApplication app=(DemoApplication) getActivity().getApplicationContext();
		String url = app.getUser_2().getControlUrls().getUrl2()+"?_hlt_mobile_token_="+app.getUser_2().getTokenid();
		init(url);
		
	}
	
}
