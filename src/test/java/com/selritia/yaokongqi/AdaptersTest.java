/*
 * Checks the list adapters by putting each into a plain ListView set as the content of a real host
 * activity, with a user signed in against the backend before every test. Clicks on rows and star
 * buttons go through the real views. Outcomes are read from drawables, shown dialogs, started
 * intents and the backend's own collect list fetched over HTTP. waitIdle and waitFor let requests
 * finish on background threads while the main looper advances.
 */
package com.selritia.yaokongqi;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.selritia.suanqiezi.activity.setting.MsgActivity;
import com.selritia.suanqiezi.activity.setting.PersonalInfoActivity;
import com.selritia.suanqiezi.activity.setting.SettingActivity;
import com.selritia.suanqiezi.activity.setting.TeamActivity;
import com.selritia.suanqiezi.adapter.PersonAdapter;
import com.selritia.suanqiezi.adapter.PersonInfoAdapter;
import com.selritia.suanqiezi.adapter.SettingAdapter;
import com.selritia.suanqiezi.adapter.TeamAdapter;
import com.selritia.suanqiezi.interf.OnRefreshListener;
import com.selritia.suanqiezi.model.ProductModel;
import com.selritia.suanqiezi.net.HttpClientUtil;
import com.selritia.suanqiezi.ui.LoadingDialog;
import com.selritia.suanqiezi.ui.RefreshListView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.Collections;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

public class AdaptersTest extends AppTest {
	private String token;

	@Before
	public void signIn() throws Exception {
		token = signIn("13900000007", "pwd123").getTokenid();
	}

	/**
	 * Setting the list as content lets it lay out. The wait ends once at least one row exists, so
	 * callers expecting more rows wait again; a reused list just gets the new adapter and is set
	 * as content again.
	 */
	private static ListView show(Activity host, ListView lv, ListAdapter a) throws InterruptedException {
		lv.setAdapter(a);
		host.setContentView(lv);
		waitFor(() -> lv.getChildCount() > 0);
		return lv;
	}

	/**
	 * Resource id the star button's background was loaded from. It is star1 for a team with status
	 * false and star for one with status true, as the lists below show.
	 */
	private static int star(View row) {
		return shadowOf(row.findViewById(R.id.imageButton_noti).getBackground()).getCreatedFromResId();
	}

	/**
	 * True once no dialog that was ever shown is still showing, meaning every loading dialog
	 * opened by a request has closed.
	 */
	private static void waitIdle() throws InterruptedException {
		waitFor(() -> ShadowDialog.getShownDialogs().stream().noneMatch(Dialog::isShowing));
	}

	@Test
	public void teamRowsCollectCancelAndOpen() throws Exception {
		HttpClientUtil http = new HttpClientUtil();
		// T1002 is collected on the backend first, matching its status:true below, so cancelling
		// it later has something to remove.
		http.sendPost("product/collct/post", Map.of("tokenid", token, "teamNo", "T1002"));
		List<ProductModel> teams = JSON.parseArray("[{teamNo:'T1001',teamTitle:'北京五日游',pdate:'2024-05-01',status:false},"
				+ "{teamNo:'T1002',teamTitle:'云南七日游',pdate:'2024-06-10',status:true}]", ProductModel.class);
		MsgActivity host = open(MsgActivity.class);
		// Waits out any dialogs MsgActivity shows on start, so they are not mixed up with the
		// adapter's.
		waitIdle();
		ListView lv = show(host, new ListView(host), new TeamAdapter(host, teams, false));
		assertTrue(texts(lv).containsAll(List.of("北京五日游", "2024-05-01", "云南七日游")));
		View row = lv.getChildAt(0);
		assertEquals(R.drawable.star1, star(row));
		assertEquals(R.drawable.star, star(lv.getChildAt(1)));
		row.findViewById(R.id.imageButton_noti).performClick();
		// The star flips at once, before the request returns, while the LoadingDialog stays up
		// until it does.
		assertEquals(R.drawable.star, star(row));
		Dialog loading = ShadowDialog.getLatestDialog();
		assertTrue(loading instanceof LoadingDialog && loading.isShowing());
		waitIdle();
		lv.getChildAt(1).findViewById(R.id.imageButton_noti).performClick();
		waitIdle();
		// Cancelling the collected row drops it from the list, leaving only T1001.
		waitFor(() -> lv.getChildCount() == 1);
		String collected = http.sendGet("product/collct?tokenid=" + token + "&pageNo=0&pageSize=10");
		assertTrue(collected.contains("T1001") && !collected.contains("T1002"));
		// Tapping the row itself starts TeamActivity with the team number as teamId.
		lv.getChildAt(0).performClick();
		Intent open = nextStarted(host);
		assertEquals(TeamActivity.class.getName(), open.getComponent().getClassName());
		assertEquals("T1001", open.getStringExtra("teamId"));
	}

