/*
 * Splash screen that decides where the user lands at startup. autoLogin looks for a saved tokenid
 * in the "xiaoyaokongqi" preferences. Without one, goOn opens LoginActivity after
 * WELCOME_WAIT_TIME milliseconds. With one, GetUserinfoRequest fetches the profile and
 * onHttpRequestFinished handles it: on "success" it stores the UserModel in the application and
 * caches account fields and control URLs in the same preferences. It then opens MainActivity if
 * the chat helper is already logged in, or calls login to sign in to the chat server first. Every
 * failure path ends in goOn, so the user always reaches either the login screen or the main
 * screen.
 */
package com.selritia.suanqiezi.activity.login;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Window;
import android.widget.Toast;

import com.easemob.EMCallBack;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMGroupManager;
import com.easemob.chatuidemo.DemoApplication;
import com.easemob.chatuidemo.DemoHXSDKHelper;
import com.easemob.chatuidemo.activity.MainActivity;
import com.easemob.chatuidemo.db.UserDao;
import com.easemob.chatuidemo.domain.User;
import com.easemob.chatuidemo.utils.CommonUtils;
import com.selritia.suanqiezi.api.profile.GetUserinfoRequest;
import com.selritia.suanqiezi.interf.HttpRequestListener;
import com.selritia.suanqiezi.model.UserModel;
import com.selritia.yaokongqi.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WelcomeActivity extends Activity implements HttpRequestListener{

	/**
	 * Delay in milliseconds before goOn switches to LoginActivity. It is a public mutable static,
	 * so changing it affects every later goOn call.
	 */
	public static int WELCOME_WAIT_TIME = 2000;
	
	 private String currentUsername;
	    
	    /**
	     * The single chat-server password that login uses for every username.
	     */
	    public static String HunxinPWD = "YOUR_HX_PASSWORD";
	    /**
	     * Gate for the chat login callbacks: they act only while this is true, and login sets it
	     * before starting.
	     */
	    private boolean progressShow;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.setContentView(R.layout.activity_welcome);
		
		autoLogin();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Returning false without calling super skips Activity's default key handling, so Back
		// does not leave the splash screen while it waits.
		return false;
	}
	
	private void autoLogin(){
		String strTokenId = getSharedPreferences("xiaoyaokongqi", MODE_PRIVATE).getString("tokenid", "");
		// A missing token reads as the empty default and is treated as no token.
		boolean hasToken = strTokenId != null && strTokenId.length() > 0;
		Log.v("", "autoLogin has token == " + hasToken);
		if(hasToken){
			new GetUserinfoRequest(this).execute(new String[]{strTokenId});
		}
		else{
			goOn();
		}
	}
	
	public void goOn(){
		// The delayed Runnable finishes this activity after starting LoginActivity, so Back from
		// the login screen cannot return to the splash.
		new Handler().postDelayed(new Runnable() {
			public void run() {
				startActivity(new Intent(WelcomeActivity.this, LoginActivity.class));
				finish();
			}
		}, WELCOME_WAIT_TIME);
	}

	@Override
	public void onHttpRequestFinished(Object result) {
		if (result != null){
			if(result instanceof UserModel){
				
				String strRet = ((UserModel)result).getResult();
				String strError =  ((UserModel)result).getError();
				// Only the exact result "success" accepts the profile; any other result falls back
				// to the login screen.
				if(strRet.equals("success")){
					
					DemoApplication application = (DemoApplication) this.getApplication();
					application.setUser((UserModel)result);	
					
					SharedPreferences mySharedPreferences=getSharedPreferences("xiaoyaokongqi", Activity.MODE_PRIVATE); 
					
					SharedPreferences.Editor editor = mySharedPreferences.edit();
					// These values are read back through getUser_2 after setUser. The cached
					// "username" is what login later uses as the chat account name.
					editor.putString("ImageUrl", application.getUser_2().getAccountinfo().getFsign());
					editor.putString("username", application.getUser_2().getAccountinfo().getUsername());
					editor.putString("NickName", application.getUser_2().getAccountinfo().getNickname());
					editor.putString("PhoneNo", application.getUser_2().getAccountinfo().getMobile());
					editor.putString("Signature", application.getUser_2().getAccountinfo().getSignature());
					editor.putString("job", application.getUser_2().getAccountinfo().getJob());
					editor.putString("uid", application.getUser_2().getAccountinfo().getUid());
					editor.putString("company", application.getUser_2().getAccountinfo().getCompany());
					editor.putInt("sex", application.getUser_2().getAccountinfo().getSex());
					editor.putString("URL1", application.getUser_2().getControlUrls().getUrl1());
					editor.putString("URL2", application.getUser_2().getControlUrls().getUrl2());
					editor.putString("URL3", application.getUser_2().getControlUrls().getUrl3());
					// A tokenid in the response replaces the stored one. Otherwise the in-memory
					// user takes the stored token, so a response without a token never erases the
					// saved one.
					String strTockenId = application.getUser_2().getTokenid(); 
					if(strTockenId != null){
						editor.putString("tokenid", strTockenId);
					}
					else{
						String strTockenId2 = mySharedPreferences.getString("tokenid", "");
						application.getUser_2().setTokenid(strTockenId2);
					}
					
					// commit writes synchronously, so "username" is already stored when login
					// reads it from preferences.
					editor.commit();
					
			              // An existing chat session skips the chat login and goes straight to
			              // MainActivity.
			              if(DemoHXSDKHelper.getInstance().isLogined()){
			            	  
			            	  startActivity(new Intent(WelcomeActivity.this, MainActivity.class));
			            	  finish();
			            	  
			             }else {
			            	 login();
			            }
					
				}
				else{
					if(strError != null){
						strError.equals("tokenid信息错误，请重新登录");
					}
					goOn();
				}
			}
		else{
			goOn();
		}
	}
	else{
		// 取不到账号信息（如连不上服务器）：进入登录界面
		goOn();
	}
			
	}
	
    public void login() {
    	
        // When offline, the user gets a toast and is sent to the login screen instead of trying
        // the chat server.
        if (!CommonUtils.isNetWorkConnected(this)) {
            Toast.makeText(this, R.string.network_isnot_available, Toast.LENGTH_SHORT).show();
            goOn();
            return;
        }
        
        // Any previous chat session is logged out before signing in with the stored username.
        DemoApplication.getInstance().logout(null);
        currentUsername = this.getSharedPreferences("xiaoyaokongqi", MODE_PRIVATE).getString("username", "");
        
        progressShow = true;
        final long start = System.currentTimeMillis();
        
        Log.v("", currentUsername + " logging in");
        
        
        // 调用sdk登陆方法登陆聊天服务器
        EMChatManager.getInstance().login(currentUsername, HunxinPWD, new EMCallBack() {

            @Override
            public void onSuccess() {
                if (!progressShow) {
                    return;
                }
                // 登陆成功，保存用户名密码
                DemoApplication.getInstance().setUserName(currentUsername);
                DemoApplication.getInstance().setPassword(HunxinPWD);

                // If loading groups, conversations or contacts throws, the user is logged out
                // again and sent to the login screen rather than MainActivity.
                try {
                    // ** 第一次登录或者之前logout后再登录，加载所有本地群和回话
                    // ** manually load all local groups and conversations in case we are auto login
                    EMGroupManager.getInstance().loadAllGroups();
                    EMChatManager.getInstance().loadAllConversations();
                    
                    initializeContacts();
                    
                } catch (Exception e) {
                    e.printStackTrace();
                    runOnUiThread(new Runnable() {
                        public void run() {
                            // 取好友或者群聊失败，不让进入主页面
                        	DemoApplication.getInstance().logout(null);
                            
                            Toast.makeText(getApplicationContext(), R.string.login_failure_failed, Toast.LENGTH_LONG).show();
                            goOn();
                        }
                    });
                    return;
                }
                
                // A failed nickname update is only logged; navigation to MainActivity still
                // happens.
                boolean updatenick = EMChatManager.getInstance().updateCurrentUserNick(
                		DemoApplication.currentUserNick.trim());
                if (!updatenick) {
                    Log.e("LoginActivity", "update current user nick fail");
                }
                
                Intent intent = new Intent(WelcomeActivity.this,
                        MainActivity.class);
                startActivity(intent);
                
                finish();
            
                
            }

            @Override
            public void onProgress(int progress, String status) {
            }

            @Override
            public void onError(int code, final String message) {
                if (!progressShow) {
                    return;
                }
                runOnUiThread(new Runnable() {
                    public void run() {
                        // The chat server's message is appended to the localized failure prefix,
                        // and then the login screen is opened.
                        Toast.makeText(getApplicationContext(), getString(R.string.Login_failed) + message,
                                Toast.LENGTH_SHORT).show();
                        goOn();
                    }
                });
            }
        });
    }
    
    /**
     * Builds the only two contact entries, keyed by the fixed usernames "item_new_friends" and
     * "item_groups" and labelled from string resources. It hands them to the application's contact
     * list and saves the same two to the database through UserDao.
     */
    private void initializeContacts() {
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
        UserDao dao = new UserDao(WelcomeActivity.this);
        List<User> users = new ArrayList<User>(userlist.values());
        dao.saveContactList(users);
    }
	

}
