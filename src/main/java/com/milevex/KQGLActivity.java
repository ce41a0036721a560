/*
 * Shows the attendance page for the stored user id in a WebView. MWebViewClient keeps every link
 * inside the WebView and toggles the left loading indicator around each page load. MyChromeClient
 * swaps to the error panel when the page title matches a known error title, and tapping that panel
 * reloads. The back key and the left button walk the WebView history before finishing the
 * activity.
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

import com.milevex.util.PerferencesUtil;
import com.milevex.mvp.BasePersenter;
import com.milevex.ui.BaseActivity;
import com.umeng.analytics.MobclickAgent;

public class KQGLActivity extends BaseActivity {
	
	private WebView wview;
	private MWebViewClient client;
	private RelativeLayout rl_net_error;
	private String weburl;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// These views exist only in the home_webview layout, so findViewById finds them once that
		// layout is attached to the activity.
		wview = (WebView)findViewById(R.id.mwebview);
		rl_net_error = (RelativeLayout)findViewById(R.id.rl_net_error);
		rl_net_error.setOnClickListener(this);
		String userid=PerferencesUtil.getinstance(this).getString("userid", "");
		setTitle("考勤管理");
		weburl="http://app.learning.example/Attendance/Index/"+userid;
		LoadingWebView(weburl);
	}
	@SuppressLint("SetJavaScriptEnabled")
	private void LoadingWebView(String url){
		wview.getSettings().setJavaScriptEnabled(true);  
		wview.requestFocus(); //让webview获取焦点
		client = new MWebViewClient();
		MyChromeClient wvcc = new MyChromeClient();
		// Calling the override directly starts the first load, because it calls view.loadUrl on
		// the given URL.
		client.shouldOverrideUrlLoading(wview, url);
		wview.setWebViewClient(client);
		wview.setWebChromeClient(wvcc);
	} 
	
	class MWebViewClient extends WebViewClient {
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			view.loadUrl(url);
			return true;
		}

		@Override  
		public void onPageFinished(WebView view, String url) {  
			super.onPageFinished(view, url); 
			setLeftLoad(View.GONE);
		}   
		@Override  
		public void onPageStarted(WebView view, String url, Bitmap favicon) {  
			super.onPageStarted(view, url, favicon);  
			setLeftLoad(View.VISIBLE);
		}   
		@Override
		public void onReceivedError(WebView view, int errorCode,
				String description, String failingUrl) {
			super.onReceivedError(view, errorCode, description, failingUrl);
			// Errors hide the indicator too, otherwise it would stay visible when a page never
			// finishes.
			setLeftLoad(View.GONE);
		}
	}

	/**
	 * Finishes at once when the current page is the starting URL, even if history exists. For
	 * example, after opening a link it goes back one page, and from the start page it closes. Any
	 * exception also finishes.
	 */
	@Override
	public void clickLeftButton() {
		try {
			if(wview==null||TextUtils.isEmpty(weburl)){
				finish();
			}else{
				if(weburl.equals(wview.getUrl())){
					finish();
				}else{
					if(wview.canGoBack()){
					    wview.goBack();  
					}else{
						finish();
					}
				}
			}
		} catch (Exception e) {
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
		int id = v.getId();
		super.onClick(v);
		switch (id) {
		case R.id.rl_net_error:
			// Reloads the current page. The error panel hides only when the next title does not
			// match an error title.
			wview.reload();
			break;
		}
	}
	

	class MyChromeClient extends WebChromeClient {
		@Override
		public void onReceivedTitle(WebView view, String title) {
			super.onReceivedTitle(view, title);
			// Compares the title with two error-page titles; any other title shows the WebView
			// again.
			if(title.contains("找不到网页")||title.contains("找不到文件或目录")){
				wview.setVisibility(View.GONE);
				rl_net_error.setVisibility(View.VISIBLE);
			}else{
				wview.setVisibility(View.VISIBLE);
				rl_net_error.setVisibility(View.GONE);
			}
		}
	}
	
	/**
	 * A back key press is always consumed. It goes back one page while history exists and finishes
	 * otherwise, without the left button's check for the starting URL. Other keys go to the
	 * default handling.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {  
		boolean result = true;
		if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getAction() == KeyEvent.ACTION_DOWN){
			result = true;
			if (KeyEvent.KEYCODE_BACK == keyCode) {
				if(wview.canGoBack()){
				    wview.goBack();  
				}else{
					finish();
				}
			}
		}else{
			result = super.onKeyDown(keyCode, event);
		}
		return result;
	}
	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("考勤管理");
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("考勤管理");
		MobclickAgent.onPause(this);
	}
}
