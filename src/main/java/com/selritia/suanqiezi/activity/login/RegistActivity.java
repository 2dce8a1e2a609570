/*
 * Runs both registration and password reset, chosen by the "type" extra ("1" means reset), which
 * changes the title, hides the get-code button in reset mode and relabels the submit button.
 * Get-code sends the phone number through GetCodeRequest. On a "successful" status it disables
 * that button and lets a one-second Timer drive a 60-step countdown through a Handler. Verify
 * sends the code through VeryfyCodeRequest and, on success, opens SubmitRegistActivity with the
 * phone, code and any third-party openid and typeThird passed in. TYPE records which button sent
 * the last request, so onHttpRequestFinished knows how to treat the shared reply.
 */
package com.selritia.suanqiezi.activity.login;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.selritia.suanqiezi.activity.BaseActivity;
import com.selritia.suanqiezi.api.login.GetCodeRequest;
import com.selritia.suanqiezi.api.login.VeryfyCodeRequest;
import com.selritia.suanqiezi.model.ResultModel;
import com.selritia.suanqiezi.utils.IMEIContrler;
import com.selritia.suanqiezi.utils.LogUtil;
import com.selritia.suanqiezi.utils.SharedPreferencesUtils;
import com.selritia.yaokongqi.R;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 注册页面
 * 
 */
public class RegistActivity extends BaseActivity {
	
	private String type,imei,codeNo,phoneNo;
	private String openid,typeThird;
	
	private Button button_left,getCode,veryfyCode;
	
	/**
	 * Seconds left shown on the get-code button; reset to 60 when it reaches 0.
	 */
	private int time=60;
	/**
	 * View id of the button whose request is outstanding; read in onHttpRequestFinished.
	 */
	private int TYPE;
	private Timer timer;
	
	private EditText phone,code;
	
	@Override
	public void setContentLayout() {
		setContentView(R.layout.activity_regist);
	}
	
	@Override
	public void init() {
		type = getIntent().getStringExtra("type");
		v_title = (TextView)findViewById(R.id.v_title);
		// Callers must always pass "type"; every launch from LoginActivity sets it.
		v_title.setText(type.equals("1") ? R.string.reset_pwd : R.string.register);
		
		button_left = (Button) findViewById(R.id.button_left);
		button_left.setVisibility(View.VISIBLE);
		button_left.setText(R.string.back);
		
		button_left.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				finish();
			}
		});
		
		phone = (EditText) findViewById(R.id.editText_phone);
		code = (EditText) findViewById(R.id.editText_code);
		
		getCode = (Button) findViewById(R.id.button_getCode);
		getCode.setVisibility(type.equals("1") ? View.INVISIBLE : View.VISIBLE);
		
		veryfyCode = (Button) findViewById(R.id.button_veryfyCode);
		veryfyCode.setText(type.equals("1") ? R.string.update_pwd : R.string.register);
		
		getCode.setOnClickListener(this);
		veryfyCode.setOnClickListener(this);
		
		IMEIContrler control = new IMEIContrler(this);
		imei = control.getIMEI();
		LogUtil.info("imei="+imei);
		// The IMEI is also stored in shared preferences under "imei".
		SharedPreferencesUtils.setParam(getApplicationContext(), "imei", imei);
		
		// 每秒触发一次倒计时刷新
		timer = new Timer(true);
        timer.schedule(new TimerTask() {
 			@Override
 			public void run() {
 				if(isRunning)
 					hander.sendEmptyMessage(1);
 			}
 		}, 1000, 1000);
        
        // Both are null unless the screen was opened from the third-party login path.
        openid = getIntent().getStringExtra("openid");
		typeThird = getIntent().getStringExtra("typeThird");
	}
	
	@Override
	protected void onDestroy() {
		// 离开界面时停掉倒计时
		timer.cancel();
		super.onDestroy();
	}
	
	protected boolean isRunning;
	private Handler hander = new Handler(){
		// Shows the current value, then decrements. The first tick shows "60" and leaves 59; the
		// sixtieth shows "1" and leaves 0, which restores 60, re-enables the button and stops the
		// ticks.
		public void handleMessage(Message message) {
			getCode.setText(""+(time--));
			
			if(time==0){
				time = 60;
				getCode.setEnabled(true);
				getCode.setText("重新获取");
				isRunning=false;
			}
		}
	};
	
	@Override
	public void onClickEvent(View view) {
		
		phoneNo = phone.getText().toString().trim();
		codeNo = code.getText().toString().trim();
		
		switch (view.getId()) {
		case R.id.button_getCode:
			TYPE = R.id.button_getCode;
			// An empty IMEI also blocks the request, with the same phone-number message.
			if(phoneNo.length()==0|| imei.length()==0 ){
				Toast.makeText(RegistActivity.this, "请填写手机号码", Toast.LENGTH_SHORT).show();
				return;
			}
			new GetCodeRequest(this).execute(phoneNo,"1");
			
			break;
		case R.id.button_veryfyCode:
			
			if(phoneNo.length()==0){
				Toast.makeText(RegistActivity.this, "请填写手机号码", Toast.LENGTH_SHORT).show();
				return;
			}
			if(codeNo.length()==0){
				Toast.makeText(RegistActivity.this, "请填写验证码", Toast.LENGTH_SHORT).show();
				return;
			}
			// An empty IMEI stops the request silently.
			if(imei.length()==0 ){
				return;
			}
			
			
			TYPE = R.id.button_veryfyCode;
			
			
			// In reset mode the click stops here without sending any request.
			if(!type.equals("1"))
				new VeryfyCodeRequest(this).execute(codeNo);
			else
				return;
			
			
			break;
		}
	}

	@Override
	public void onHttpRequestFinished(Object obj) {
		if(obj==null)return;
		ResultModel result = (ResultModel)obj;
		String result_ = result.getResult();
		String status  = result.getStatus();
		String error = result.getError();
		String messages = result.getMessages();
		
		// Success is judged by the status field, not by result.
		if(status.equals("successful")){
			
			if(TYPE==R.id.button_getCode){
				getCode.setEnabled(false);
				isRunning=true;
				
				Toast.makeText(RegistActivity.this, "验证码已发送至您的手机", Toast.LENGTH_SHORT).show();
			}
			
			else if(TYPE==R.id.button_veryfyCode){
				if(type.equals("1")){
					finish();
				}else{
					startActivity(new Intent(this, SubmitRegistActivity.class)
							.putExtra("phoneNo", phoneNo).putExtra("code", codeNo)
							.putExtra("openid", openid).putExtra("typeThird", typeThird));
				}
			}
		}else{
			// The error text is shown when present, otherwise the messages text.
			if(error!=null)
				Toast.makeText(RegistActivity.this, error, Toast.LENGTH_SHORT).show();
			else
				Toast.makeText(RegistActivity.this, messages, Toast.LENGTH_SHORT).show();
			
		}
	}
}
