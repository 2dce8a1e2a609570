/*
 * Rating and comment form for a team: the team id comes from the starting intent and the token
 * from the application's user, and both are read once in init. Submitting sends the team id,
 * token, trimmed text and star rating through PostRequest, with this activity as the receiver of
 * the reply. A "success" reply closes the screen; any other reply shows the error text.
 */
package com.selritia.suanqiezi.activity.setting;

import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import com.easemob.chatuidemo.DemoApplication;
import com.selritia.suanqiezi.activity.BaseActivity;
import com.selritia.suanqiezi.api.profile.PostRequest;
import com.selritia.suanqiezi.model.ResultModel;
import com.selritia.yaokongqi.R;

public class CommentActivity extends BaseActivity {
	private Button button_left;
	private Button button_right;
	private RatingBar ratingBar;
	private TextView editText_content;
	private String teamId;
	private String tokenid;

	@Override
	public void setContentLayout() {
		// 设置内容布局
		setContentView(R.layout.activity_comment);
	}

	@Override
	public void init() {
		v_title = ((TextView) findViewById(R.id.v_title));
		v_title.setText(R.string.comment);
		button_left = (Button) findViewById(R.id.button_left);
		button_left.setVisibility(View.VISIBLE);
		button_left.setText(R.string.back);
		// Both header buttons use this activity as their listener, so onClickEvent tells them
		// apart by view id.
		button_left.setOnClickListener(this);
		button_right = (Button) findViewById(R.id.button_right);
		button_right.setVisibility(View.VISIBLE);
		button_right.setText(R.string.submit);
		button_right.setOnClickListener(this);
		editText_content = (TextView) findViewById(R.id.editText_content);
		ratingBar = (RatingBar) findViewById(R.id.ratingBar);

		teamId = getIntent().getStringExtra("teamId");
		DemoApplication application = (DemoApplication) getApplication();
		tokenid = application.getUser_2().getTokenid();

	}

	@Override
	public void onHttpRequestFinished(Object result) {
		if (result != null) {
			ResultModel resultModel = (ResultModel) result;
			String r = resultModel.getResult();
			String e = resultModel.getError();
			if (r.equals("success")) {
				finish();
			} else {
				Toast.makeText(CommentActivity.this, e, Toast.LENGTH_SHORT)
						.show();
			}
		}
	}

	@Override
	public void onClickEvent(View v) {
		switch (v.getId()) {
		case R.id.button_right: {
			String comment = editText_content.getText().toString().trim();
			// The rating is a float, and the cast to int below drops the fraction, so 3.5 stars is
			// sent as "3".
			float level = ratingBar.getRating();
			Log.v("", " ===== " + teamId + comment + level);

			// Does nothing, with no message, if the text is empty or either id is missing.
			if (comment.length() == 0 || tokenid == null || teamId == null) {
					return;
			} else {
				if(comment.length()>0)
				new PostRequest(CommentActivity.this).execute(teamId, tokenid,
						comment, (int) level + "");
			}
		}
			break;
		case R.id.button_left: {
			finish();
		}
		}
	}
	

}
