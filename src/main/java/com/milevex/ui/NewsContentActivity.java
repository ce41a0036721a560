/*
 * Shows the page at the url extra in a WebView under the title extra; the back button closes the
 * screen.
 */
package com.milevex.ui;

import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.milevex.mvp.BasePersenter;

/**
 * @descr 资讯详情：显示文章页 url（extras：title、url、image、des）
 */
public class NewsContentActivity extends BaseActivity {

    @Override
    public View getContentView() {
        setTitle(getIntent().getStringExtra("title"));
        WebView webView = new WebView(this);
        // A plain client keeps link taps inside this view. JavaScript stays at the WebView
        // default, which is off.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(getIntent().getStringExtra("url"));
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
