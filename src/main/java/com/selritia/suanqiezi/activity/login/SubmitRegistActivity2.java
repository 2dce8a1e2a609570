/*
 * Collects the last two text fields of a multi-step registration, combines them with values handed
 * over in the launching Intent, and submits everything through RegistRequest. init binds the title
 * bar, the back button and the two EditTexts. register(View) first checks that every EditText
 * directly inside the ll container is filled. It then reads the Intent extras and submits only
 * when phoneNo and code are present and isAgree is "yes". The request's outcome comes back through
 * onHttpRequestFinished, which shows either a success toast or the server's error text.
 */
package com.selritia.suanqiezi.activity.login;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.selritia.suanqiezi.activity.BaseActivity;
import com.selritia.suanqiezi.api.login.RegistRequest;
import com.selritia.suanqiezi.model.ResultModel;
import com.selritia.yaokongqi.R;

public class SubmitRegistActivity2 extends BaseActivity{

	private EditText etPwd;
	private EditText etConfirmPwd;
	private Button button_left;
	
	private String pwd;
	private String confirm_pwd;
	private String imgPath;
	private String phoneNo;
	private String code;
	private String imei;
	private String openid;
	private String typeThird;
	private int type;
	private String organizationType;
	private String imagePath1;
	private String imagePath2;
	private String imagePath3;
	private String imagePath4;
	
	private String isAgree="no";
	
	@Override
	public void setContentLayout() {
		setContentView(R.layout.activity_submit_regist2);
	}
	@Override
	public void init() {
		v_title = (TextView) findViewById(R.id.v_title);
		v_title.setText(R.string.register);
		button_left = (Button) findViewById(R.id.button_left);
		button_left.setText(R.string.back);
		button_left.setVisibility(View.VISIBLE);
		button_left.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
		// register sends this field's text as username and etConfirmPwd's text as nickname,
		// whatever the field names say.
		etPwd=(EditText) findViewById(R.id.editText);
		etConfirmPwd=(EditText) findViewById(R.id.editText1);
	}
	@Override
	public void onClickEvent(View v) {
		
	}
	
	@Override
	public void onHttpRequestFinished(Object result)
	{
		// A null result produces no feedback at all.
		if (result != null)
		{
			ResultModel model = (ResultModel)result;
			
			model.getResult();
			String error = model.getError();
			
			String status = model.getStatus();
			String messages = model.getMessages();
			// Only the exact status "successful" counts as success, and a null status goes to the
			// error branch. The activity stays open after a successful submit.
			if(status!=null&&status.equals("successful")){
				Toast.makeText(this,"您已注册成功,请等待审核", Toast.LENGTH_SHORT).show();
			}else{
				// When the model carries no error text, the server's messages string is shown
				// instead.
				if (error==null) {
					error=messages;
				}
				Toast.makeText(this, error, Toast.LENGTH_SHORT).show();
			}
		}		
	}

	/**
	 * 注册
	 * 
	 * @param view
	 */
	public void register(View view) {
		
		String pwd_empty = getResources().getString(R.string.User_name_cannot_be_empty);
		String confirm_pwd_empty = getResources().getString(R.string.Password_cannot_be_empty);
		String register_pwd_empty = getResources().getString(R.string.Confirm_password_cannot_be_empty);
		String register_pwd2_tip = getResources().getString(R.string.Two_input_password);
		String register_busy = getResources().getString(R.string.Is_the_registered);
		String register_succ = getResources().getString(R.string.Registered_successfully);
		
		// Every EditText in the form must be filled in; its hint is shown otherwise
		LinearLayout ll= (LinearLayout)findViewById(R.id.ll); 
		// The check covers only direct children of ll and stops at the first empty one. Because of
		// trim, a field holding only spaces counts as empty.
		for (int i = 0; i < ll.getChildCount(); i++) 
		{ 
			View tempView = ll.getChildAt(i); 
			if (tempView instanceof EditText) 
			{
				EditText temp = (EditText)tempView;
				
				String tempStr = temp.getText().toString().trim();
				if(tempStr==null||tempStr.length()==0) 
				{
					// The field's own hint doubles as the error message.
					String hint=temp.getHint().toString();
					Toast.makeText(this, hint , Toast.LENGTH_SHORT).show();
					return;
				}
				 
			} 
		} 
		
		// isAgree is replaced on every call by the Intent value. If the extra is missing it
		// becomes null, "yes".equals fails, and the not-agreed toast is shown.
		isAgree=getIntent().getStringExtra("isAgree");
		String fname=getIntent().getStringExtra("text10");
		String username = etPwd.getText().toString().trim();
		String nickname = etConfirmPwd.getText().toString().trim();
		phoneNo=getIntent().getStringExtra("phoneNo");
		code=getIntent().getStringExtra("code");
		openid=getIntent().getStringExtra("openid");
		typeThird=getIntent().getStringExtra("typeThird");
		
		
		String text2=getIntent().getStringExtra("text2");
		String text3=getIntent().getStringExtra("text3");
		String text4=getIntent().getStringExtra("text4");
		String text5=getIntent().getStringExtra("text5");
		String text6=getIntent().getStringExtra("text6");
		String text7=getIntent().getStringExtra("text7");
		String text8=getIntent().getStringExtra("text8");
		String text9=getIntent().getStringExtra("text9");
		organizationType=getIntent().getStringExtra("organizationType");
		imagePath1=getIntent().getStringExtra("imagePath1");
		imagePath2=getIntent().getStringExtra("imagePath2");
		imagePath3=getIntent().getStringExtra("imagePath3");
		imagePath4=getIntent().getStringExtra("imagePath4");
		// Without phoneNo or code the method returns silently, showing no message.
		if(phoneNo!=null&&code!=null){
			if ("yes".equals(isAgree)) {
				// The values go in as one positional varargs list, so reordering them changes
				// which value lands in which slot of the request.
				new RegistRequest(this).execute(
										
										isAgree,
										fname,
										username,
										nickname,
										phoneNo,
										code,
										text2,
										text3,
										text4,
										text5,
										text6,
										text7,
										text8,
										text9,
										organizationType,
										openid,
										typeThird,
										imagePath1,
										imagePath2,
										imagePath3,
										imagePath4);
			}else {
				Toast.makeText(this, "您尚未同意服务协议", Toast.LENGTH_SHORT).show();
			}
			
			
		}
		
	}


	
}
