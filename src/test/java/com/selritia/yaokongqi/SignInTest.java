/*
 * Exercises the ways into the app: the splash screen with a stored token, phone-and-password
 * login, the third-party buttons, and registration through RegistActivity, SubmitRegistActivity,
 * SubmitRegistActivity1 and SubmitRegistActivity2. The inherited backend object supplies the SMS
 * code it sent, binds third-party ids and can be stopped. The helper next checks the target of the
 * next started intent and opens it with that same intent, so extras passed between registration
 * steps reach the following screen. After each path the xiaoyaokongqi preferences,
 * DemoApplication's user and the chat manager's current user are checked.
 */
package com.selritia.yaokongqi;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.telephony.TelephonyManager;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import com.easemob.chat.EMChatManager;
import com.easemob.chatuidemo.DemoApplication;
import com.easemob.chatuidemo.activity.MainActivity;
import com.easemob.chatuidemo.db.DbOpenHelper;
import com.selritia.suanqiezi.activity.login.LoginActivity;
import com.selritia.suanqiezi.activity.login.RegistActivity;
import com.selritia.suanqiezi.activity.login.SubmitRegistActivity;
import com.selritia.suanqiezi.activity.login.SubmitRegistActivity1;
import com.selritia.suanqiezi.activity.login.SubmitRegistActivity2;
import com.selritia.suanqiezi.activity.login.WelcomeActivity;
import com.selritia.suanqiezi.net.HttpClientUtil;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboCursor;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import cn.sharesdk.framework.ShareSDK;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class SignInTest extends AppTest {

	/**
	 * The preference file where the app stores tokenid, username and PhoneNo.
	 */
	static SharedPreferences prefs() {
		return context().getSharedPreferences("xiaoyaokongqi", 0);
	}

	/**
	 * Fails if a different screen started. Opening with the captured intent keeps its extras for
	 * the next step.
	 */
	static <T extends Activity> T next(Activity a, Class<T> cls) throws Exception {
		Intent i = nextStarted(a);
		assertEquals(cls.getName(), i.getComponent().getClassName());
		return open(cls, i);
	}

	/**
	 * Toasts are reset before the click, so the value returned can only be a toast caused by this
	 * click.
	 */
	static String toast(Activity a, int id) throws Exception {
		ShadowToast.reset();
		a.findViewById(id).performClick();
		return waitForToast();
	}

	static void type(Activity a, int id, String text) {
		((EditText) a.findViewById(id)).setText(text);
	}

	/**
	 * Fills both fields but does not press login, so each caller decides when to submit.
	 */
	static LoginActivity login(String mobile, String pwd) {
		LoginActivity l = open(LoginActivity.class);
		type(l, R.id.editText_phone, mobile);
		type(l, R.id.editText_pwd, pwd);
		return l;
	}

	@Test // 1. a stored token: account fetched and stored, chat signed in, MainActivity; unknown token: LoginActivity
	public void storedTokenSignsInOrLeadsToLogin() throws Exception {
		signIn("13900000001", "pw1");
		// Clearing the in-memory user makes WelcomeActivity rebuild it from the stored token
		// alone.
		DemoApplication.getInstance().setUser(null);
		WelcomeActivity w = open(WelcomeActivity.class);
		next(w, MainActivity.class);
		// The splash path stores the fetched account, saves PhoneNo and signs chat in.
		assertEquals("13900000001", DemoApplication.getInstance().getUser_2().getAccountinfo().getMobile());
		assertEquals("13900000001", prefs().getString("PhoneNo", null));
		assertEquals("13900000001", EMChatManager.getInstance().getCurrentUser());
		EMChatManager.getInstance().logout();
		// A token the server does not know sends the splash screen to login instead.
		prefs().edit().putString("tokenid", "gone").commit();
		w = open(WelcomeActivity.class);
		assertEquals(LoginActivity.class.getName(), nextStarted(w).getComponent().getClassName());
	}

	@Test // 1. issue 17: the server unreachable, or chat refusing the sign-in: LoginActivity, not the splash for ever
	public void splashLeadsToLoginWhenSignInCannotFinish() throws Exception {
		signIn("13900000009", "pw9");
		String pwd = WelcomeActivity.HunxinPWD;
		// HunxinPWD is a static field, so it is restored in finally to keep later tests
		// unaffected.
		WelcomeActivity.HunxinPWD = ""; // 聊天服务器拒绝登录
		try {
			assertEquals(LoginActivity.class.getName(), nextStarted(open(WelcomeActivity.class)).getComponent().getClassName());
		} finally {
			WelcomeActivity.HunxinPWD = pwd;
		}
		// A failed chat sign-in leaves no chat user behind.
		assertEquals(null, EMChatManager.getInstance().getCurrentUser());
		// With the server stopped, the splash screen must also end at login instead of waiting.
		backend.stop();
		assertEquals(LoginActivity.class.getName(), nextStarted(open(WelcomeActivity.class)).getComponent().getClassName());
	}

	@Test // 2. phone and password: token and account stored, chat signed in, contacts saved, MainActivity
	public void loginStoresAccountAndContacts() throws Exception {
		register("13900000002", "p&w+2#x"); // issue 17: 放在查询串里会被改掉的字符
		// Logging in with the same password shows that it reaches the server unaltered.
		LoginActivity l = login("13900000002", "p&w+2#x");
		l.findViewById(R.id.button_login).performClick();
		next(l, MainActivity.class);
		assertEquals(DemoApplication.getInstance().getUser_2().getTokenid(), prefs().getString("tokenid", null));
		assertEquals("13900000002", prefs().getString("username", null));
		assertEquals("13900000002", EMChatManager.getInstance().getCurrentUser());
		// After login, the contacts table holds exactly the two rows item_groups and
		// item_new_friends; group_concat over the sorted names joins them with a comma.
		SQLiteDatabase db = new DbOpenHelper(context()).getReadableDatabase();
		assertEquals("item_groups,item_new_friends", DatabaseUtils.stringForQuery(db,
				"SELECT group_concat(username) FROM (SELECT username FROM contacts ORDER BY username)", null));
		db.close();
	}

	@Test // 2. empty phone, empty password, wrong password
	public void loginRefusals() throws Exception {
		register("13900000003", "pw3");
		assertEquals("用户名不能为空", toast(login("", "pw3"), R.id.button_login));
		// A password of a single space is refused as empty, so the input is trimmed before the
		// check.
		assertEquals("密码不能为空", toast(login("13900000003", " "), R.id.button_login));
		LoginActivity l = login("13900000003", "bad");
		assertEquals("手机号或密码错误", toast(l, R.id.button_login));
		assertEquals(null, shadowOf(l).getNextStartedActivity());
		// A wrong password starts no screen and stores no token; the default "" reports that
		// nothing was written.
		assertEquals("", prefs().getString("tokenid", ""));
	}

	@Test // 4. from 微信: code, nine fields and types, four gallery images, passwords: registered, then 微信 signs in
	public void registerThenSignIn() throws Exception {
		String m = "13900000004";
		// Registration reads the device id, so the telephony shadow is given one first; the null
		// case is tested separately.
		shadowOf(context().getSystemService(TelephonyManager.class)).setDeviceId("860000000000004");
		LoginActivity l = open(LoginActivity.class);
		// An unbound WeChat id leads to RegistActivity.
		l.findViewById(R.id.imageButton_wechat).performClick();
		RegistActivity r = next(l, RegistActivity.class);
		type(r, R.id.editText_phone, m);
		assertEquals("验证码已发送至您的手机", toast(r, R.id.button_getCode));
		// The backend reports the code it last sent to this number, so the verification step can
		// pass.
		type(r, R.id.editText_code, backend.lastCode(m));
		r.findViewById(R.id.button_veryfyCode).performClick();
		SubmitRegistActivity s = next(r, SubmitRegistActivity.class);
		for (int i = 1; i <= 9; i++) {
			// Fills all nine rows, RelativeLayout01 to RelativeLayout09, with f1 to f9.
			fill(s, i, "f" + i);
		}
		s.findViewById(R.id.CheckBox01).performClick();
		s.findViewById(R.id.CheckBox03).performClick();
		s.findViewById(R.id.button_right).performClick();
		SubmitRegistActivity1 s1 = next(s, SubmitRegistActivity1.class);
		File dir = Files.createTempDirectory("img").toFile();
		// Each of the four images gets distinct bytes, img1 to img4, so the upload can be checked
		// by content.
		for (int i = 1; i <= 4; i++) {
			File f = new File(dir, i + ".png");
			Files.write(f.toPath(), ("img" + i).getBytes());
			pick(s1, i, f.getPath());
		}
		s1.findViewById(R.id.button_right).performClick();
		Intent i2 = nextStarted(s1);
		// The final step receives organizationType 5 as an extra from the previous screen.
		assertEquals("5", i2.getStringExtra("organizationType"));
		SubmitRegistActivity2 s2 = open(SubmitRegistActivity2.class, i2);
		type(s2, R.id.editText, "pw4");
		type(s2, R.id.editText1, "pw4");
		assertEquals("您已注册成功,请等待审核", click(s2));
		// The server serves files/4 with the bytes of the fourth picked file.
		assertEquals("img4", new HttpClientUtil().sendGet("files/4"));
		// Pressing the same WeChat button now signs in, and the account nickname is f1 from the
		// first form row.
		l.findViewById(R.id.imageButton_wechat).performClick();
		next(l, MainActivity.class);
		assertEquals(m, EMChatManager.getInstance().getCurrentUser());
		assertEquals("f1", DemoApplication.getInstance().getUser_2().getAccountinfo().getNickname());
	}

	@Test // 4. no phone, a registered mobile, a wrong code, an empty field, empty or different passwords, no agreement
	public void registrationRefusals() throws Exception {
		String m = "13900000006";
		register("13900000005", "pw5");
		shadowOf(context().getSystemService(TelephonyManager.class)).setDeviceId("860000000000005");
		LoginActivity l = open(LoginActivity.class);
		l.findViewById(R.id.button_register).performClick();
		RegistActivity r = next(l, RegistActivity.class);
		// Requesting a code with no number is refused.
		assertEquals("请填写手机号码", toast(r, R.id.button_getCode));
		type(r, R.id.editText_phone, "13900000005");
		// A number already registered is refused before a code is sent.
		assertEquals("该手机号已注册", toast(r, R.id.button_getCode));
		type(r, R.id.editText_phone, m);
		toast(r, R.id.button_getCode);
		// Chooses a code that can never match the real one: 000001 if the real code is 000000,
		// otherwise 000000.
		type(r, R.id.editText_code, "000000".equals(backend.lastCode(m)) ? "000001" : "000000");
		assertEquals("验证码错误", toast(r, R.id.button_veryfyCode));
		SubmitRegistActivity s = open(SubmitRegistActivity.class);
		// Only rows 1 to 3 are filled, so the submit is refused and names the field that is still
		// empty.
		for (int i = 1; i <= 3; i++) {
			fill(s, i, "f");
		}
		assertEquals("税号不能为空", toast(s, R.id.button_right));
		// The final step is opened directly with phoneNo, code and isAgree extras, bypassing the
		// earlier screens.
		Intent i = new Intent().putExtra("phoneNo", m).putExtra("code", backend.lastCode(m)).putExtra("isAgree", "no");
		SubmitRegistActivity2 s2 = open(SubmitRegistActivity2.class, i);
		// Empty passwords are refused first.
		assertEquals("请输入密码", click(s2));
		type(s2, R.id.editText, "a");
		type(s2, R.id.editText1, "b");
		// With isAgree set to no, the agreement refusal comes before the mismatch between a and b;
		// with yes, the mismatch is reported.
		assertEquals("您尚未同意服务协议", click(s2));
		s2 = open(SubmitRegistActivity2.class, i.putExtra("isAgree", "yes"));
		type(s2, R.id.editText, "a");
		type(s2, R.id.editText1, "b");
		assertEquals("两次输入的密码不一致", click(s2));
	}

	@Test // 4. issue 17: the code's countdown stops once the screen is left
	public void countdownStopsWhenScreenIsLeft() throws Exception {
		shadowOf(context().getSystemService(TelephonyManager.class)).setDeviceId("860000000000010");
		// The controller is kept so the lifecycle can be driven to destroy later.
		ActivityController<RegistActivity> c = Robolectric.buildActivity(RegistActivity.class, new Intent().putExtra("type", "2")).setup();
		RegistActivity r = c.get();
		type(r, R.id.editText_phone, "13900000010");
		toast(r, R.id.button_getCode);
		Button code = r.findViewById(R.id.button_getCode);
		// Waits until the countdown has changed the button from its initial label.
		waitFor(() -> !code.getText().toString().equals("获取验证码"));
		c.pause().stop().destroy();
		String left = code.getText().toString();
		// After destroy, 2.5 seconds of wall time plus a looper idle would let further ticks
		// change the label if the countdown were still running.
		Thread.sleep(2500);
		ShadowLooper.idleMainLooper();
		assertEquals(left, code.getText().toString());
	}

	@Test // 4. a phone that reports no device id: the code's own message, no crash
	public void registrationWithoutDeviceId() throws Exception {
		shadowOf(context().getSystemService(TelephonyManager.class)).setDeviceId(null);
		RegistActivity r = open(RegistActivity.class, new Intent().putExtra("type", "2"));
		type(r, R.id.editText_phone, "13900000007");
		type(r, R.id.editText_code, "123456");
		// With a null device id, the get-code button shows the phone-number message even though a
		// number is typed.
		assertEquals("请填写手机号码", toast(r, R.id.button_getCode));
		r.findViewById(R.id.button_veryfyCode).performClick();
		ShadowLooper.idleMainLooper();
		// Verifying then starts no screen and does not crash.
		assertEquals(null, shadowOf(r).getNextStartedActivity());
	}

	static void fill(Activity a, int row, String text) throws Exception {
		// The row id is found by reflection from RelativeLayout0 plus the row, so only rows 1 to 9
		// work; row 10 would look up RelativeLayout010.
		a.findViewById(R.id.class.getField("RelativeLayout0" + row).getInt(null)).performClick();
		AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
		((EditText) shadowOf(d).getView()).setText(text);
		d.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// Idling applies the confirmed value before the next row is opened.
		ShadowLooper.idleMainLooper();
	}

	static void pick(Activity a, int image, String path) throws Exception {
		// image1 to image4 are found by reflection, the same way fill finds rows.
		a.findViewById(R.id.class.getField("image" + image).getInt(null)).performClick();
		shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
				.findViewById(R.id.btn_pick_photo).performClick();
		// These screens record the pick as a plain started activity, and the result is then
		// delivered against that intent.
		Intent pick = shadowOf(a).getNextStartedActivity();
		assertEquals(Intent.ACTION_PICK, pick.getAction());
		Uri uri = Uri.parse("content://gallery/" + image);
		// The cursor's last column, _data, carries the real file path for this content URI.
		RoboCursor c = new RoboCursor(); // 图库按自己的列序返回（issue 17）
		c.setColumnNames(List.of("_id", "_display_name", "_data"));
		c.setResults(new Object[][] {{image, image + ".png", path}});
		shadowOf(a.getContentResolver()).setCursor(uri, c);
		shadowOf(a).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(uri));
	}

	static String click(SubmitRegistActivity2 a) throws Exception {
		ShadowToast.reset();
		((ViewGroup) a.findViewById(R.id.ll).getParent()).getChildAt(2).performClick();
		return waitForToast();
	}

	@Test // 3. Sina, QQ and WeChat: an unbound id opens RegistActivity with openid and typeThird; bound, QQ signs in
	public void thirdPartyLeadsToRegistrationOrSignsIn() throws Exception {
		int[] buttons = {R.id.imageButton_sina, R.id.imageButton_qq, R.id.imageButton_wechat};
		String[] types = {"weibo", "qq", "wechat"};
		// Indices into ShareSDK's platform list for the three buttons, in the same order as
		// buttons and types.
		int[] plats = {0, 1, 3};
		LoginActivity l = open(LoginActivity.class);
		for (int i = 0; i < 3; i++) {
			l.findViewById(buttons[i]).performClick();
			Intent r = nextStarted(l);
			assertEquals(RegistActivity.class.getName(), r.getComponent().getClassName());
			// Each unbound id opens RegistActivity with the platform's user id as openid, its type
			// name and type 2.
			assertEquals(ShareSDK.getPlatformList()[plats[i]].getDb().getUserId(), r.getStringExtra("openid"));
			assertEquals(types[i], r.getStringExtra("typeThird"));
			assertEquals("2", r.getStringExtra("type"));
		}
		register("13900000008", "pw8");
		// After the server binds the QQ id to a registered number, the QQ button signs in
		// directly.
		backend.bindOpenid("qq", ShareSDK.getPlatformList()[1].getDb().getUserId(), "13900000008");
		l.findViewById(R.id.imageButton_qq).performClick();
		next(l, MainActivity.class);
		assertEquals(DemoApplication.getInstance().getUser_2().getTokenid(), prefs().getString("tokenid", null));
		assertEquals("13900000008", EMChatManager.getInstance().getCurrentUser());
	}
}