	@Test // issue 18: a second tap on a star undoes the first
	public void starTappedTwiceCollectsThenCancels() throws Exception {
		// A single team with status false: collecting and then cancelling must end with star1 and
		// no T1001 in the backend's collect list.
		List<ProductModel> teams = JSON.parseArray("[{teamNo:'T1001',teamTitle:'北京五日游',status:false}]", ProductModel.class);
		MsgActivity host = open(MsgActivity.class);
		waitIdle();
		ListView lv = show(host, new ListView(host), new TeamAdapter(host, teams, false));
		View row = lv.getChildAt(0);
		row.findViewById(R.id.imageButton_noti).performClick();
		// Waiting between taps lets the collect request finish before the cancel is sent.
		waitIdle();
		row.findViewById(R.id.imageButton_noti).performClick();
		waitIdle();
		assertEquals(R.drawable.star1, star(row));
		assertFalse(new HttpClientUtil().sendGet("product/collct?tokenid=" + token + "&pageNo=0&pageSize=10").contains("T1001"));
	}

	@Test
	public void settingListsShowSixRows() throws Exception {
		SettingActivity host = open(SettingActivity.class);
		ListView lv = show(host, new ListView(host), new SettingAdapter(host));
		// Six rows. Row 0 has no click listener, and rows 1 to 5 each start PersonalInfoActivity;
		// nextStarted takes each intent before the next click.
		waitFor(() -> lv.getChildCount() == 6);
		assertTrue(texts(lv).containsAll(List.of("关于", "版本", "意见反馈", "退出登录")));
		assertFalse(lv.getChildAt(0).hasOnClickListeners());
		for (int i = 1; i < 6; i++) {
			lv.getChildAt(i).performClick();
			assertEquals(PersonalInfoActivity.class.getName(), nextStarted(host).getComponent().getClassName());
		}
		// The same ListView is reused with PersonInfoAdapter, which shows the same labels, but
		// none of its rows reacts to clicks.
		show(host, lv, new PersonInfoAdapter(host));
		waitFor(() -> lv.getChildCount() == 6);
		assertTrue(texts(lv).containsAll(List.of("关于", "版本", "意见反馈", "退出登录")));
		for (int i = 0; i < 6; i++) {
			assertFalse(lv.getChildAt(i).hasOnClickListeners());
		}
	}

	@Test
	public void personRowsEditAndHandClicksToHost() throws Exception {
		SettingActivity host = open(SettingActivity.class);
		PersonAdapter adapter = new PersonAdapter(host);
		ListView lv = show(host, new ListView(host), adapter);
		waitFor(() -> lv.getChildCount() == 6);
		assertTrue(texts(lv).containsAll(List.of("性别", "生日", "个性签名")));
		// The avatar in row 0 and rows 1 and 2 hand their clicks to the host activity itself.
		for (View v : new View[] {lv.getChildAt(0).findViewById(R.id.imageView), lv.getChildAt(1), lv.getChildAt(2)}) {
			assertSame(host, shadowOf(v).getOnClickListener());
		}
		((EditText) lv.findViewById(R.id.editText_name)).setText("张三");
		// Row 3 opens an input dialog, and the entered text must show in that row after the
		// positive button.
		lv.getChildAt(3).performClick();
		AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("请输入现居住地", shadowOf(d).getTitle());
		((EditText) shadowOf(d).getView()).setText(" 上海 ");
		d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper();
		assertTrue(texts(lv.getChildAt(3)).contains("上海"));
		// After every row is rebound, the name typed into editText_name must still be there.
		adapter.notifyDataSetChanged();
		ShadowLooper.idleMainLooper();
		assertEquals("张三", ((EditText) lv.findViewById(R.id.editText_name)).getText().toString());
	}

	@Test
	public void refreshListLoadsMoreAtTheEnd() throws Exception {
		MsgActivity host = open(MsgActivity.class);
		RefreshListView lv = new RefreshListView(host, null);
		// The counter sits in an array so the anonymous listener can increment it.
		int[] calls = {0};
		lv.setOnRefreshListener(new OnRefreshListener() {
			public void onLoadMoring() {
				calls[0]++;
			}
		});
		show(host, lv, new ArrayAdapter<>(host, android.R.layout.simple_list_item_1, List.of("a", "b")));
		// With only two rows, reaching the idle state must not ask for more.
		lv.onScrollStateChanged(lv, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
		assertEquals(0, calls[0]);
		show(host, lv, new ArrayAdapter<>(host, android.R.layout.simple_list_item_1, Collections.nCopies(60, "row")));
		// With 60 rows and the last one selected, the next idle state calls onLoadMoring once, and
		// the fling that follows must not call it again.
		lv.setSelection(59);
		ShadowLooper.idleMainLooper();
		lv.onScrollStateChanged(lv, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
		lv.onScrollStateChanged(lv, AbsListView.OnScrollListener.SCROLL_STATE_FLING);
		assertEquals(1, calls[0]);
		// The last adapter position is the footer view the list adds. Its bottom padding is 0
		// while loading and becomes negative after onRefreshFinish.
		View footer = lv.getAdapter().getView(lv.getCount() - 1, null, lv);
		assertEquals(0, footer.getPaddingBottom());
		lv.onRefreshFinish();
		assertTrue(footer.getPaddingBottom() < 0);
	}
}
