/*
 * Feedback form: the token is read from the application's user in init, and the submit button
 * sends the trimmed text with that token through AdviceRequest. The reply, a ResultModel, shows a
 * toast either way. The screen stays open after success, and the field keeps its text.
 */
package com.selritia.suanqiezi.activity.setting;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.easemob.chatuidemo.DemoApplication;
import com.selritia.suanqiezi.activity.BaseActivity;
import com.selritia.suanqiezi.api.profile.AdviceRequest;
import com.selritia.suanqiezi.model.ResultModel;
import com.selritia.yaokongqi.R;

// 意见建议
public class FeedbackActivity extends BaseActivity {


	private EditText editText;
    private String  tokenid;
    private Button button_left,button_right;
    private String content;

	@Override
	public void setContentLayout() {
		// 设置内容布局
		setContentView(R.layout.activity_feedback);
	}

	@Override
	public void init() {
		DemoApplication myapplication = (DemoApplication)getApplicationContext();
		tokenid = myapplication.getUser_2().getTokenid();
		v_title = ((TextView) findViewById(R.id.v_title));
		v_title.setText(R.string.setting_item_advice_title);
		button_left = ((Button) findViewById(R.id.button_left));
		button_left.setVisibility(View.VISIBLE);
		button_left.setText(R.string.back);
		button_left.setOnClickListener(new View.OnClickListener () {
			public void onClick(View v) {
				finish();
			}
		});
		editText = (EditText) findViewById(R.id.editText);
		button_right = ((Button) findViewById(R.id.button_right));
		button_right.setVisibility(View.VISIBLE);
		button_right.setText(R.string.submit);
		// Only the submit button uses this activity as its listener, so onClickEvent treats every
		// call as a submit.
		button_right.setOnClickListener(this);
	}

	@Override
	public void onClickEvent(View v) {
		content = editText.getText().toString().trim();
		// Empty text or a missing token sends nothing and shows no message.
		if(tokenid!=null && content.length()!=0){
			AdviceRequest adviceRequest=new AdviceRequest(FeedbackActivity.this);
			adviceRequest.execute(content,tokenid);
		}
		
		
	}

	@Override
	public void onHttpRequestFinished(Object result) {
		if (result != null) {
			ResultModel resultModel=(ResultModel)result;
			String r = resultModel.getResult();
			String e = resultModel.getError();
			if(r.equals("success")){
				Toast.makeText(FeedbackActivity.this, "反馈意见发送成功", Toast.LENGTH_SHORT).show();
			}else{
				// On failure the error string is shown as it is; there is no fallback to the
				// messages field.
				Toast.makeText(FeedbackActivity.this, e, Toast.LENGTH_SHORT).show();
			}
		}
	}

}
