/*
 * Hosts four pages in one container and switches between them by showing one and hiding the rest.
 * On first creation it adds all four with the tags "0" to "3" and shows only page 0. After a
 * restore it looks the pages up by those tags and shows the saved currentIndex again. It also
 * registers itself with DemoApplication and the activity stack and starts the web, scan and
 * message screens. Scan results become a request whose reply, through onHttpRequestFinished,
 * either opens a team page or fills the message text.
 */
package com.easemob.chatuidemo.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.TextView;

import com.easemob.chatuidemo.DemoApplication;
import com.selritia.suanqiezi.activity.BaseActivity;
import com.selritia.suanqiezi.activity.setting.MsgActivity;
import com.selritia.suanqiezi.activity.setting.TeamActivity;
import com.selritia.suanqiezi.api.home.CodeRequest;
import com.selritia.suanqiezi.interf.HttpRequestListener;
import com.selritia.suanqiezi.model.BindTeam;
import com.selritia.suanqiezi.model.MessageModel;
import com.selritia.xiaoyaokongqi.ActiivtyStack;
import com.selritia.xiaoyaokongqi.WebActivity;
import com.selritia.yaokongqi.R;

import java.util.List;

/**
 * 主界面：遥控器、首页、团队控管、发现四个页面，底部按钮切换
 */
public class MainActivity extends FragmentActivity implements HttpRequestListener {
	/**
	 * Request codes that tell onActivityResult which started screen is returning.
	 */
	private static final int SCANNING_REQUEST_CODE = 0;
	private static final int WEB_REQUEST_CODE = 1;

	public boolean isConflict = false;
	public TextView textView_message;
	private ControlFragment controlFragment;
	/**
	 * Page order is fixed: index 0 is the control page, and the tab tags and currentIndex use the
	 * same indexes.
	 */
	private Fragment[] fragments;
	/**
	 * Index of the visible page; it is saved across recreation and used by webback.
	 */
	private int currentIndex;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		// Lets code that only holds the application reach this screen.
		DemoApplication.getInstance().mainActivity = this;
		ActiivtyStack.getScreenManager().pushActivity(this);

		controlFragment = new ControlFragment();
		fragments = new Fragment[] { controlFragment, new WebFragment1(),
				new WebFragment(), new FindFragment() };
		if (savedInstanceState != null) {
			// 重建：恢复登录用户，取回 FragmentManager 已恢复的页面，显示原来的页面
			BaseActivity.restoreUser(this);
			for (int i = 0; i < fragments.length; i++) {
				// The fragment manager has already re-added the saved pages, so the new instances
				// made above are swapped for the restored ones; the tags must match those used in
				// add.
				fragments[i] = getSupportFragmentManager().findFragmentByTag(String.valueOf(i));
			}
			// Must point at the restored page, or onPostCreate would call initXG on a fresh
			// instance that was never added.
			controlFragment = (ControlFragment) fragments[0];
			// Restores both visibility and currentIndex; for example, if page 2 was showing when
			// saved, show(2) shows page 2 and hides pages 0, 1 and 3.
			show(savedInstanceState.getInt("currentIndex"));
			return;
		}
		// 全部添加，只显示遥控器
		FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
		for (int i = 0; i < fragments.length; i++) {
			ft.add(R.id.fragment_container, fragments[i], String.valueOf(i));
			// Every page except index 0 starts hidden, so the control page is what the user first
			// sees.
			if (i > 0) {
				ft.hide(fragments[i]);
			}
		}
		ft.commit();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putInt("currentIndex", currentIndex);
	}

	@Override
	protected void onPostCreate(Bundle savedInstanceState) {
		// onPostCreate runs after onCreate and onStart, so the control page is attached by the
		// time push registration runs.
		super.onPostCreate(savedInstanceState);
		// 遥控器页面已创建，注册推送
		controlFragment.initXG();
	}

	/** 底部按钮，tag 为页面序号 **/
	public void onTabClicked(View view) {
		// The tag must be a string holding a page index; a non-numeric tag throws
		// NumberFormatException, and an index outside 0 to 3 hides every page.
		show(Integer.parseInt((String) view.getTag()));
	}

	private void show(int index) {
		FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
		for (int i = 0; i < fragments.length; i++) {
			if (i == index) {
				ft.show(fragments[i]);
			} else {
				ft.hide(fragments[i]);
			}
		}
		ft.commit();
		// Recorded after the commit is queued, so webback and onSaveInstanceState use the new
		// page.
		currentIndex = index;
	}

	public boolean getCurrentAccountRemoved() {
		return false;
	}

	public void web(String url, String title) {
		startActivityForResult(new Intent(this, WebActivity.class).putExtra("url", url)
				.putExtra("title", title), WEB_REQUEST_CODE);
	}

	public void chat() {
		startActivity(new Intent(this, MsgActivity.class));
	}

	/** 扫描订单二维码 **/
	public void code() {
		// Starts an external scanner through an implicit intent; its result returns to
		// onActivityResult under SCANNING_REQUEST_CODE.
		startActivityForResult(new Intent("com.google.zxing.client.android.SCAN"),
				SCANNING_REQUEST_CODE);
	}

	/** 回到遥控器 **/
	public void back() {
		show(0);
	}

	/**
	 * Passes the back action to the page now showing, which must be a BaseFragment or the cast
	 * fails.
	 */
	public void webback() {
		((BaseFragment) fragments[currentIndex]).webBack();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == SCANNING_REQUEST_CODE && resultCode == RESULT_OK) {
			// The scanned text is sent as the order id together with the logged-in user's token;
			// this requires setUser to have been called.
			String oid = data.getStringExtra("SCAN_RESULT");
			String tokenid = DemoApplication.getInstance().getUser_2().getTokenid();
			new CodeRequest(this).execute(new String[] { tokenid, oid });
		} else if (requestCode == WEB_REQUEST_CODE && resultCode == 999) { // 网页中的聊天链接
			chat();
		}
	}

	@Override
	public void onHttpRequestFinished(Object obj) {
		// A BindTeam reply means binding succeeded; its number, title and date become the teamId,
		// title and date extras of TeamActivity.
		if (obj instanceof BindTeam) { // 绑定成功，进入团队
			BindTeam team = (BindTeam) obj;
			startActivity(new Intent(this, TeamActivity.class)
					.putExtra("teamId", team.getTeamNo())
					.putExtra("title", team.getTeamTitle())
					.putExtra("date", team.getPdate()));
		} else if (obj instanceof List) { // 最新消息的标题
			// Any other List reply is treated as MessageModel items; for example, titles "A" and
			// "B" build "A\nB\n", which trim turns into "A\nB".
			StringBuilder sb = new StringBuilder();
			for (Object o : (List) obj) {
				sb.append(((MessageModel) o).getTitle()).append('\n');
			}
			textView_message.setText(sb.toString().trim());
		}
	}
}
