/*
 * Signs the user in either with a typed phone number and password sent through LoginRequest, or
 * through a ShareSDK platform authorization whose user id is checked by ThirdfLoginRequest.
 * Replies from both come back to onHttpRequestFinished and are told apart by their runtime type. A
 * successful UserModel is stored on the application object and copied into the "xiaoyaokongqi"
 * preferences. loginChat then signs into the chat server with the saved username and HunxinPWD,
 * seeds the contact list and opens MainActivity. A non-success ResultModel sends the user to
 * RegistActivity with the openid and platform type. ShareSDK callbacks are posted through
 * UIHandler to handleMessage, where arg1 marks complete (1), error (2) or cancel (3).
 */
package com.selritia.suanqiezi.activity.login;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.framework.utils.UIHandler;

import com.easemob.EMCallBack;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMGroupManager;
import com.easemob.chatuidemo.DemoApplication;
import com.easemob.chatuidemo.DemoHXSDKHelper;
import com.easemob.chatuidemo.activity.MainActivity;
import com.easemob.chatuidemo.db.UserDao;
import com.easemob.chatuidemo.domain.User;
import com.easemob.chatuidemo.utils.CommonUtils;
import com.selritia.suanqiezi.activity.BaseActivity;
import com.selritia.suanqiezi.api.login.LoginRequest;
import com.selritia.suanqiezi.api.login.ThirdfLoginRequest;
import com.selritia.suanqiezi.model.ResultModel;
import com.selritia.suanqiezi.model.UserModel;
import com.selritia.yaokongqi.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 登录页面
 * 
 */
public class LoginActivity extends BaseActivity implements PlatformActionListener, Handler.Callback {
	//项目添加环信后的
	public static String HunxinPWD = "HUNXIN_PASSWORD_PLACEHOLDER";
	//跳转新界面标志
	public static final int REQUEST_CODE_SETNICK = 1;
	
	private UserModel user;
	private String type;
	private String usernameThrid;
	private String pwdThrid;
	private String confirm_pwdThrid;
	
	private boolean autoLogin;
	/**
	 * Cleared when the progress dialog is cancelled; the chat login callbacks check it first and
	 * do nothing once it is false, so a cancelled login never navigates or shows an error.
	 */
	private boolean progressShow;
	/**
	 * Holds the typed username in login(View), but login() overwrites it with the "username" value
	 * saved in preferences before signing into chat.
	 */
	private String currentUsername;
	private String currentPassword;
	
	private EditText usernameEditText,passwordEditText;
	
	private Button login,getpwd,button_register,button_right;
	private ImageButton wechat,sina,qq;
	/**
	 * Set in handleMessage after a third-party authorization and forwarded to RegistActivity when
	 * the server reports no matching account.
	 */
	private String typeThird,openid;
	
	
	
	/**
	 * Starts the launcher home screen instead of finishing, so Back leaves this activity in place
	 * underneath rather than returning to an earlier screen.
	 */
	@Override
	public void onBackPressed() {
		Intent i = new Intent(Intent.ACTION_MAIN);
		i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		i.addCategory(Intent.CATEGORY_HOME);
		startActivity(i);
	}
	@Override
	public void setContentLayout() {
		setContentView(R.layout.activity_login1);
	}

	@Override
	public void init() {
		v_title = (TextView) findViewById(R.id.v_title);
		v_title.setText(R.string.login);
		
		usernameEditText = (EditText) findViewById(R.id.editText_phone);
		passwordEditText = (EditText) findViewById(R.id.editText_pwd);
		login = (Button) findViewById(R.id.button_login);
		getpwd = (Button) findViewById(R.id.button_getpwd);
		button_right = (Button) findViewById(R.id.button_right);
		button_right.setText(R.string.register);
		button_right.setVisibility(View.VISIBLE);
		
		wechat = (ImageButton) findViewById(R.id.imageButton_wechat);
		sina = (ImageButton) findViewById(R.id.imageButton_sina);
		qq = (ImageButton) findViewById(R.id.imageButton_qq);
		button_register = (Button) findViewById(R.id.button_register);
		
		
		
		
		// The login button gets no listener here; only these six buttons are routed to
		// onClickEvent.
		getpwd.setOnClickListener(this);
		wechat.setOnClickListener(this);
		sina.setOnClickListener(this);
		qq.setOnClickListener(this);
		button_right.setOnClickListener(this);
		button_register.setOnClickListener(this);
		
		
		ShareSDK.initSDK(this);
		// Connect and read timeouts for ShareSDK network calls, both 20000 ms.
		ShareSDK.setConnTimeout(20000);
		ShareSDK. setReadTimeout(20000);
		
	}

	
	
