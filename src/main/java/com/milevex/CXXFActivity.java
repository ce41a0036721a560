/*
 * Shows a credit-query web page in a WebView, taking its address from the launching intent's "url"
 * extra. onCreate finds the views and calls LoadingWebView, which enables JavaScript, starts the
 * load and installs two clients. MWebViewClient drives the loading indicator from the page start,
 * finish and error callbacks. MyChromeClient switches between the WebView and a tappable error
 * panel based on the page title. The title-bar left button and the hardware back key both step
 * back through the WebView history before closing the activity.
 */
package com.milevex;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;

import com.milevex.mvp.BasePersenter;
import com.milevex.ui.BaseActivity;
import com.umeng.analytics.MobclickAgent;

public class CXXFActivity extends BaseActivity{
	private WebView wview;
	
	private String weburl;
	private RelativeLayout rl_net_error;
	
	private MWebViewClient client;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		wview = (WebView)findViewById(R.id.mwebview);
		
		rl_net_error = (RelativeLayout)findViewById(R.id.rl_net_error);
		rl_net_error.setOnClickListener(this);
		
		setTitle("学分查询");
		
		// The start address is also kept in weburl so that clickLeftButton can tell whether the
		// WebView is still on the first page.
		weburl = getIntent().getExtras().getString("url");
		
		System.out.println("=========="+weburl);
		
		LoadingWebView(weburl);
	}
	
	@SuppressLint("SetJavaScriptEnabled")
	private void LoadingWebView(String url){
		wview.getSettings().setJavaScriptEnabled(true);
		wview.requestFocus();
		client = new MWebViewClient();
		MyChromeClient wvcc = new MyChromeClient();
		// The first page is loaded by calling the client's override directly, which calls loadUrl
		// and returns true. The same client is then registered, so later link clicks also load
		// inside this WebView.
		client.shouldOverrideUrlLoading(wview, url);
		wview.setWebViewClient(client);
		wview.setWebChromeClient(wvcc);
	}
	
	@Override
	public void clickLeftButton() {
		try{
			// Closes at once when the WebView is still on the start page or there is no start
			// address. Only a page reached from the start page is backed out of, and any exception
			// also ends in finish().
			if(wview!=null&&!TextUtils.isEmpty(weburl)){
				if(!weburl.equals(wview.getUrl())){
					if(wview.canGoBack())
						wview.goBack();
					else
						finish();
				}else{
					finish();
				}
			}else{
				finish();
			}
		}catch(Exception e){
			finish();
		}
		
	}
	
	@Override
	protected BasePersenter createPresent() {
		return null;
	}

	@Override
	public View getContentView() {
		View childContent = View.inflate(this,R.layout.home_webview,null);
		return childContent;
	}
	
	
	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch(v.getId()){
		case R.id.rl_net_error:
			// A tap on the error panel reloads the current page. onReceivedTitle then decides
			// again which view to show.
			wview.reload();
			break;
		}
	}
	
	 /** 使用来回退网页 */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Every back key-down is consumed: history goes back one page if it can, otherwise the
        // activity closes. All other keys go to the base class.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getAction() == KeyEvent.ACTION_DOWN
                && KeyEvent.KEYCODE_BACK == keyCode) {
            if (wview.canGoBack()) {
                wview.goBack();
                return true;
            } else {
                finish();
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }
	
    class MWebViewClient extends WebViewClient{
	
		
		@Override
	        public boolean shouldOverrideUrlLoading(WebView view, String url) {
	            view.loadUrl(url);
	            return true;
	        }
		
		@Override
		public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);
			
			// onPageStarted shows the loader and this hides it. onReceivedError hides it as well,
			// so a failed load does not leave the loader visible.
			setLeftLoad(View.GONE);
		}
		
		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon){
			super.onPageStarted(view, url, favicon);
			
			setLeftLoad(View.VISIBLE);
		}
		
		@Override
		public void onReceivedError(WebView view, int errorCode, String description, String failingUrl){
			super.onReceivedError(view, errorCode, description, failingUrl);
			
			setLeftLoad(View.GONE);
		}
    }
    
    class MyChromeClient extends WebChromeClient{
    	@Override
    	public void onReceivedTitle(WebView view, String title){
    		super.onReceivedTitle(view, title);
    		// Matches two not-found page titles. On a match the WebView is hidden and the error
    		// panel shown; any other title restores the WebView and hides the panel.
    		if(title.contains("找不到网页")||title.contains("找不到文件或目录")){
    			wview.setVisibility(View.GONE);
    			rl_net_error.setVisibility(View.VISIBLE);
    		}else{
    			wview.setVisibility(View.VISIBLE);
    			rl_net_error.setVisibility(View.GONE);
    		}
    		
    	}
    }
    
    @Override
	    public void onResume() {
	        super.onResume();
	        // The start and end calls pair with onPause, so analytics times this screen under one
	        // label.
	        MobclickAgent.onPageStart("查询学分");
	        MobclickAgent.onResume(this);
	    }
	    
	    @Override
	    public void onPause() {
	        super.onPause();
	        MobclickAgent.onPageEnd("查询学分");
	        MobclickAgent.onPause(this);
	    }
}
