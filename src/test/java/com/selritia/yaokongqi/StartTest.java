/*
 * On a fresh start, with no sign-in run and so no stored token, WelcomeActivity must launch
 * LoginActivity next.
 */
package com.selritia.yaokongqi;

import com.selritia.suanqiezi.activity.login.LoginActivity;
import com.selritia.suanqiezi.activity.login.WelcomeActivity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

public class StartTest extends AppTest {

	@Test
	public void firstStartWithoutTokenLeadsToLogin() throws Exception {
		WelcomeActivity welcome = open(WelcomeActivity.class);
		assertEquals(LoginActivity.class.getName(), nextStarted(welcome).getComponent().getClassName());
	}
}
