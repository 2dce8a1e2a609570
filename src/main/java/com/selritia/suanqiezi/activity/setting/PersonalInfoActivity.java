/*
 * Settings hub: init connects a set of rows and a logout button to onClickEvent, which opens the
 * profile editor, about, feedback, password and partner screens. The avatar and nickname come from
 * the application's user and are refreshed through the handler on start and after the profile
 * editor returns OK. Logout runs in two stages: LogoutRequest goes to the server first. On
 * "success", the stored token is cleared and logoutChat signs out through DemoApplication, removes
 * the other activities and opens LoginActivity.
 */
package com.selritia.suanqiezi.activity.setting;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.easemob.EMCallBack;
import com.easemob.chatuidemo.DemoApplication;
import com.selritia.suanqiezi.activity.BaseActivity;
import com.selritia.suanqiezi.activity.login.LoginActivity;
import com.selritia.suanqiezi.api.profile.LogoutRequest;
import com.selritia.suanqiezi.model.ResultModel;
import com.selritia.xiaoyaokongqi.ActiivtyStack;
import com.selritia.xiaoyaokongqi.WebActivity;
import com.selritia.yaokongqi.R;

public class PersonalInfoActivity extends BaseActivity {

	private TextView textView;
	private ImageView imageView;
	private RelativeLayout r,r01, r1, r2, r3, r4;
	private Button button, button_left;
	/**
	 * Token of the current user, set by setInfo and again when the partners row is tapped; logout
	 * sends nothing while it is null.
	 */
	private String tokenid;

	@Override
	public void setContentLayout() {
		// 设置内容布局
		setContentView(R.layout.activity_personal_info1);
	}

