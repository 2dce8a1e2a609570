/*
 * Base class for the Robolectric tests. Before each test it clears the chat login, starts a fresh
 * backend and routes HTTP through it; after each test it stops the backend. waitFor is the polling
 * loop the other helpers build on, advancing the main looper while real time passes so background
 * requests can finish. register and signIn go through the app's own HttpClientUtil and leave the
 * user where the app's screens look for it.
 */
package com.selritia.yaokongqi;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.easemob.chat.EMChatManager;
import com.easemob.chatuidemo.DemoApplication;
import com.selritia.suanqiezi.ConstantValue;
import com.selritia.suanqiezi.model.UserModel;
import com.selritia.suanqiezi.net.HttpClientUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import stub.backend.Backend;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** 测试的公共部分：本机端口上的后台替身、等待异步请求、注册与登录的用户。 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
	/**
	 * A new instance for each test; subclasses read it, for example for the last SMS code.
	 */
	protected Backend backend;

	@Before
	public void startBackend() throws Exception {
		EMChatManager.getInstance().logout(); // 聊天替身的登录状态是静态的，每个测试从未登录开始
		backend = Backend.start();
		// Set again for every test, because each backend start may use a different port.
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(backend.port()));
	}

	@After
	public void stopBackend() {
		backend.stop();
	}

	/** 让主线程运行、时钟前进，直到条件成立（后台线程上的请求此间完成）。 */
	protected static void waitFor(BooleanSupplier condition) throws InterruptedException {
		// Ten-second limit. The condition is checked before any idling, so one that is already
		// true returns at once. Otherwise each pass runs 50 ms of main-looper time and sleeps 5 ms
		// so background threads can deliver their results.
		long end = System.currentTimeMillis() + 10000;
		while (!condition.getAsBoolean()) {
			assertTrue("timed out", System.currentTimeMillis() < end);
			ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
			Thread.sleep(5);
		}
	}

	/** 等待并返回 activity 启动的下一个界面。 */
	protected static Intent nextStarted(Activity activity) throws InterruptedException {
		Intent[] next = new Intent[1];
		// getNextStartedActivity removes the intent it returns, so each started intent is seen
		// once; the array carries it out of the lambda.
		waitFor(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
		return next[0];
	}

	protected static String waitForToast() throws InterruptedException {
		// Any toast counts, including one shown earlier in the same test.
		waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
		return ShadowToast.getTextOfLatestToast();
	}

	protected static <T extends Activity> T open(Class<T> cls, Intent intent) {
		// setup drives the activity through create, start, post-create and resume, and makes it
		// visible.
		return Robolectric.buildActivity(cls, intent).setup().get();
	}

	protected static <T extends Activity> T open(Class<T> cls) {
		return Robolectric.buildActivity(cls).setup().get();
	}

	protected static Context context() {
		return RuntimeEnvironment.getApplication();
	}

	/** 通过应用的 HttpClientUtil 像用户一样注册一个账号（短信验证码从替身读出）。 */
	protected void register(String mobile, String password) throws Exception {
		HttpClientUtil http = new HttpClientUtil();
		// Asking for an auth code makes the backend record one for this number, and lastCode below
		// reads it back in place of an SMS.
		http.sendGet(ConstantValue.GetAuthcodeURL + "mobile=" + mobile + "&validateUsername=1");
		Map<String, String> f = new HashMap<>();
		f.put("agreeService", "yes");
		f.put("user.username", mobile);
		f.put("user.password", password);
		f.put("cfm-password", password);
		f.put("user.mobile", mobile);
		f.put("securityCode", backend.lastCode(mobile));
		String[] org = {"enterpriseQualification.bank", "enterpriseQualification.bankaccount", "enterpriseQualification.taxid",
				"organization.address", "organization.contacts", "orgName", "organization.name", "organization.sname",
				"organization.tel", "organization.type"};
		for (String key : org) {
			f.put(key, "1");
		}
		// Sent as a multipart upload with an empty file list, so the form goes without any image.
		http.uploadImageList(ConstantValue.RegisterURL, f, "file", new ArrayList<String>());
	}

	/** 注册并登录，如 LoginActivity 登录成功后那样保存用户与 tokenid。 */
	protected UserModel signIn(String mobile, String password) throws Exception {
		register(mobile, password);
		// The number and password go unencoded into the query string; the response body is the
		// user JSON, including tokenid.
		String body = new HttpClientUtil().sendGet(ConstantValue.LoginURL + "phoneNo=" + mobile + "&password=" + password);
		UserModel user = JSON.parseObject(body, UserModel.class);
		DemoApplication.getInstance().setUser(user);
		// Same preferences file and keys the app reads, so screens opened afterwards find the
		// signed-in user.
		context().getSharedPreferences(ConstantValue.SHAREPREFERNCE_KEY, Context.MODE_PRIVATE).edit()
				.putString("tokenid", user.getTokenid()).putString("username", mobile).commit();
		return user;
	}

	/** 视图树中所有可见文字。 */
	protected static List<String> texts(View view) {
		// Walks depth-first, parent before children. Visibility is not checked, so the text of
		// hidden views is included too.
		List<String> out = new ArrayList<>();
		if (view instanceof TextView) {
			out.add(((TextView) view).getText().toString());
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				out.addAll(texts(((ViewGroup) view).getChildAt(i)));
			}
		}
		return out;
	}
}