	@Override
	public void onClickEvent(View view) {
		// The three platform buttons pass their own view id to onClick(int). Register opens
		// RegistActivity with type "2" and forgot-password opens it with type "1"; RegistActivity
		// switches its title and flow on this value.
		switch (view.getId()) {
		case R.id.imageButton_sina:
			// 新浪微博
			onClick(R.id.imageButton_sina);
			break;
		case R.id.imageButton_qq:
			// QQ
			onClick(R.id.imageButton_qq);
			break;
		case R.id.imageButton_wechat:
			// 微信
			onClick(R.id.imageButton_wechat);
			break;
		case R.id.button_register:
			startActivity(new Intent(this, RegistActivity.class).putExtra("type", "2"));
			break;
		case R.id.button_right:
			startActivity(new Intent(this, RegistActivity.class).putExtra("type", "2"));
			break;
		case R.id.button_getpwd:
			startActivity(new Intent(this, RegistActivity.class).putExtra("type", "1"));
			break;

		default:
			break;
		}
	}
	
	/**
	 * 登录
	 * 
	 * @param view
	 */
	public void login(View view) {
		// The network check runs before the fields are read, so nothing is validated while
		// offline.
		if (!CommonUtils.isNetWorkConnected(this)) {
			Toast.makeText(this, R.string.network_isnot_available, Toast.LENGTH_SHORT).show();
			return;
		}
		// Values are trimmed, so input made only of spaces counts as empty below.
		currentUsername = usernameEditText.getText().toString().trim();
		currentPassword = passwordEditText.getText().toString().trim();

		if (TextUtils.isEmpty(currentUsername)) {
			Toast.makeText(this, R.string.User_name_cannot_be_empty, Toast.LENGTH_SHORT).show();
			return;
		}
		if (TextUtils.isEmpty(currentPassword)) {
			Toast.makeText(this, R.string.Password_cannot_be_empty, Toast.LENGTH_SHORT).show();
			return;
		}
		
		// The reply is handled asynchronously in onHttpRequestFinished.
		new LoginRequest(this).execute(currentUsername,currentPassword);
	}


