/*
 * Tests WebActivity's loading, refresh, back handling and special links, then TeamActivity's
 * overview, journey tabs and comment round trip. Every test first signs in through the @Before
 * method. Links are fed straight to the page's WebViewClient, and the shadow WebView records loads
 * and history.
 */
package com.selritia.yaokongqi;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.RatingBar;

import com.selritia.suanqiezi.activity.setting.CommentActivity;
import com.selritia.suanqiezi.activity.setting.TeamActivity;
import com.selritia.xiaoyaokongqi.WebActivity;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowWebView;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

public class WebTeamTest extends AppTest {
	private static final String PAGE = "http://www.shop.example/page/1", NEXT = "http://www.shop.example/page/2";

	@Before
	public void signIn() throws Exception {
		signIn("13900000005", "pwd123");
	}

	/**
	 * Opens the page with url and title extras; a null url is allowed and covers the retry view.
	 */
	private static WebActivity web(String url) {
		return open(WebActivity.class, new Intent(context(), WebActivity.class).putExtra("url", url).putExtra("title", "网页"));
	}

	private static void click(WebActivity a, String url) {
		WebView v = a.findViewById(R.id.webView1);
		// Calls the client as a tapped link would, because the shadow WebView does not run page
		// scripts or follow links.
		shadowOf(v).getWebViewClient().shouldOverrideUrlLoading(v, url);
	}

	@Test
	public void webLoadsRefreshesAndGoesBack() {
		WebActivity a = web(PAGE);
		ShadowWebView w = shadowOf((WebView) a.findViewById(R.id.webView1));
		assertEquals(PAGE, w.getLastLoadedUrl());
		// The shadow keeps no history of its own, so each load is pushed by hand to make goBack
		// meaningful.
		w.pushEntryToHistory(PAGE);
		click(a, NEXT);
		assertEquals(NEXT, w.getLastLoadedUrl());
		w.pushEntryToHistory(NEXT);
		a.findViewById(R.id.button_right).performClick();
		// Refresh loads the starting URL again, not the current page NEXT.
		assertEquals(PAGE, w.getLastLoadedUrl());
		a.findViewById(R.id.button_left).performClick();
		// The left button goes back in history once and keeps the screen open; the back key then
		// finishes it.
		assertEquals(1, w.getGoBackInvocations());
		assertFalse(a.isFinishing());
		a.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(a.isFinishing());
	}

	@Test
	public void webShareAndImLinks() {
		WebActivity a = web(PAGE);
		// The share link holds four percent-encoded fields separated by "|": the first becomes the
		// subject, and the second and fourth appear in the text of a chooser around ACTION_SEND.
		click(a, "hltshare://www.shop.example/share/%E6%A0%87%E9%A2%98|%E5%86%85%E5%AE%B9|http%3A%2F%2Fi.example%2F1.png|http%3A%2F%2Fs.example%2F1");
		Intent chooser = shadowOf(a).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals("标题", send.getStringExtra(Intent.EXTRA_SUBJECT));
		assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains("内容"));
		assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains("http://s.example/1"));
		assertFalse(a.isFinishing());
		// An im link closes the page with result code 999 and the whole link in the chat extra.
		click(a, "hltshare://www.shop.example/im/share?id=7");
		assertTrue(a.isFinishing());
		assertEquals(999, shadowOf(a).getResultCode());
		assertEquals("hltshare://www.shop.example/im/share?id=7", shadowOf(a).getResultIntent().getStringExtra("chat"));

		WebActivity none = web(null);
		View retry = none.findViewById(R.id.button_refresh);
		assertEquals(View.VISIBLE, retry.getVisibility());
		retry.performClick();
		// With no URL the retry button is shown, and pressing it hides it.
		assertEquals(View.GONE, retry.getVisibility());
	}

	@Test
	public void teamOverviewJourneysAndComment() throws Exception {
		TeamActivity t = open(TeamActivity.class, new Intent(context(), TeamActivity.class)
				.putExtra("teamId", "T1001").putExtra("title", "北京五日游").putExtra("date", "2024-05-01"));
		View list = t.findViewById(R.id.listView);
		// The overview loads asynchronously; before any comment the score reads 0.0 with 0
		// entries, and one image is shown.
		waitFor(() -> texts(list).contains("北京站南广场，早上8:00"));
		assertTrue(texts(list).containsAll(List.of("北京五日游", "2024-05-01", "集合地点", "0.0分(0条)")));
		ViewGroup images = list.findViewById(R.id.container);
		assertEquals(1, images.getChildCount());
		ViewGroup tabs = list.findViewById(R.id.linearLayout);
		// Tab index 1 switches the list to the journey text.
		tabs.getChildAt(1).performClick();
		waitFor(() -> texts(list).contains("天安门广场、故宫博物院"));

		t.findViewById(R.id.button_right).performClick();
		// The comment screen's intent is kept so that its result can be delivered back to the team
		// screen.
		Intent req = nextStarted(t);
		CommentActivity c = open(CommentActivity.class, req);
		((EditText) c.findViewById(R.id.editText_content)).setText("风景很好 & 美食+1"); // issue 18: 表单里要转义的字符
		((RatingBar) c.findViewById(R.id.ratingBar)).setRating(4);
		c.findViewById(R.id.button_right).performClick();
		waitFor(c::isFinishing);
		// Even a cancelled result makes the team screen reload, now showing 4.0 with 1 entry and
		// the overview again.
		shadowOf(t).receiveResult(req, Activity.RESULT_CANCELED, null);
		waitFor(() -> texts(list).contains("4.0分(1条)") && texts(list).contains("集合地点"));
		// The reload still shows one image, so images are replaced rather than added.
		assertEquals(1, images.getChildCount());
		tabs.getChildAt(2).performClick();
		waitFor(() -> texts(list).contains("风景很好 & 美食+1"));
		// A rating of 4 is shown as four stars followed by a space.
		assertTrue(texts(list).stream().anyMatch(s -> s.startsWith("★★★★ ")));
	}
}
