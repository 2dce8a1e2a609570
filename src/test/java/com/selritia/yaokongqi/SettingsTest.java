/*
 * Drives the settings screens under Robolectric against the backend that HttpClientUtil talks to:
 * the personal-info hub, profile editing, about, feedback, password change and the message list.
 * Each test signs in first through the inherited signIn helper, and the screens then read that
 * user from DemoApplication. Results are observed through shadow activities, the popup and dialog
 * shadows and the toast shadow. Server replies arrive off the main thread, so the tests idle the
 * main looper or poll with waitFor before they assert.
 */
package com.selritia.yaokongqi;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.easemob.EMCallBack;
import com.easemob.chat.EMChatManager;
import com.easemob.chatuidemo.DemoApplication;
import com.easemob.chatuidemo.activity.MainActivity;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.selritia.suanqiezi.activity.login.LoginActivity;
import com.selritia.suanqiezi.activity.setting.*;
import com.selritia.suanqiezi.model.Accountinfo;
import com.selritia.suanqiezi.model.MessageModel;
import com.selritia.suanqiezi.net.HttpClientUtil;
import com.selritia.xiaoyaokongqi.WebActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboCursor;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.Base64;
import java.util.List;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

public class SettingsTest extends AppTest {
	/**
	 * Text the backend returns for a token it no longer accepts. Tests check both that the server
	 * sends it and that the screens show it as a toast.
	 */
	static final String ERR = "tokenid信息错误，请重新登录";
	/**
	 * Base64 image bytes that the profile test writes to a temp file and serves as the gallery
	 * pick. The final avatar check expects a bitmap of width 1 decoded from these bytes.
	 */
	static final String PNG = "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNk+M9QDwADhgGAWjR9awAAAABJRU5ErkJggg==";

	/**
	 * The cast requires the id to name a TextView or a subclass such as EditText; any other view
	 * throws ClassCastException.
	 */
	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/**
	 * Gives the class name of the explicit component of the next started intent. Each hub click
	 * below is checked by calling this once right after the click.
	 */
	private static String started(Activity a) throws Exception {
		return nextStarted(a).getComponent().getClassName();
	}

	/**
	 * Clicks a button inside the most recent popup window of the whole application, so it must run
	 * right after the click that opens that popup. The same btn_pick_photo id picks the sex in one
	 * popup and the gallery in another.
	 */
	private static void choose(int button) {
		shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(button).performClick();
	}

	// job 1: settings hub
	@Test
	public void hubShowsProfileOpensScreensAndLogsOut() throws Exception {
		// The token is kept to check the partner URL and, at the end, that logout made the server
		// reject it.
		String token = signIn("13900000001", "pw1").getTokenid();
		// Chat is signed in with an empty callback so that logout can later be shown by
		// getCurrentUser returning null.
		EMChatManager.getInstance().login("13900000001", "pw1", new EMCallBack() {
			public void onSuccess() {}
			public void onError(int c, String m) {}
			public void onProgress(int p, String s) {}
		});
		PersonalInfoActivity a = open(PersonalInfoActivity.class);
		// With no nickname set yet, the hub shows the mobile number in textView.
		assertEquals("13900000001", text(a, R.id.textView));
		a.findViewById(R.id.r).performClick();
		assertEquals(SettingActivity.class.getName(), started(a));
		// The edit screen is started for a result with request code 100, which the hub must
		// receive to refresh.
		ShadowActivity.IntentForResult edit = shadowOf(a).getNextStartedActivityForResult();
		assertEquals(100, edit.requestCode);
		// The account is changed in place before RESULT_OK is sent back, so the hub's refresh has
		// a new nickname and avatar URL to show; idling the looper lets that refresh run.
		Accountinfo info = DemoApplication.getInstance().getUser_2().getAccountinfo();
		info.setNickname("小明");
		info.setFsign("http://www.service.example/files/0");
		shadowOf(a).receiveResult(edit.intent, Activity.RESULT_OK, null);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("小明", text(a, R.id.textView));
		// ImageLoader reports the URI it is loading into the view; only the fsign prefix is fixed
		// by this check.
		assertTrue(ImageLoader.getInstance().getLoadingUriForView((ImageView) a.findViewById(R.id.imageView)).startsWith(info.getFsign()));
		a.findViewById(R.id.r1).performClick();
		assertEquals(AboutActivity.class.getName(), started(a));
		a.findViewById(R.id.r3).performClick();
		assertEquals(FeedbackActivity.class.getName(), started(a));
		a.findViewById(R.id.r4).performClick();
		assertEquals(ChangePwdActivity.class.getName(), started(a));
		a.findViewById(R.id.RelativeLayout01).performClick();
		Intent web = nextStarted(a);
		assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
		// The partner page URL carries the session token as its last query parameter.
		assertTrue(web.getStringExtra("url").endsWith("_hlt_mobile_token_=" + token));
		assertEquals("合作伙伴", web.getStringExtra("title"));
		// Logout has four effects checked here: LoginActivity starts, the hub finishes, chat is
		// signed out and the old token is rejected by the server.
		a.findViewById(R.id.button).performClick();
		assertEquals(LoginActivity.class.getName(), started(a));
		assertTrue(a.isFinishing());
		assertNull(EMChatManager.getInstance().getCurrentUser());
		assertTrue(new HttpClientUtil().sendGet("api/opmobile/accountinfo?tokenid=" + token).contains(ERR));
	}

