/*
 * Static about screen: it shows its layout with a titled header and a visible back button that
 * closes the activity, and it ignores clicks and HTTP results.
 */
package com.selritia.suanqiezi.activity.setting;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.selritia.suanqiezi.activity.BaseActivity;
import com.selritia.yaokongqi.R;

public class AboutActivity extends BaseActivity {

	private Button button_left;

	@Override
	public void setContentLayout() {
		// 设置内容布局
		setContentView(R.layout.activity_about);
	}

	@Override
	public void onClickEvent(View v) {

	}

	@Override
	public void init() {
		v_title = ((TextView) findViewById(R.id.v_title));
		v_title.setText(R.string.setting_item_about_title);
		// The back button has its own listener rather than going through onClickEvent, which is
		// why onClickEvent can stay empty.
		button_left = ((Button) findViewById(R.id.button_left));
		button_left.setVisibility(View.VISIBLE);
		button_left.setText(R.string.back);
		button_left.setOnClickListener(new View.OnClickListener () {
			public void onClick(View v) {
				finish();
			}
		});
	}
	@Override
	public void onHttpRequestFinished(Object result) {

	}

}
