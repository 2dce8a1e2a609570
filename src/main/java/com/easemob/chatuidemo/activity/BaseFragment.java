/*
 * Hosts a WebView for subclasses. onActivityCreated calls initView, which a subclass overrides to
 * assign webView and progressBar and then call init with a start URL. init styles the view, routes
 * every link through its own client, shows page progress and loads the URL. Share links open a
 * ShareSDK dialog, and webBack steps back through page history.
 */
package com.easemob.chatuidemo.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebSettings.LayoutAlgorithm;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;

import com.easemob.chatuidemo.DemoApplication;
import com.selritia.suanqiezi.utils.PromptManager;
import com.selritia.yaokongqi.R;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.net.URLDecoder;

public abstract class BaseFragment extends Fragment{
    protected FragmentActivity context;
    protected FragmentActivity activity;
    public WebView webView;
    ImageLoader imageLoader;
    protected ProgressBar progressBar;
    
    protected DemoApplication sa;

    @Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		initView();
	}

    protected void initView(){};
    /**
     * Precondition: webView and progressBar must already be assigned. A null url sets everything
     * up without loading a page.
     */
    @SuppressLint("SetJavaScriptEnabled")
	protected void init(String url){
    	webView.setVerticalScrollBarEnabled(false);
    	webView.setVerticalFadingEdgeEnabled(false);
    	webView.setVerticalScrollbarOverlay(false);
    	webView.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);  
    	// Every path returns true, so the WebView never navigates on its own. http links are
    	// reloaded by hand, the two share prefixes are handled here, and any other scheme is
    	// dropped.
    	webView.setWebViewClient(new WebViewClient() {
        	@Override
        	public boolean shouldOverrideUrlLoading(WebView view, String msgText) {
        		Log.v("", "url ==== "+msgText);
        		if(msgText.startsWith("hltshare://www.portal-host.example/im/share")){
        			// Hands the full link back under result code 999 and extra key chat, then
        			// closes the host activity.
        			getActivity().setResult(999, new Intent().putExtra("chat", msgText));
        			getActivity().finish();
        			return true;
        		}
        		
        		// share link: "<prefix>/<title>|<content>|<image>|<url>", each part URL-encoded
        		if(msgText.startsWith("hltshare://www.portal-host.example/share")){
        			String[] array = msgText.split("\\|");
        			// Links with the wrong number of parts are consumed and ignored; for example,
        			// three '|'-separated parts return here without sharing.
        			if(array == null || array.length != 4){
        				return true;
        			}
        			
        			// Only the first part carries the prefix: prefix + "/My%20Title" leaves
        			// My%20Title, which is decoded below to My Title.
        			String s = array[0].replace("hltshare://www.portal-host.example/share"+"/", "");
						String ss = URLDecoder.decode(s);
						String s1 = URLDecoder.decode(array[1]);
						String s2 = URLDecoder.decode(array[2]);
						String s3 = URLDecoder.decode(array[3]);
        			showShare(ss, s1, s2, s3);
        			
        			return true;
        		}
        		
        		if(msgText.startsWith("http")){
        			view.loadUrl(msgText);
				}
        		return true;
        	}
		});
    	webView.setWebChromeClient(new WebChromeClient() {
			@Override
			public void onProgressChanged(WebView view, int newProgress) {
				// The bar is shown on every update and hidden at 100, so it reappears whenever a
				// new page starts loading.
				progressBar.setVisibility(View.VISIBLE);
				if (newProgress == 100) {
					progressBar.setVisibility(View.GONE);
				} else {
					progressBar.setProgress(newProgress);
				}
			}
		});
    	
        WebSettings set = webView.getSettings();
        set.setJavaScriptEnabled(true);
        set.setLayoutAlgorithm(LayoutAlgorithm.SINGLE_COLUMN);  
        set.setUseWideViewPort(true);  
        // 缩放至屏幕大小  
        set.setLoadWithOverviewMode(true);
        // This later call replaces SINGLE_COLUMN above, so NORMAL is the layout in effect.
        set.setLayoutAlgorithm(LayoutAlgorithm.NORMAL);
        // Cached pages are used whenever present, even if expired; the network is used only when
        // nothing is cached.
        set.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        if(url != null) loadDataFromUrl(url);
    }
    
    
    private void showShare(String title, String content, String image, String shareUrl) {
		ShareSDK.initSDK(getActivity());
		OnekeyShare oks = new OnekeyShare();
		oks.setText(content);
		oks.setTitle(title);
		oks.setTitleUrl(shareUrl == null? "http://www.portal-host.example" : shareUrl);
		if(image != null) oks.setImageUrl(image);
		
		oks.setText(content);
		oks.setTitle(title);
		oks.setTitleUrl(shareUrl == null? "http://www.portal-host.example" : shareUrl);
		if(image != null){
			oks.setImageUrl(image);
		}else{
			oks.setImageUrl("http://www.portal-host.example/static/images/login-logo.png");
		}
		
		oks.setSite(getString(R.string.app_name_suanqiezi));
		oks.setSiteUrl(shareUrl == null? "http://www.portal-host.example" : shareUrl);
		
		oks.setText(content);
		oks.setUrl(shareUrl);
		oks.setTitle(title);
		
		if(image != null) oks.setImageUrl(image);
		// Content longer than 70 characters is cut to its first 69: 100 characters give 69, while
		// exactly 70 stay whole.
		oks.setText((content.length()>70? content.substring(0, 69) : content));
		if(image != null) oks.setImageUrl(image);
		// 启动分享GUI
		oks.show(getActivity());
		
	}
    
    

    public void loadDataFromUrl(String url) {
		// Anything not starting with http is ignored without notice; https passes this test.
		if(url.startsWith("http"))
			webView.loadUrl(url);
	}
    
    
    public void webBack(){
    	if(webView.canGoBack()){
    		webView.goBack();
    	}else{
    		PromptManager.showExitSystem(getActivity());
    	}
    }
}