	@Override
	public void onHttpRequestFinished(Object obj) {
		Log.v("", "=========="+obj);
		// A null reply is ignored silently, with no message to the user.
		if(obj==null)return;
		if(obj instanceof UserModel){
			String result = ((UserModel)obj).getResult();
			
			String error = ((UserModel)obj).getError();
		if(result.equals("success")){
			DemoApplication app = (DemoApplication) getApplication();
			app.setUser((UserModel)obj) ;
			
			// login() later reads the "username" key from this same file as the chat account, so
			// it has to be written here first.
			SharedPreferences mySharedPreferences = getSharedPreferences("xiaoyaokongqi", 
					MODE_PRIVATE);
			SharedPreferences.Editor editor = mySharedPreferences.edit();
			editor.putString("ImageUrl",app.getUser_2().getAccountinfo().getFsign());//头像
			editor.putString("username",app.getUser_2().getAccountinfo().getUsername());//用户名
			editor.putString("NickName", app.getUser_2().getAccountinfo().getNickname());//昵称
			editor.putString("PhoneNo",app.getUser_2().getAccountinfo().getMobile());// 手机
			editor.putString("Signature",app.getUser_2().getAccountinfo().getSignature());// 个性签名
			editor.putString("job",app.getUser_2().getAccountinfo().getJob());//职业
			editor.putString("uid",app.getUser_2().getAccountinfo().getUid()); // 用户ID
			editor.putString("company",app.getUser_2().getAccountinfo().getCompany());//工作单位
			editor.putInt("sex",app.getUser_2().getAccountinfo().getSex()); // 性别
			editor.putString("URL1",app.getUser_2().getControlUrls().getUrl1());
			editor.putString("URL2",app.getUser_2().getControlUrls().getUrl2());
			editor.putString("URL3",app.getUser_2().getControlUrls().getUrl3());
			
			// When the reply carries no tokenid, the previously saved one is copied back onto the
			// user object rather than erased.
			String token = app.getUser_2().getTokenid();
			if(token!=null)
				editor.putString("tokenid",token);
			else{
				String tokenid = mySharedPreferences.getString("tokenid","");
				app.getUser_2().setTokenid(tokenid);
			}
			// commit() writes synchronously, so the values are on disk before loginChat reads
			// them.
			editor.commit();
			
			//登陆环信操作
			loginChat();
		}else{
			// This one server error is swallowed without a toast.
			if(error!=null && error.equals("tokenid信息错误，请重新登录"))
				 return;
			 
			if(error==null)
				error = "登陆失败";
			Toast.makeText(this, error, Toast.LENGTH_SHORT).show();
		}
	}else if(obj instanceof ResultModel){
		String result = ((ResultModel)obj).getResult();
		String error = ((ResultModel)obj).getError();
		
		// Any result other than "success" is treated as an unbound third-party account.
		// Registration type "2" opens with the openid and platform type so the new account can be
		// linked.
		if(!result.equals("success")){
			//没有用户，进入注册界面
			Log.v("", "==========");
			startActivity(new Intent(this, RegistActivity.class).putExtra("type", "2")
					.putExtra("openid", openid)
					.putExtra("typeThird", typeThird));
		}
	}
}

	protected void loginChat(){
		 // When the chat helper already reports a session, the chat login is skipped and
		 // MainActivity opens directly.
		 if (DemoHXSDKHelper.getInstance().isLogined()) {
	            autoLogin = true;
	            startActivity(new Intent(LoginActivity.this, MainActivity.class));
	            finish();
	        }else{
	        	   // Editing the username afterwards clears the password field.
	        	   usernameEditText.addTextChangedListener(new TextWatcher() {
					@Override
					public void onTextChanged(CharSequence s, int start, int before,
							int count) {
						passwordEditText.setText(null);
						
					}
					@Override
					public void beforeTextChanged(CharSequence s, int start, int count,
							int after) {
						
					}
					@Override
					public void afterTextChanged(Editable s) {
						
					}
				});
				login();
	        }
	}

