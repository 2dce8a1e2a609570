/*
 * Shows a web page named by the "url" intent extra, with the "title" extra in the header, back and
 * refresh buttons, and a progress bar. The WebViewClient handles every link itself. One custom
 * prefix returns the link to the caller with result code 999 and closes; another is split into
 * share fields and opens a share dialog. Only http links load in place. The back key and the back
 * button both go through webBack, which closes on two fixed pages and otherwise walks the WebView
 * history.
 */
package com.selritia.xiaoyaokongqi;

import android.content.Intent;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;

import com.selritia.suanqiezi.activity.BaseActivity;
import com.selritia.yaokongqi.R;

import java.net.URLDecoder;

public class WebActivity extends BaseActivity {
	private Button button_left, button_right, button_refresh;
	private String title, url;

	private ProgressBar progressBar;
	private WebView webView;

	private Handler mHandler = new Handler();

	@Override
	public void onHttpRequestFinished(Object obj) {
	}

	@Override
	public void setContentLayout() {
		setContentView(R.layout.activity_web);
	}

	@Override
	public void init() {
		title = getIntent().getStringExtra("title");

		v_title = (TextView) findViewById(R.id.v_title);
		v_title.setText(title);

		// back btn
		button_left = (Button) findViewById(R.id.button_left);
		button_left.setVisibility(View.VISIBLE);
		button_left.setText(R.string.back);
		button_left.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				webBack();
			}
		});

		// refresh btn
		button_right = (Button) findViewById(R.id.button_right);
		button_right.setVisibility(View.VISIBLE);
		button_right.setText(R.string.refresh);
		button_right.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// 刷新时从网络取，不用缓存
				webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
				loadDataFromUrl(url);
			}
		});

		button_refresh = (Button) findViewById(R.id.button_refresh);

		// web view
		progressBar = (ProgressBar) findViewById(R.id.progressBar);
		progressBar.setMax(100);

		webView = (WebView) findViewById(R.id.webView1);
		webView.setVerticalScrollBarEnabled(false);
		webView.setVerticalFadingEdgeEnabled(false);
		webView.setVerticalScrollbarOverlay(false);
		webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);

		webView.setWebViewClient(new WebViewClient() {

			// Always returns true, so the WebView never navigates by itself. Links that match no
			// prefix and do not start with http are dropped.
			public boolean shouldOverrideUrlLoading(WebView view, final String url) {
				Log.v("","url ==== "+url);
				String msgText = url;
				if (msgText.startsWith("hltshare://www.shop.example/im/share")) {
					// The caller reads the full link from the "chat" extra under result code 999.
					setResult(999, new Intent().putExtra("chat", msgText));
					finish();
				} else if (msgText.startsWith("hltshare://www.shop.example/share")) {
					// The pipe is escaped because split takes a regex. A link of the form
					// prefix/T|C|I|U gives title, content, image and share URL. Any other count of
					// parts is ignored.
					String[] array = msgText.split("\\|");

					if (array != null && array.length == 4) {
						String s = array[0].replace("hltshare://www.shop.example/share/", "");
						// The one-argument decode uses the platform default charset.
						String ss = URLDecoder.decode(s);
						String s1 = URLDecoder.decode(array[1]);
						String s2 = URLDecoder.decode(array[2]);
						String s3 = URLDecoder.decode(array[3]);
						showShare(ss, s1, s2, s3);
					}
				} else {
					if (url.startsWith("http")){
						view.loadUrl(url);
					}
				}
				return true;
			}

		});

		// This is the important code
		// Without it loading progress will not work
		webView.setWebChromeClient(new WebChromeClient() {
			// The bar is shown on every update and hidden once loading reaches 100.
			public void onProgressChanged(WebView view, int newProgress) {
				progressBar.setVisibility(View.VISIBLE);

				if (newProgress == 100) {
					progressBar.setVisibility(View.GONE);
				} else {
					progressBar.setProgress(newProgress);
				}
			}
		});

		WebSettings settings = webView.getSettings();
		settings.setJavaScriptEnabled(true);

		settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
		settings.setUseWideViewPort(true);
		settings.setLoadWithOverviewMode(true);
		// This second call overrides SINGLE_COLUMN, so NORMAL is the layout in effect.
		settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
		// Cached copies are used first; only the refresh button switches to network-only.
		settings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);

		progressBar = (ProgressBar) findViewById(R.id.progressBar);

		url = getIntent().getStringExtra("url");

		// With no URL, a toast asks the user to retry, and a retry button appears with the
		// activity as its listener.
		if (url != null) {
			loadDataFromUrl(url);
		} else {
			Toast.makeText(this, "无法打开网页,请重试", Toast.LENGTH_SHORT).show();

			button_refresh.setVisibility(View.VISIBLE);
			button_refresh.setOnClickListener(this);
		}
	}

	/**
	 * Several setters run more than once; the last call wins. A null image falls back to a fixed
	 * logo, and a null share URL falls back to the site root for the title and site links.
	 */
	private void showShare(String title, String content, String image, String shareUrl) {
		ShareSDK.initSDK(this);
		OnekeyShare oks = new OnekeyShare();
		oks.setText(content);
		oks.setTitle(title);
		oks.setTitleUrl(shareUrl == null ? "http://www.shop.example" : shareUrl);
		if (image != null)
			oks.setImageUrl(image);

		oks.setText(content);
		oks.setTitle(title);
		oks.setTitleUrl(shareUrl == null ? "http://www.shop.example" : shareUrl);
		if (image != null)
			oks.setImageUrl(image);
		else {
			oks.setImageUrl("http://www.shop.example/static/images/login-logo.png");
		}
		oks.setSite(getString(R.string.app_name_suanqiezi));
		oks.setSiteUrl(shareUrl == null ? "http://www.shop.example" : shareUrl);

		oks.setText(content);

		oks.setText(content);
		oks.setUrl(shareUrl);
		oks.setTitle(title);
		if (image != null)
			oks.setImageUrl(image);

		// Longer text is cut to its first 69 characters. 100 characters become 69, and exactly 70
		// stay whole.
		String s = content.length() > 70 ? content.substring(0, 69) : content;
		oks.setText(s);
		if (image != null)
			oks.setImageUrl(image);
		oks.show(this);
	}

	/**
	 * 加载网页内容
	 */
	private void loadDataFromUrl(String url) {
		// Null and non-http addresses are ignored without any message.
		if (url != null && url.startsWith("http"))
			webView.loadUrl(url);
	}

	@Override
	public void onClickEvent(View view) {
		// Hides the retry button and tries the stored URL again. If that URL is still null,
		// nothing loads.
		button_refresh.setVisibility(View.GONE);

		loadDataFromUrl(url);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean handled = false;
		// The back key is always consumed here, so it never reaches the default handling that
		// would close the activity directly.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			webBack();
			handled = true;
		} else
			handled = super.onKeyDown(keyCode, event);
		return handled;
	}

	private void webBack() {
		String webUrl = webView.getUrl();
		String url1 = "http://www.shop.example/s/default/main/index.jsp";
		String url2 = "http://www.shop.example/control";
		// The two fixed pages count as start pages: back closes the activity there instead of
		// stepping through the history.
		if (webUrl != null && (webUrl.contains(url1) || webUrl.contains(url2)))
			finish();
		else if (webView.canGoBack())
			webView.goBack();
		else
			finish();
	}

}
