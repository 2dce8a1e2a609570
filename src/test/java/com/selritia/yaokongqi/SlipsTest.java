/*
 * Covers separate behaviours that are easy to break: logout forgetting the token, a screen rebuilt
 * from saved state restoring the user from preferences, the team screen's statement button, and
 * ScrollButtonsView laying out buttons and logging the clicked index.
 */
package com.selritia.yaokongqi;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.easemob.chatuidemo.DemoApplication;
import com.selritia.suanqiezi.ConstantValue;
import com.selritia.suanqiezi.activity.login.LoginActivity;
import com.selritia.suanqiezi.activity.login.WelcomeActivity;
import com.selritia.suanqiezi.activity.setting.FeedbackActivity;
import com.selritia.suanqiezi.activity.setting.PersonalInfoActivity;
import com.selritia.suanqiezi.activity.setting.TeamActivity;
import com.selritia.suanqiezi.model.UserModel;
import com.selritia.suanqiezi.ui.ScrollButtonsView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLog;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** 第一次提交中阻断功能的笔误（issue 7）。 */
public class SlipsTest extends AppTest {

	@Test
	public void logoutForgetsTokenSoNextStartAsksToSignIn() throws Exception {
		signIn("13900000001", "pw1");
		PersonalInfoActivity info = open(PersonalInfoActivity.class);
		info.findViewById(R.id.button).performClick();
		assertEquals(LoginActivity.class.getName(), nextStarted(info).getComponent().getClassName());
		// Logout stores tokenid as an empty string instead of removing it; the null default would
		// show a removal.
		assertEquals("", context().getSharedPreferences(ConstantValue.SHAREPREFERNCE_KEY, Context.MODE_PRIVATE)
				.getString("tokenid", null));
		WelcomeActivity welcome = open(WelcomeActivity.class);
		// The empty token then makes the next start go to login.
		assertEquals(LoginActivity.class.getName(), nextStarted(welcome).getComponent().getClassName());
	}

	@Test // 进程被杀后重建的界面在 init() 之前从偏好设置取回用户（issue 11）
	public void rebuiltScreenTakesUserFromPreferences() throws Exception {
		signIn("13900000001", "pw1");
		// Values the rebuilt screen must restore: nickname, signature and the three control URLs.
		context().getSharedPreferences(ConstantValue.SHAREPREFERNCE_KEY, Context.MODE_PRIVATE).edit()
				.putString("NickName", "小王").putString("Signature", "一路向西")
				.putString("URL1", "u1").putString("URL2", "u2").putString("URL3", "u3").commit();
		DemoApplication.getInstance().setUser(null);
		// setup with a Bundle starts the activity as if restoring saved state, while the in-memory
		// user is null.
		FeedbackActivity f = Robolectric.buildActivity(FeedbackActivity.class).setup(new Bundle()).get();
		((EditText) f.findViewById(R.id.editText)).setText("很好用");
		f.findViewById(R.id.button_right).performClick();
		// The feedback succeeds only if the user was restored, and the restored model is then
		// checked field by field.
		assertEquals("反馈意见发送成功", waitForToast());
		UserModel user = DemoApplication.getInstance().getUser_2();
		assertEquals("小王", user.getAccountinfo().getNickname());
		assertEquals("一路向西", user.getAccountinfo().getSignature());
		assertEquals(Arrays.asList("u1", "u2", "u3"), Arrays.asList(user.getControlUrls().getUrl1(),
				user.getControlUrls().getUrl2(), user.getControlUrls().getUrl3()));
	}

	@Test
	public void teamScreenOpensWithStatementButton() throws Exception {
		signIn("13900000002", "pw2");
		TeamActivity team = open(TeamActivity.class, new Intent().putExtra("teamId", "T1001"));
		Button statement = team.findViewById(R.id.button_statment);
		// The statement button must be visible and labelled with the statement string.
		assertEquals(View.VISIBLE, statement.getVisibility());
		assertEquals(team.getString(R.string.statement), statement.getText().toString());
	}

	@Test
	public void scrollButtonsShowsListAndLogsIndexOnClick() {
		ScrollButtonsView view = new ScrollButtonsView(context());
		Button[] buttons = {new Button(context()), new Button(context()), new Button(context())};
		// setArray places the buttons inside a LinearLayout that becomes the view's first child.
		view.setArray(Arrays.asList(buttons));
		LinearLayout list = (LinearLayout) view.getChildAt(0);
		assertEquals(3, list.getChildCount());
		buttons[2].performClick();
		// Clicking the third button logs "tag = 2" under the tag ScrollButtonsView, so the logged
		// index is zero-based.
		assertTrue(ShadowLog.getLogsForTag("ScrollButtonsView").stream().anyMatch(l -> l.msg.equals("tag = 2")));
	}
}
