/*
 * Password change screen: onClickEvent reads the two password fields, checks that they match, and
 * sends the new password with the logged-in user's token through ChangePwdRequest. The request is
 * given this activity, and the reply is handled in onHttpRequestFinished as a ResultModel. On
 * "success" a toast is shown and the screen closes; otherwise the server's error or message text
 * is shown.
 */
package com.selritia.suanqiezi.activity.setting;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.easemob.chatuidemo.DemoApplication;
import com.selritia.suanqiezi.activity.BaseActivity;
import com.selritia.suanqiezi.api.profile.ChangePwdRequest;
import com.selritia.suanqiezi.model.ResultModel;
import com.selritia.yaokongqi.R;

// 修改密码
public class ChangePwdActivity extends BaseActivity {

	private Button button_veryfyCode;
	private EditText editText2,editText3;
    private Button button_left;

	@Override
	public void setContentLayout() {
		// 设置内容布局
		setContentView(R.layout.activity_change_pwd);
	}

	@Override
	public void init() {
		v_title = ((TextView) findViewById(R.id.v_title));
		v_title.setText(R.string.change_pwd);
		button_left = ((Button) findViewById(R.id.button_left));
		button_left.setVisibility(View.VISIBLE);
		button_left.setText(R.string.back);
		button_left.setOnClickListener(new View.OnClickListener () {
			public void onClick(View v) {
				finish();
			}
		});
		editText2 = (EditText) findViewById(R.id.editText2);
		editText3 = (EditText) findViewById(R.id.editText3);
		button_veryfyCode = (Button) findViewById(R.id.button_veryfyCode);
		// Only the confirm button uses this activity as its listener, so every call to
		// onClickEvent is treated as a submit.
		button_veryfyCode.setOnClickListener(this);
	}

	@Override
	public void onClickEvent(View v) {
		String pwd1 = editText2.getText().toString().trim();
		String pwd2 = editText3.getText().toString().trim();		
		DemoApplication myapplication = (DemoApplication)getApplicationContext();
		// The token comes from the application-wide user; when it is null, nothing is sent and no
		// message is shown.
		String tokenid = myapplication.getUser_2().getTokenid();
		if(tokenid!=null ){
			if(pwd1.length()==0){
				Toast.makeText(ChangePwdActivity.this, "请输入密码", Toast.LENGTH_SHORT).show();
			}else if(!pwd1.equals(pwd2)){
				Toast.makeText(ChangePwdActivity.this, "两次输入的密码不一致", Toast.LENGTH_SHORT).show();
			}else{
				ChangePwdRequest changePwdRequest = new ChangePwdRequest(ChangePwdActivity.this);
				changePwdRequest.execute(tokenid,pwd1);
			}
		}
	}

	@Override
	public void onHttpRequestFinished(Object result) {
		if (result != null) {
			ResultModel resultModel=(ResultModel)result;
			String r = resultModel.getResult();
			resultModel.getStatus();
			String e = resultModel.getError();
			String m = resultModel.getMessages();
			if(r.equals("success")){
				Toast.makeText(ChangePwdActivity.this, "密码修改成功", Toast.LENGTH_SHORT).show();
				finish();
			}else{
				// Prefers the error text; when it is null, the messages field is shown instead.
				Toast.makeText(ChangePwdActivity.this, e!=null? e:m, Toast.LENGTH_SHORT).show();
			}
		}

	}

}
