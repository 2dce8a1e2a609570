/*
 * Read-only view of one message: the title, time, sender name and content arrive as string extras
 * under "title", "time", "name" and "content". They are copied straight into the matching text
 * views. MsgActivity starts this screen for messages that have no link. Clicks and HTTP results
 * are ignored.
 */
package com.selritia.suanqiezi.activity.setting;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.selritia.suanqiezi.activity.BaseActivity;
import com.selritia.yaokongqi.R;

public class MessageDetailActivity extends BaseActivity {

	private TextView textView_content;
	private TextView textView_name;
	private TextView textView_time;
	private TextView textView_title;
	private Button button_left;
	
	@Override
	public void setContentLayout() {
		// 设置内容布局
		setContentView(R.layout.activity_message_detail);
	}

	@Override
	public void init() {
		v_title = ((TextView) findViewById(R.id.v_title));
		v_title.setText(R.string.message_detail);
		button_left = ((Button) findViewById(R.id.button_left));
		button_left.setText(R.string.back);
		button_left.setVisibility(View.VISIBLE);
		button_left.setOnClickListener(new View.OnClickListener () {
			public void onClick(View v) {
				finish();
			}
		});
		textView_title = (TextView) findViewById(R.id.textView_title);
		textView_time = (TextView) findViewById(R.id.textView_time);
		textView_name = (TextView) findViewById(R.id.textView_name);
		textView_content = (TextView) findViewById(R.id.textView_content);
		
		String title=getIntent().getStringExtra("title");
		String time=getIntent().getStringExtra("time");
		String name=getIntent().getStringExtra("name");
		String content=getIntent().getStringExtra("content");
		
		// A missing extra gives null, which the text view shows as empty.
		textView_title.setText(title);
		textView_time.setText(time);
		textView_name.setText(name);
		textView_content.setText(content);
	}

	@Override
	public void onHttpRequestFinished(Object result) {
		
	}

	@Override
	public void onClickEvent(View v) {
		
	}

}
