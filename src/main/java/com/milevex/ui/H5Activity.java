/*
 * Shows a web page as the whole content of the screen. start puts a title and a target address
 * into the intent. getContentView sets that title and loads the address in a new WebView with
 * JavaScript turned on.
 */
package com.milevex.ui;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.milevex.mvp.BasePersenter;

/**
 * @descr H5界面：显示 target 地址的网页（培训里服务端配置的模块、扫描到的网址）
 */
@Route(path = "/app/h5/activity")
public class H5Activity extends BaseActivity {
    private WebView webView;

    public static void start(Context context, String title, String target) {
        Intent intent = new Intent(context, H5Activity.class);
        intent.putExtra("title", title);
        intent.putExtra("target", target);
        context.startActivity(intent);
    }

    @Override
    public View getContentView() {
        setTitle(getIntent().getStringExtra("title"));
        webView = new WebView(this);
        webView.getSettings().setJavaScriptEnabled(true);
        // A plain WebViewClient keeps link navigation inside this WebView instead of handing the
        // link to another app.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(getIntent().getStringExtra("target"));
        return webView;
    }

    @Override
    protected BasePersenter createPresent() {
        return null;
    }

    @Override
    public void clickLeftButton() {
        finish();
    }
}
