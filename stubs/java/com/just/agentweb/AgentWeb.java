// Stand-in for AgentWeb 4 (com.just.agentweb), which no registry serves: a small replacement written
// from the app's callers. A plain WebView (JavaScript and DOM storage on) added to the parent given,
// with the app's WebViewClient and a plain WebChromeClient. The app only loads its own asset pages,
// so the indicator, error view, security type, UI controller and URL policy it sets are taken and not
// acted on.
package com.just.agentweb;

import android.app.Activity;
import android.view.ViewGroup;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.alibaba.fastjson.JSON;

/**
 * The Builder collects the parent, its insert index, the layout params and the WebViewClient;
 * createAgentWeb then makes one WebView, adds it to that parent and wraps both, so
 * setAgentWebParent must be called before it or addView meets a null parent. The inner helpers all
 * act on that one WebView: quickCallJs writes each argument as a JSON string before evaluating the
 * call, and onDestroy takes the view out of its parent before destroying it.
 */
public class AgentWeb {
    private final ViewGroup parent;
    private final WebView webView;

    private AgentWeb(ViewGroup parent, WebView webView) {
        this.parent = parent;
        this.webView = webView;
    }

    public static Builder with(Activity activity) {
        return new Builder(activity);
    }

    public AgentWeb ready() {
        return this;
    }

    public AgentWeb go(String url) {
        webView.loadUrl(url);
        return this;
    }

    public WebCreator getWebCreator() {
        return new WebCreator();
    }

    public JsAccessEntrace getJsAccessEntrace() {
        return new JsAccessEntrace();
    }

    public WebLifeCycle getWebLifeCycle() {
        return new WebLifeCycle();
    }

    public enum SecurityType {
        STRICT_CHECK
    }

    public class WebCreator {
        public WebView getWebView() {
            return webView;
        }
    }

    public class JsAccessEntrace {
        /** Evaluates method("arg", …) in the page, each argument a JavaScript string. */
        public void quickCallJs(String method, ValueCallback<String> callback, String... params) {
            StringBuilder script = new StringBuilder(method).append('(');
            for (int i = 0; i < params.length; i++) {
                if (i > 0) script.append(',');
                script.append(JSON.toJSONString(params[i]));
            }
            webView.evaluateJavascript(script.append(')').toString(), callback);
        }
    }

    public class WebLifeCycle {
        public void onPause() {
            webView.onPause();
        }

        public void onResume() {
            webView.onResume();
        }

        public void onDestroy() {
            parent.removeView(webView);
            webView.destroy();
        }
    }

    public static class Builder {
        private final Activity activity;
        private ViewGroup parent;
        private int index;
        private ViewGroup.LayoutParams layoutParams;
        private WebViewClient webViewClient = new WebViewClient();

        private Builder(Activity activity) {
            this.activity = activity;
        }

        public Builder setAgentWebParent(ViewGroup parent, int index, ViewGroup.LayoutParams layoutParams) {
            this.parent = parent;
            this.index = index;
            this.layoutParams = layoutParams;
            return this;
        }

        public Builder useDefaultIndicator(int color, int heightDp) {
            return this;
        }

        public Builder setWebViewClient(WebViewClient client) {
            webViewClient = client;
            return this;
        }

        public Builder setSecurityType(SecurityType type) {
            return this;
        }

        public Builder setAgentWebUIController(AgentWebUIControllerImplBase controller) {
            return this;
        }

        public Builder setMainFrameErrorView(int layoutResId, int clickViewId) {
            return this;
        }

        public Builder setOpenOtherPageWays(DefaultWebClient.OpenOtherPageWays ways) {
            return this;
        }

        public Builder interceptUnkownUrl() {
            return this;
        }

        public AgentWeb createAgentWeb() {
            WebView webView = new WebView(activity);
            WebSettings settings = webView.getSettings();
            settings.setJavaScriptEnabled(true);
            settings.setDomStorageEnabled(true);
            webView.setWebViewClient(webViewClient);
            webView.setWebChromeClient(new WebChromeClient());
            parent.addView(webView, index, layoutParams);
            return new AgentWeb(parent, webView);
        }
    }
}