	/**
	 * Signs into the chat server as the username saved in preferences, not the typed one, using
	 * the fixed HunxinPWD. Any previous chat session is logged out first.
	 */
	public void login() {
		if (!CommonUtils.isNetWorkConnected(this)) {
			Toast.makeText(this, R.string.network_isnot_available, Toast.LENGTH_SHORT).show();
			return;
		}
		
		DemoApplication.getInstance().logout(null);
		currentUsername = getSharedPreferences("xiaoyaokongqi", MODE_PRIVATE).getString("username", "");
		progressShow = true;
		
		final ProgressDialog pd = new ProgressDialog(this);
		pd.setCanceledOnTouchOutside(false);
		// Cancelling the dialog only flips progressShow; the SDK login keeps running, and its
		// callbacks then return early.
		pd.setOnCancelListener(new DialogInterface.OnCancelListener() {

		    @Override
		    public void onCancel(DialogInterface dialog) {
		        progressShow = false;
		    }
		});
		pd.setMessage(getString(R.string.Is_landing));
		pd.show();

		System.currentTimeMillis();
		Log.v("", currentUsername);
		// 调用sdk登陆方法登陆聊天服务器
		EMChatManager.getInstance().login(currentUsername, HunxinPWD, new EMCallBack() {

			 	@Override
	            public void onSuccess() {
	                // Nothing happens if the user cancelled the progress dialog meanwhile.
	                if (!progressShow) {
	                    return;
	                }
	                // 登陆成功，保存用户名密码
	                DemoApplication.getInstance().setUserName(currentUsername);
	                DemoApplication.getInstance().setPassword(HunxinPWD);

	                // If loading groups or conversations or saving contacts throws, the chat
	                // session is logged out again and the user stays on this screen.
	                try {
	                    // 加载所有本地群和会话
	                    EMGroupManager.getInstance().loadAllGroups();
	                    EMChatManager.getInstance().loadAllConversations();
	                    // 处理好友和群组
	                    initializeContacts();
	                } catch (Exception e) {
	                    e.printStackTrace();
	                    // 取好友或者群聊失败，不让进入主页面
	                    runOnUiThread(new Runnable() {
	                        public void run() {
	                            pd.dismiss();
	                            DemoApplication.getInstance().logout(null);
	                            // A duration of 1 is the value of Toast.LENGTH_LONG.
	                            Toast.makeText(getApplicationContext(), R.string.login_failure_failed, 1).show();
	                        }
	                    });
	                    return;
	                }
	                // 更新当前用户的nickname
	                boolean updatenick = EMChatManager.getInstance().updateCurrentUserNick(
	                		DemoApplication.currentUserNick.trim());
	                if (!updatenick) {
	                    Log.e("LoginActivity", "update current user nick fail");
	                }
	                
	                // The dialog is dismissed only while the activity is alive and the dialog
	                // still shows.
	                if (!LoginActivity.this.isFinishing() && pd.isShowing()) {
	                    pd.dismiss();
	                }
	                // 进入主页面
	                Intent intent = new Intent(LoginActivity.this,
	                        MainActivity.class);
	                startActivity(intent);
	                finish();
	            }

	            @Override
	            public void onProgress(int progress, String status) {

	            }

	            // The SDK's error text is appended to the localized failure message; the user
	            // stays on this screen.
	            @Override
	            public void onError(final int code, final String message) {
	                if (!progressShow) {
	                    return;
	                }
	                runOnUiThread(new Runnable() {
	                    public void run() {
	                        pd.dismiss();
	                        Toast.makeText(getApplicationContext(), getString(R.string.Login_failed) + message,
	                                Toast.LENGTH_SHORT).show();
	                    }
	                });
	            }

		});
	}
	
	/**
	 * 初始化好友
	 */
	private void initializeContacts() {
		// Builds only two fixed placeholder contacts, "item_new_friends" and "item_groups", with
		// localized nicknames. They are held in memory through setContactList and also persisted
		// through UserDao.
		Map<String, User> userlist = new HashMap<String, User>();
		// 添加user"申请与通知"
		User newFriends = new User();
		newFriends.setUsername("item_new_friends");
		String strChat = getResources().getString(R.string.Application_and_notify);
		newFriends.setNick(strChat);

		userlist.put("item_new_friends", newFriends);
		// 添加"群聊"
		User groupUser = new User();
		String strGroup = getResources().getString(R.string.group_chat);
		groupUser.setUsername("item_groups");
		groupUser.setNick(strGroup);
		groupUser.setHeader("");
		userlist.put("item_groups", groupUser);

		// 存入内存
		DemoApplication.getInstance().setContactList(userlist);
		// 存入db
		UserDao dao = new UserDao(LoginActivity.this);
		List<User> users = new ArrayList<User>(userlist.values());
		dao.saveContactList(users);
	}
	
/////////////////////第三方登陆验证开始
	public void loginThird(String openid,String type){
		// The type is "weibo", "qq" or "wechat" as set in handleMessage; the reply arrives in
		// onHttpRequestFinished.
		new ThirdfLoginRequest(this).execute(openid,type);
	}
	
	
	////////////////////////第三方登陆开始
	public void onClick(int type) {
		// The platform is picked by its fixed position in this array, so the array's order decides
		// which platform each button authorizes. An unmatched id leaves plat null and nothing
		// happens.
		Platform[] plats = ShareSDK.getPlatformList();
		Platform plat = null;
		
		for(Platform p : plats){
			Log.v("", p.getName()+"========");
		}
		switch (type) {
		case R.id.imageButton_sina:// 新浪微博
			plat = plats[0];
			break;

		case R.id.imageButton_qq:
			plat = plats[1];
			break;

		case R.id.imageButton_wechat:
			plat = plats[3];
			break;
		}

		
		if (plat != null) {
			plat.SSOSetting(false);
			plat.setPlatformActionListener(this);
			// The outcome arrives through onComplete, onError or onCancel on this listener.
			plat.authorize();
		}
	}
	public void onComplete(Platform plat, int action,
			HashMap<String, Object> res) {
		// The result map is only logged; the user id is read later from the platform's stored data
		// in handleMessage.
		Message msg = new Message();
		msg.arg1 = 1;
		msg.arg2 = action;
		msg.obj = plat;
		Log.v("", "res ======= "+res);
		UIHandler.sendMessage(msg, this);
		
	}

