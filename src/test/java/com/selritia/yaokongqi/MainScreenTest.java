/*
 * Exercises MainActivity after a real sign-in: the square control pad, the extra buttons, the
 * bottom bar's web pages, and rebuilding from saved state. Taps are raw down/up touch events on
 * the pad, or performClick on views followed by idling the main looper. Each started intent is
 * taken with nextStarted and checked for its target and extras. Results from other screens, such
 * as a scan or a web page, are fed back with receiveResult.
 */
package com.selritia.yaokongqi;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.easemob.chatuidemo.DemoApplication;
import com.easemob.chatuidemo.activity.MainActivity;
import com.selritia.suanqiezi.activity.setting.MsgActivity;
import com.selritia.suanqiezi.activity.setting.PersonalInfoActivity;
import com.selritia.suanqiezi.activity.setting.TeamActivity;
import com.selritia.suanqiezi.model.UserModel;
import com.selritia.xiaoyaokongqi.CRelativeLayout;
import com.selritia.xiaoyaokongqi.WebActivity;
import com.tencent.android.tpush.XGPushManager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MainScreenTest extends AppTest {
	private UserModel user;
	private MainActivity main;

	/**
	 * Signs in first, so MainActivity finds the user and token when it is created.
	 */
	private void openMain() throws Exception {
		user = signIn("13900000001", "pw1234");
		main = open(MainActivity.class);
	}

	private void click(int id) {
		main.findViewById(id).performClick();
		// Runs the work the click posted before the test checks the outcome.
		shadowOf(android.os.Looper.getMainLooper()).idle();
	}

	private static void touch(View pad, int x, int y) {
		long t = SystemClock.uptimeMillis();
		// Down and up at the same point and time, with no move in between, make a tap; x and y are
		// relative to the pad.
		pad.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		pad.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, x, y, 0));
	}

	private Intent started(Class<? extends Activity> cls) throws Exception {
		Intent i = nextStarted(main);
		assertEquals(cls.getName(), i.getComponent().getClassName());
		return i;
	}

	@Test
	public void padScansAndOpensPages() throws Exception {
		openMain();
		View pad = main.findViewById(R.id.control);
		// c is the centre and n a tenth of the side; the pad must be a square wider than 100 px.
		int w = pad.getWidth(), c = w / 2, n = w / 10;
		assertTrue(w > 100 && w == pad.getHeight());
		// Opening the main screen has registered the push account under the user's token.
		assertEquals(user.getTokenid(), XGPushManager.account);
		touch(pad, c, c);
		// The centre starts a barcode scan. That intent names an action, not a class, so it is
		// read directly.
		Intent scan = shadowOf(main).getNextStartedActivity();
		assertEquals("com.google.zxing.client.android.SCAN", scan.getAction());
		// Scan result 100001 leads to TeamActivity carrying the team's number, title and date.
		shadowOf(main).receiveResult(scan, Activity.RESULT_OK, new Intent().putExtra("SCAN_RESULT", "100001"));
		Intent team = started(TeamActivity.class);
		assertEquals("T1001|北京五日游|2024-05-01", team.getStringExtra("teamId") + "|" + team.getStringExtra("title") + "|" + team.getStringExtra("date"));
		// A point near the right edge on the centre line opens messages.
		touch(pad, w - n, c);
		started(MsgActivity.class);
		// For w = 1000 the point is (850, 200), which is 350 right of centre and 300 above it. The
		// horizontal offset is larger, so the touch still falls in the right sector.
		touch(pad, w * 85 / 100, w / 5); // issue 19: 右侧扇区里靠近对角线处
		started(MsgActivity.class);
		// Top opens url1 from the user's control URLs, left opens url2, and bottom opens a page
		// whose URL ends with the token.
		touch(pad, c, n);
		assertEquals(user.getControlUrls().getUrl1(), started(WebActivity.class).getStringExtra("url"));
		touch(pad, n, c);
		assertEquals(user.getControlUrls().getUrl2(), started(WebActivity.class).getStringExtra("url"));
		touch(pad, c, w - n);
		assertTrue(started(WebActivity.class).getStringExtra("url").endsWith(user.getTokenid()));
	}

	@Test
	public void padIgnoresCornersCancelledAndUnknownScans() throws Exception {
		openMain();
		View pad = main.findViewById(R.id.control);
		int c = pad.getWidth() / 2;
		// The corner (1, 1) starts nothing.
		touch(pad, 1, 1);
		assertNull(shadowOf(main).getNextStartedActivity());
		touch(pad, c, c);
		// A cancelled scan brings up no screen; the next centre tap simply starts a new scan.
		shadowOf(main).receiveResult(shadowOf(main).getNextStartedActivity(), Activity.RESULT_CANCELED, null);
		touch(pad, c, c);
		// Unknown code 999999 only produces a toast and starts nothing.
		shadowOf(main).receiveResult(shadowOf(main).getNextStartedActivity(), Activity.RESULT_OK, new Intent().putExtra("SCAN_RESULT", "999999"));
		waitForToast();
		assertNull(shadowOf(main).getNextStartedActivity());
	}

	@Test
	public void buttonsShowPagesLightProfileAndMessages() throws Exception {
		openMain();
		View more = main.findViewById(R.id.more_container);
		int[] ids = {R.id.button_rate, R.id.button_plane, R.id.button_weather};
		String[] pages = {"currency", "plan", "weather"};
		for (int i = 0; i < 3; i++) {
			// Each of the three buttons sits in the more container, which shows after button_more
			// and hides again once a choice opens its /near/ page.
			click(R.id.button_more);
			assertTrue(more.isShown());
			click(ids[i]);
			assertFalse(more.isShown());
			assertTrue(started(WebActivity.class).getStringExtra("url").endsWith("/near/" + pages[i]));
		}
		CRelativeLayout pad = main.findViewById(R.id.control);
		// The light toggles off first, setting lightOn to false and clearing R.id.main's
		// background; the second click turns it back on.
		click(R.id.button_light);
		assertFalse(pad.lightOn);
		assertNull(main.findViewById(R.id.main).getBackground());
		click(R.id.button_light);
		assertTrue(pad.lightOn);
		click(R.id.button_text);
		started(PersonalInfoActivity.class);
		TextView msg = main.findViewById(R.id.textView_message);
		// Up reveals the message bar once the message request has filled it; down hides it.
		click(R.id.imageView_direction_up);
		waitFor(() -> msg.getText().toString().contains("五一出行须知"));
		assertTrue(msg.isShown());
		click(R.id.imageView_direction_down);
		assertFalse(msg.isShown());
	}

	@Test
	public void barShowsWebPagesAndFind() throws Exception {
		openMain();
		String token = user.getTokenid();
		// Home shows webView1 on url1 with the token appended after &, while the team page appends
		// it to url2 after ?.
		click(R.id.button_home);
		WebView home = main.findViewById(R.id.webView1);
		assertTrue(home.isShown());
		assertEquals(user.getControlUrls().getUrl1() + "&_hlt_mobile_token_=" + token, shadowOf(home).getLastLoadedUrl());
		((View) home.getParent()).findViewById(R.id.button_back).performClick();
		// Back on the home page, which has no history, asks whether to exit.
		AlertDialog exit = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("确定退出吗？", shadowOf(exit).getMessage());
		exit.dismiss();
		click(R.id.button_team);
		WebView team = main.findViewById(R.id.webView);
		assertTrue(team.isShown() && !home.isShown());
		assertEquals(user.getControlUrls().getUrl2() + "?_hlt_mobile_token_=" + token, shadowOf(team).getLastLoadedUrl());
		// With history available, back steps the team WebView back once instead of asking to exit.
		shadowOf(team).setCanGoBack(true);
		((View) team.getParent()).findViewById(R.id.button_back).performClick();
		assertEquals(1, shadowOf(team).getGoBackInvocations());
		// button_contactslist1 returns to the pad and hides the web pages; find then shows the
		// find_title heading.
		click(R.id.button_contactslist1);
		assertTrue(main.findViewById(R.id.control).isShown() && !team.isShown());
		click(R.id.button_find);
		TextView title = main.findViewById(R.id.v_title);
		assertTrue(title.isShown());
		assertEquals(main.getString(R.string.find_title), title.getText().toString());
	}

	@Test // issue 12: a web page's chat link opens the chat; 退出登录 closes the main screen too
	public void webChatLinkOpensChatAndLogoutClosesMain() throws Exception {
		openMain();
		click(R.id.button_rate);
		Intent req = started(WebActivity.class);
		WebActivity web = open(WebActivity.class, req);
		WebView v = web.findViewById(R.id.webView1);
		// The hltshare link makes WebActivity set a result. The test hands that result back to the
		// main screen, which then opens MsgActivity.
		shadowOf(v).getWebViewClient().shouldOverrideUrlLoading(v, "hltshare://www.shop.example/im/share?id=7");
		shadowOf(main).receiveResult(req, shadowOf(web).getResultCode(), shadowOf(web).getResultIntent());
		started(MsgActivity.class);
		click(R.id.button_text);
		// The button on the personal info screen logs out, and the main screen must then finish as
		// well.
		open(PersonalInfoActivity.class, started(PersonalInfoActivity.class)).findViewById(R.id.button).performClick();
		waitFor(main::isFinishing);
	}

	@Test // issue 11: rebuilt from its saved state after the process lost the user: one set of pages, the same page
	public void rebuiltMainShowsOnePadAndSwitchesPages() throws Exception {
		user = signIn("13900000001", "pw1234");
		ActivityController<MainActivity> first = Robolectric.buildActivity(MainActivity.class).setup();
		main = first.get();
		click(R.id.button_home);
		Bundle saved = new Bundle();
		// The state is saved while the home page is showing. The user is then cleared before
		// rebuilding from the bundle.
		first.pause().saveInstanceState(saved).stop().destroy();
		DemoApplication.getInstance().setUser(null);
		main = Robolectric.buildActivity(MainActivity.class).setup(saved).get();
		// Exactly four pages in fragment_container, so restoring added no second set. The token is
		// still recovered, home is still shown, and button_control switches back to the pad.
		assertEquals(4, ((ViewGroup) main.findViewById(R.id.fragment_container)).getChildCount());
		assertEquals(user.getTokenid(), DemoApplication.getInstance().getUser_2().getTokenid());
		View pad = main.findViewById(R.id.control), home = main.findViewById(R.id.webView1);
		assertTrue(home.isShown() && !pad.isShown());
		click(R.id.button_control);
		assertTrue(pad.isShown() && !home.isShown());
	}
}
