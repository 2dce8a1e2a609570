/*
 * Drives the app from WelcomeActivity through whatever screens it starts by itself, under
 * Robolectric with native graphics. The backend starts first, and the HTTP proxy properties point
 * at its port so every app request reaches it. Each hop runs the main looper in real time and then
 * builds the activity the last screen asked for. The final screen's visible text is printed and
 * its decor view is rendered to a PNG.
 */
package com.selritia.yaokongqi;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.selritia.suanqiezi.activity.login.WelcomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import stub.backend.Backend;

import static org.robolectric.Shadows.shadowOf;

/**
 * 启动：在 Robolectric（宿主）中像手机一样运行应用，不是测试（mvn -Pstart test）。
 * 后台替身在本机空闲端口上启动，应用经代理设置指向它；从 WelcomeActivity 开始，
 * 宿主只负责打开应用请求启动的界面，不点击、不输入。最后打印到达的界面和其上的文字，并截图到 target/。
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

	@Test
	public void start() throws Exception {
		Backend backend = Backend.start();
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(backend.port()));
		Activity activity = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
		// At most 20 hops, so screens that keep starting one another cannot run forever.
		for (int step = 0; step < 20; step++) {
			// Each hop waits the welcome delay plus 500 ms, long enough for WelcomeActivity's
			// timed jump and for background requests to come back.
			run(Duration.ofMillis(WelcomeActivity.WELCOME_WAIT_TIME + 500));
			Intent next = shadowOf(activity).getNextStartedActivity();
			// No intent, or an implicit one without a component, means the app has settled on this
			// screen.
			if (next == null || next.getComponent() == null) {
				break;
			}
			// asSubclass throws ClassCastException if the named class is not an Activity.
			Class<? extends Activity> cls = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
			activity = Robolectric.buildActivity(cls, next).setup().get();
		}
		run(Duration.ofMillis(500));
		View root = activity.getWindow().getDecorView();
		System.out.println("screen: " + activity.getClass().getSimpleName());
		print(root);
		// The size comes from the laid-out decor view, and NATIVE graphics mode makes draw produce
		// real pixels.
		Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		File file = new File("target/start-" + activity.getClass().getSimpleName() + ".png");
		try (FileOutputStream out = new FileOutputStream(file)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("screenshot: " + file.getAbsolutePath());
		backend.stop();
	}

	/** 让主线程按真实时间运行，后台请求在此期间完成。 */
	private static void run(Duration time) throws InterruptedException {
		// Each pass advances the main looper clock by 10 ms and sleeps 10 ms of real time, keeping
		// both clocks roughly in step. The final idle runs anything still due.
		long end = System.currentTimeMillis() + time.toMillis();
		while (System.currentTimeMillis() < end) {
			ShadowLooper.idleMainLooper(10, java.util.concurrent.TimeUnit.MILLISECONDS);
			Thread.sleep(10);
		}
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static void print(View view) {
		// Views that are invisible or gone are skipped together with their whole subtree.
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView) {
			TextView text = (TextView) view;
			// Empty text falls back to the hint in parentheses, printed as (null) when there is no
			// hint; EditText and Button also count as TextView here.
			String s = text.getText().length() > 0 ? text.getText().toString() : "(" + text.getHint() + ")";
			System.out.println("  " + view.getClass().getSimpleName() + ": " + s);
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				print(((ViewGroup) view).getChildAt(i));
			}
		}
	}
}