	@Override
	public void init() {
		v_title = ((TextView) findViewById(R.id.v_title));
		v_title.setText("设置");
		button_left = ((Button) findViewById(R.id.button_left));
		button_left.setVisibility(View.VISIBLE);
		button_left.setText(R.string.back);
		button_left.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});
		r = (RelativeLayout) findViewById(R.id.r);
		r1 = (RelativeLayout) findViewById(R.id.r1);
		r2 = (RelativeLayout) findViewById(R.id.r2);
		r3 = (RelativeLayout) findViewById(R.id.r3);
		r4 = (RelativeLayout) findViewById(R.id.r4);
		r01 = (RelativeLayout) findViewById(R.id.RelativeLayout01);
		button = (Button) findViewById(R.id.button);
		r.setOnClickListener(this);
		r1.setOnClickListener(this);
		r2.setOnClickListener(this);
		r3.setOnClickListener(this);
		r4.setOnClickListener(this);
		r01.setOnClickListener(this);
		button.setOnClickListener(this);

		imageView = (ImageView) findViewById(R.id.imageView);
		textView = (TextView) findViewById(R.id.textView);
		// Fills in the header through a queued message instead of calling setInfo directly inside
		// init.
		handler.sendEmptyMessage(0);
	}

	/**
	 * Created while the activity is constructed on the main thread, so handleMessage runs there.
	 * Every message, whatever its what value, just calls setInfo.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			setInfo();
		};
	};

	/**
	 * Reads the avatar URL and nickname from the application's user on each call, so updated
	 * values appear when it runs again; imageLoader comes from BaseActivity.
	 */
	private void setInfo() {
		DemoApplication myapplication = (DemoApplication) getApplicationContext();
		tokenid = myapplication.getUser_2().getTokenid();
		imageLoader.displayImage(myapplication.getUser_2().getAccountinfo().getFsign(), imageView);
		textView.setText(myapplication.getUser_2().getAccountinfo()
				.getNickname());
	}

	void logout() {
		if (tokenid != null) {
			LogoutRequest logoutRequest = new LogoutRequest(
					PersonalInfoActivity.this);
			logoutRequest.execute(tokenid);
		}
	};

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		Log.v("", "===============a" + requestCode + " == " + resultCode);
		// 从修改个人信息界面返回
		if (requestCode == 100 && resultCode == RESULT_OK) {
			// Runs only for request code 100 with RESULT_OK, the pair set up when opening
			// SettingActivity; a cancelled edit leaves the header unchanged.
			handler.sendEmptyMessage(0);
		}

	}

	@Override
	public void onClickEvent(View v) {
		switch (v.getId()) {
		case R.id.r: {
			startActivityForResult(new Intent(PersonalInfoActivity.this,
					SettingActivity.class), 100);
			break;
		}
		case R.id.r1: {
			startActivity(new Intent(PersonalInfoActivity.this,
					AboutActivity.class));
			break;
		}
		case R.id.r2: {

			break;
		}
		case R.id.r3: {
			startActivity(new Intent(PersonalInfoActivity.this,
					FeedbackActivity.class));
			break;
		}
		case R.id.r4: {
			startActivity(new Intent(PersonalInfoActivity.this,
					ChangePwdActivity.class));
			break;
		}
		case R.id.button: {
			logout();
			break;
		}

		case R.id.RelativeLayout01: {

			DemoApplication myapplication = (DemoApplication) getApplicationContext();
			// Re-reads the token before building the partners page address, which carries it as
			// the _hlt_mobile_token_ parameter.
			tokenid = myapplication.getUser_2().getTokenid();
			startActivity(new Intent(PersonalInfoActivity.this,
					WebActivity.class)
					.putExtra(
							"url",
							"http://www.app-host.example/control/organization_partners.jsp?_hlt_mobile_token_="
									+ tokenid).putExtra("title", "合作伙伴"));
			break;
		}
		}
	}
	@Override
	public void onHttpRequestFinished(Object result) {
		if (result != null) {
			ResultModel resultModel = (ResultModel) result;
			String r = resultModel.getResult();
			String e = resultModel.getError();

			Log.v("", "----------" + resultModel);
			// Only a server "success" clears the local token; an empty string is what MsgActivity
			// treats as logged out.
			if (r.equals("success")) {
				SharedPreferences sp = getSharedPreferences("xiaoyaokongqi",Context.MODE_PRIVATE);
				SharedPreferences.Editor editor = sp.edit();
				editor.putString("tokenid", "");
				// commit writes synchronously, so the cleared token is stored before the chat
				// logout starts.
				editor.commit();
				logoutChat();

			} else {
				Toast.makeText(PersonalInfoActivity.this, e, Toast.LENGTH_SHORT)
						.show();
			}
		}
	}


	void logoutChat(){

		final ProgressDialog pd = new ProgressDialog(this);
		String st = getResources().getString(R.string.Are_logged_out);
		pd.setMessage(st);
		// The dialog cannot be closed by touching outside it; it stays until one of the callbacks
		// dismisses it.
		pd.setCanceledOnTouchOutside(false);
		pd.show();
		// Each callback switches to the UI thread before it touches the dialog or starts
		// activities.
		DemoApplication.getInstance().logout(new EMCallBack() {
			
			@Override
			public void onSuccess() {
				runOnUiThread(new Runnable() {
					public void run() {
						pd.dismiss();
						// Removes the other activities held by ActiivtyStack except this one, then
						// opens LoginActivity and finishes this screen.
						ActiivtyStack.getScreenManager().popAllActivityExceptOne(PersonalInfoActivity.this);
						startActivity(new Intent(PersonalInfoActivity.this,LoginActivity.class));
						finish();
					}
				});
				
			}
			
			@Override
			public void onProgress(int progress, String status) {
				
			}
			
			@Override
			public void onError(int code, final String message) {
				runOnUiThread(new Runnable() {
					public void run() {
						// On failure the dialog closes and the message is shown, but the stored
						// token has already been cleared by then.
						pd.dismiss();
						Toast.makeText(PersonalInfoActivity.this, message, Toast.LENGTH_SHORT).show();
					}
				});
			}
		});
	
	
	}

}
