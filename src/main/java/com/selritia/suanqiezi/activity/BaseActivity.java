/*
 * Base for the app's screens. onCreate pushes the activity onto a shared stack, reloads the
 * logged-in user from preferences when the process was rebuilt, and configures the shared image
 * loader. It then removes the title bar, and calls the subclass's setContentLayout() and init() in
 * that order. Every click is passed to the abstract onClickEvent, and the HttpRequestListener
 * callbacks are left for subclasses to implement. quit() finishes every activity held in the
 * static list.
 */
package com.selritia.suanqiezi.activity;

import android.app.Activity;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.easemob.chatuidemo.DemoApplication;
import com.selritia.suanqiezi.ConstantValue;
import com.selritia.suanqiezi.interf.HttpRequestListener;
import com.selritia.suanqiezi.model.Accountinfo;
import com.selritia.suanqiezi.model.ControlUrls;
import com.selritia.suanqiezi.model.UserModel;
import com.selritia.xiaoyaokongqi.ActiivtyStack;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseActivity extends Activity implements
		OnClickListener, HttpRequestListener
{
	/**
	 * Static, so the list is shared by all subclasses. quit() finishes its entries and empties it,
	 * and nothing in this class ever adds to it.
	 */
	public static List<Activity> unDestroyActivityList = new ArrayList<Activity>();
	protected TextView v_title;
	public ImageLoader imageLoader;
	
	/** 全局界面参数 */
	/** 是否允许全屏 **/
	public boolean isAllowFullScreen;
	public String runningActivityName;
	/** 自动锁屏时间 */
	public int LOCK_TIME = 5000000;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// Pushed first so that currentActivity() already returns this screen when the next line
		// logs it.
		ActiivtyStack.getScreenManager().pushActivity(this);
		Log.v("",	"=== " + ActiivtyStack.getScreenManager().currentActivity());
		// The bundle is non-null only when the system recreates the activity. The user is restored
		// here, before init(), so subclasses never start without the application's user set.
		if (savedInstanceState != null)
		{
			Log.v("", "============================onCreate savedInstanceState");
			// 进程被杀后重建：init() 之前恢复登录用户
			restoreUser(this);
		}
		Log.v("", "============================onCreate");
		
		// RGB_565 uses 2 bytes per pixel instead of 4, so a 480x800 image takes about 750 KB
		// rather than 1.5 MB.
		DisplayImageOptions defaultOptions = new DisplayImageOptions.Builder()
        .cacheInMemory(true)
        .cacheOnDisc(true)
        .considerExifParams(true)
        .bitmapConfig(Bitmap. Config.RGB_565)
        .build();
		
		// The LIFO order loads the most recently requested image first. Loader threads run at
		// priority NORM_PRIORITY - 2 = 3, and images cached in memory are decoded at no more than
		// 480x1600.
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(
                this)
                .threadPriority(Thread.NORM_PRIORITY - 2)
                .denyCacheImageMultipleSizesInMemory()
                .discCacheFileNameGenerator(new Md5FileNameGenerator())
                .tasksProcessingOrder(QueueProcessingType.LIFO)
                .writeDebugLogs().defaultDisplayImageOptions(defaultOptions)
                .memoryCacheExtraOptions(480, 1600)
                .build();
		
		// ImageLoader is a process-wide singleton, so every activity's onCreate calls init on the
		// same instance with an identical configuration.
		imageLoader = ImageLoader.getInstance();
		imageLoader.init(config);
		
		// requestWindowFeature only takes effect before content is set, so this must precede
		// setContentLayout(). A subclass sets isAllowFullScreen in a field initializer, which runs
		// before onCreate.
		setFullScreen(isAllowFullScreen);

		setContentLayout();

		// Runs after setContentLayout() so that the subclass can look up views in its layout.
		init();
	}
	
	/**
	 * Reads the default display each time, so the result follows rotation.
	 */
	public int getScreenWidth() {
		DisplayMetrics dm = new DisplayMetrics();
		this.getWindowManager().getDefaultDisplay().getMetrics(dm);
		int screenWidth = dm.widthPixels;
		return screenWidth;
	}

	public int getScreenHeight() {
		DisplayMetrics dm = new DisplayMetrics();
		this.getWindowManager().getDefaultDisplay().getMetrics(dm);
		int screenHeight = dm.heightPixels;
		return screenHeight;
	}

	public void setFullScreen(boolean bFullScreen)
	{
		// The title bar is removed in both branches; only the fullscreen flag differs.
		if (bFullScreen)
		{
			this.requestWindowFeature(Window.FEATURE_NO_TITLE);
			this.getWindow().setFlags(
					WindowManager.LayoutParams.FLAG_FULLSCREEN,
					WindowManager.LayoutParams.FLAG_FULLSCREEN);
		} else
		{
			this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		}
	}
	
	@Override
	protected void onDestroy()
	{
		super.onDestroy();
	}
	
	@Override
	public void onSaveInstanceState(Bundle savedInstanceState)
	{
		// Stored before calling super so that it is part of the bundle the system saves.
		savedInstanceState.putString("StrTest", "savedInstanceState test");

		super.onSaveInstanceState(savedInstanceState);
		Log.e("", "=========================onSaveInstanceState");
	}
	
	/** 从偏好设置恢复登录用户（MainActivity 重建时也用它） */
	public static void restoreUser(Activity activity)
	{
		// The cast throws ClassCastException unless the manifest's application class is
		// DemoApplication.
		DemoApplication app = (DemoApplication) activity.getApplication();
		UserModel userModel = new UserModel();
		Accountinfo accountinfo = new Accountinfo();
		ControlUrls controlUrls = new ControlUrls();
		// Missing keys fall back to "" and sex to 0, so a device that never logged in still gets a
		// non-null user with empty fields.
		SharedPreferences mySharedPreferences =activity.getSharedPreferences(ConstantValue.SHAREPREFERNCE_KEY, MODE_PRIVATE);
		// 实例化SharedPreferences对象
		accountinfo.setFsign(mySharedPreferences.getString("ImageUrl",""));
		accountinfo.setNickname(mySharedPreferences.getString("NickName", ""));
		accountinfo.setMobile(mySharedPreferences.getString("PhoneNo", ""));
		accountinfo.setSignature(mySharedPreferences.getString("Signature", ""));
		accountinfo.setJob(mySharedPreferences.getString("job",""));
		accountinfo.setUid(mySharedPreferences.getString("uid",""));
		accountinfo.setCompany(mySharedPreferences.getString("company",""));
		accountinfo.setSex(mySharedPreferences.getInt("sex",0));
		
		controlUrls.setUrl1(mySharedPreferences.getString("URL1",""));
		controlUrls.setUrl2(mySharedPreferences.getString("URL2",""));
		controlUrls.setUrl3(mySharedPreferences.getString("URL3",""));
		
		userModel.setTokenid(mySharedPreferences.getString("tokenid",""));
		
		userModel.setAccountinfo(accountinfo);
		userModel.setControlUrls(controlUrls);
		// Replaces whatever user the application held, even when the stored values are empty.
		app.setUser(userModel);
		Log.e("", "=========================onRestoreInstanceState");
	}
	
	@Override
	public void onConfigurationChanged(Configuration newConfig)
	{
		super.onConfigurationChanged(newConfig);
		Log.v("", "============================onConfigurationChanged");
	}

	public abstract void setContentLayout();

	public abstract void init();

	@Override
	public void onClick(View v)
	{
		// Every view that registers this activity as its listener ends up in the subclass's
		// onClickEvent.
		onClickEvent(v);
	}

	public abstract void onClickEvent(View v);


	public void quit()
	{
		// Null entries are skipped. The list is cleared only after the loop, because clearing it
		// during the iteration would throw ConcurrentModificationException.
		for (Activity act : unDestroyActivityList)
		{
			if (act != null)
			{
				act.finish();
			}
		}
		unDestroyActivityList.clear();
	}
}