	// job 2: profile editing saved through the backend
	@Test
	public void profileEditSavesEveryFieldAndAvatar() throws Exception {
		signIn("13900000002", "pw2");
		SettingActivity a = open(SettingActivity.class);
		// EditText01 is filled with the signed-in mobile number.
		assertEquals("13900000002", text(a, R.id.EditText01));
		((EditText) a.findViewById(R.id.editText1)).setText("小红");
		a.findViewById(R.id.ll).performClick();
		// Choosing btn_pick_photo in the sex popup gives 女, which is stored as sex 1 (checked
		// below).
		choose(R.id.btn_pick_photo);
		assertEquals("女", text(a, R.id.TextView02));
		a.findViewById(R.id.relativeLayout2).performClick();
		((DatePicker) ShadowDialog.getLatestDialog().findViewById(R.id.datePicker)).updateDate(1990, 4, 6);
		assertEquals("1990-5-6", text(a, R.id.TextView04));
		a.findViewById(R.id.relativeLayout3).performClick();
		AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
		((EditText) shadowOf(d).getView()).setText(" a@b.cn ");
		d.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("a@b.cn", text(a, R.id.textView5));
		((EditText) a.findViewById(R.id.editText2)).setText("签名");
		a.findViewById(R.id.imageView1).performClick();
		choose(R.id.btn_pick_photo);
		// Here the popup starts ACTION_PICK for a result instead of setting a value.
		Intent pick = shadowOf(a).getNextStartedActivityForResult().intent;
		assertEquals(Intent.ACTION_PICK, pick.getAction());
		File img = File.createTempFile("avatar", ".png");
		img.deleteOnExit();
		Files.write(img.toPath(), Base64.getDecoder().decode(PNG));
		Uri uri = Uri.parse("content://gallery/7");
		// The cursor's _data column holds the temp file path, and it is the last of three columns,
		// so the pick works only if the path is read from that column.
		RoboCursor c = new RoboCursor();
		c.setColumnNames(List.of("_id", "_display_name", "_data")); // 图库按自己的列序返回（issue 18）
		c.setResults(new Object[][] {{7, "7.png", img.getPath()}});
		// The ContentResolver shadow answers a query on the picked content URI with this cursor.
		shadowOf(a.getContentResolver()).setCursor(uri, c);
		shadowOf(a).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(uri));
		// Saving uploads the avatar and the profile, and the screen finishes with RESULT_OK only
		// after both complete, so the test waits for isFinishing.
		a.findViewById(R.id.button_right).performClick();
		waitFor(a::isFinishing);
		assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
		Accountinfo i = DemoApplication.getInstance().getUser_2().getAccountinfo();
		// Every edited field is read back from the stored account; sex 1 matches the 女 choice made
		// earlier.
		assertEquals(List.of("小红", "13900000002", 1, "a@b.cn", "签名"), List.of(i.getNickname(), i.getMobile(), i.getSex(), i.getEmail(), i.getSignature()));
		assertTrue(i.getFsign().startsWith("http://www.service.example/files/"));
		// The nickname is also cached under NickName in the xiaoyaokongqi preferences.
		assertEquals("小红", a.getSharedPreferences("xiaoyaokongqi", 0).getString("NickName", null));
		ImageView avatar = open(PersonalInfoActivity.class).findViewById(R.id.imageView); // 头像图片经替身加载
		// The hub must show the uploaded avatar as a bitmap of width 1, which comes from the PNG
		// bytes.
		waitFor(() -> avatar.getDrawable() instanceof BitmapDrawable && ((BitmapDrawable) avatar.getDrawable()).getBitmap().getWidth() == 1);
	}

	// job 3: about, feedback, change password
	@Test
	public void aboutFeedbackAndChangePassword() throws Exception {
		signIn("13900000003", "pw3");
		AboutActivity about = open(AboutActivity.class);
		// The About view tree is searched for any text equal to the app name string.
		assertTrue(texts(about.getWindow().getDecorView()).contains(about.getString(R.string.app_name_suanqiezi)));
		FeedbackActivity f = open(FeedbackActivity.class);
		((EditText) f.findViewById(R.id.editText)).setText("很好用");
		f.findViewById(R.id.button_right).performClick();
		assertEquals("反馈意见发送成功", waitForToast());
		ChangePwdActivity c = open(ChangePwdActivity.class);
		((EditText) c.findViewById(R.id.editText2)).setText("new1");
		((EditText) c.findViewById(R.id.editText3)).setText("new2");
		// Mismatched new passwords are refused with a toast before any request is sent.
		c.findViewById(R.id.button_veryfyCode).performClick();
		assertEquals("两次输入的密码不一致", ShadowToast.getTextOfLatestToast());
		((EditText) c.findViewById(R.id.editText3)).setText("new1");
		c.findViewById(R.id.button_veryfyCode).performClick();
		// Matching passwords close the screen only after the server accepts the change.
		waitFor(c::isFinishing);
		assertEquals("密码修改成功", ShadowToast.getTextOfLatestToast());
		// Signing in with new1 reaching MainActivity proves the change was stored by the backend.
		LoginActivity l = open(LoginActivity.class);
		((EditText) l.findViewById(R.id.editText_phone)).setText("13900000003");
		((EditText) l.findViewById(R.id.editText_pwd)).setText("new1");
		l.findViewById(R.id.button_login).performClick();
		assertEquals(MainActivity.class.getName(), started(l));
	}

	// failure answers are shown and the screens stay
	@Test
	public void staleTokenShowsBackendErrorOnLogoutFeedbackAndPassword() throws Exception {
		String token = signIn("13900000005", "pw5").getTokenid();
		// Logging the token out directly on the server makes every later screen request get ERR.
		new HttpClientUtil().sendGet("api/opmobile/logout?tokenid=" + token);
		PersonalInfoActivity a = open(PersonalInfoActivity.class);
		a.findViewById(R.id.button).performClick();
		// Unlike the logout in the hub test, a stale token gives the error toast and leaves the
		// hub open.
		assertEquals(ERR, waitForToast());
		assertFalse(a.isFinishing());
		// Toasts are cleared so the next waitForToast can only match a toast shown after that
		// point.
		ShadowToast.reset();
		FeedbackActivity f = open(FeedbackActivity.class);
		((EditText) f.findViewById(R.id.editText)).setText("建议");
		f.findViewById(R.id.button_right).performClick();
		assertEquals(ERR, waitForToast());
		ShadowToast.reset();
		ChangePwdActivity c = open(ChangePwdActivity.class);
		((EditText) c.findViewById(R.id.editText2)).setText("new5");
		((EditText) c.findViewById(R.id.editText3)).setText("new5");
		c.findViewById(R.id.button_veryfyCode).performClick();
		assertEquals(ERR, waitForToast());
		// A refused password change also leaves the screen open.
		assertFalse(c.isFinishing());
	}

	// job 4: messages and message detail
	@Test
	public void messagesListLinkAndDetail() throws Exception {
		String token = signIn("13900000004", "pw4").getTokenid();
		MsgActivity m = open(MsgActivity.class);
		ListView lv = m.findViewById(R.id.listView);
		// The list fills asynchronously; the new account is expected to have exactly two messages.
		waitFor(() -> lv.getAdapter().getCount() == 2);
		// populateItems lays out the rows so their texts can be read from the ListView.
		shadowOf(lv).populateItems();
		assertTrue(texts(lv).containsAll(List.of("欢迎注册", "五一出行须知", "出行前请带好身份证件。", "2024-04-20 09:00:00")));
		// The first message opens MessageDetailActivity, and the second, which has a link, opens
		// WebActivity with the token appended to its notice URL.
		shadowOf(lv).performItemClick(0);
		Intent detail = nextStarted(m);
		assertEquals(MessageDetailActivity.class.getName(), detail.getComponent().getClassName());
		shadowOf(lv).performItemClick(1);
		Intent web = nextStarted(m);
		assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
		assertEquals("http://www.service.example/notice/1?_hlt_mobile_token_=" + token, web.getStringExtra("url"));
		assertEquals("五一出行须知", web.getStringExtra("title"));
		// The detail screen is opened with the captured intent, so it shows the same message,
		// including item 0's time.
		MessageDetailActivity d = open(MessageDetailActivity.class, detail);
		assertEquals(List.of("欢迎注册", ((MessageModel) lv.getAdapter().getItem(0)).getTime(), "系统管理员", "欢迎您，13900000004！"), List.of(text(d, R.id.textView_title),
				text(d, R.id.textView_time), text(d, R.id.textView_name), text(d, R.id.textView_content)));
	}
}