	/**
	 * For arg1 1, the platform's stored user id becomes openid and its name is mapped to
	 * typeThird. For example, a platform named "QQ" with user id "123" leads to loginThird("123",
	 * "qq"). An unmatched name keeps the previous typeThird, and an empty or null id skips the
	 * server check. Errors show a toast; cancellations are only logged.
	 */
	public boolean handleMessage(Message msg) {
		String text ;
		Platform plat = (Platform) msg.obj;

		switch (msg.arg1) {
		case 1: {
					// 成功
			text = actionToString(msg.arg2);
			text = plat.getName() + " completed at " + text;
			Log.v("", "text === "+plat.getDb().getUserName()
					+plat.getDb().getToken()
					+plat.getDb().get("openId")
					+plat.getDb().get("openid")
					+plat.getDb().toString()
					+"plat == "
					+plat.getName());
			openid = plat.getDb().getUserId();
			
			if(plat.getName().equals("SinaWeibo"))
				typeThird = "weibo";
			else if(plat.getName().equals("QQ"))
				typeThird = "qq";
			else if(plat.getName().equals("Wechat"))
				typeThird = "wechat";
			
			if(openid!=null && openid.length()>0)
				loginThird(openid, typeThird);

		} break;
		case 2: {
					// 失败
			text = actionToString(msg.arg2);
			text = plat.getName() + " caught error at " + text;
			Log.v("", "text === "+text);
			Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
		}break;
		case 3: {
					// 取消
			text = actionToString(msg.arg2);
			text = plat.getName() + " canceled at " + text;
			Log.v("", "text === "+text);
		}break;
		
		}
		return false;
	}
	/**
	 * Turns ShareSDK action codes into labels for log and toast text. Codes 3, 4 and any other
	 * unlisted value give "UNKNOWN". For example, 8 gives "ACTION_USER_INFOR".
	 */
	public static String actionToString(int action) {
		String actionName;
		switch (action) {
		  case 1:
		    actionName = "ACTION_AUTHORIZING";
		    break;
		  case 2:
		    actionName = "ACTION_GETTING_FRIEND_LIST";
		    break;
		  case 6:
		    actionName = "ACTION_FOLLOWING_USER";
		    break;
		  case 5:
		    actionName = "ACTION_SENDING_DIRECT_MESSAGE";
		    break;
		  case 7:
		    actionName = "ACTION_TIMELINE";
		    break;
		  case 8:
		    actionName = "ACTION_USER_INFOR";
		    break;
		  case 9:
		    actionName = "ACTION_SHARE";
		    break;
		  default: {
		    actionName = "UNKNOWN";
		  }
		}
		return actionName;
	}
	 
	/**
	 * Prints the stack trace, then posts arg1 2 so handleMessage shows "<name> caught error at
	 * <action>". Action 1 reads "ACTION_AUTHORIZING".
	 */
	public void onError(Platform plat, int action, Throwable t) {
		t.printStackTrace();
		
		Message msg = new Message();
		msg.arg1 = 2;
		msg.arg2 = action;
		msg.obj = plat;
		Log.v("", "res ======= "+t);
		UIHandler.sendMessage(msg, this);
	}

	
	/**
	 * Posts arg1 3; handleMessage only logs a cancellation and shows nothing.
	 */
	public void onCancel(Platform plat, int action) {
		Message msg = new Message();
		msg.arg1 = 3;
		msg.arg2 = action;
		msg.obj = plat;
		Log.v("", "res ======= "+action);
		UIHandler.sendMessage(msg, this);
	}

	////////////////////////第三方登陆结束
}
