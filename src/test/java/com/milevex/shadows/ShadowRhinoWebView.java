/*
 * loadUrl and evaluateJavascript post their work to the main looper, so results and client
 * callbacks arrive only when the test idles it. For an asset URL, load drops the old scope and
 * runs each script tag in order. run then builds a fresh Rhino scope lazily, from a small DOM
 * stub, an alert function and a bridge object for each registered interface. The scope page and
 * pageUrl are the shared state. The scope lasts until the next asset load, so interfaces added
 * after it was built show up only on the next page.
 */
package com.milevex.shadows;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.webkit.ConsoleMessage;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import org.mozilla.javascript.BaseFunction;
import org.mozilla.javascript.Context;
import org.mozilla.javascript.NativeJSON;
import org.mozilla.javascript.NativeObject;
import org.mozilla.javascript.RhinoException;
import org.mozilla.javascript.Scriptable;
import org.mozilla.javascript.ScriptableObject;
import org.mozilla.javascript.Undefined;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowWebView;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Scanner;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Test support: under Robolectric a WebView runs no script. This shadow runs the scripts of a page
 * from the app's assets (file:///android_asset/...) through Rhino, with the little of window and
 * document that the pages use, as the Android WebView would: javascript: URLs and
 * evaluateJavascript run in the page (the value comes back JSON-encoded), alert() reaches
 * WebChromeClient.onJsAlert, the @JavascriptInterface methods of objects added by
 * addJavascriptInterface can be called from the next page loaded, and onPageStarted,
 * onProgressChanged(100), onPageFinished and the ValueCallback arrive on the main looper. A test
 * does what a person does on a page by calling the page's own handler through evaluateJavascript.
 */
@Implements(WebView.class)
public class ShadowRhinoWebView extends ShadowWebView {

    private static final String ASSETS = "file:///android_asset/";
    private static final String JAVASCRIPT = "javascript:";
    /**
     * Group 1 is a double-quoted src right after "<script", and group 2 is the inline body. DOTALL
     * lets bodies span lines, and the lazy .*? stops at the first </script>.
     */
    private static final Pattern SCRIPT = Pattern.compile("<script(?:\\s+src=\"([^\"]*)\")?[^>]*>(.*?)</script>", Pattern.DOTALL);
    /**
     * window is the global scope. getElementById creates an element on first request and caches
     * it, so innerHTML written by page scripts is what a later evaluateJavascript reads back.
     */
    private static final String DOM = "var window = this;"
            + "var document = {body: {innerHTML: '', style: {}}, elements: {}, getElementById: function (id) {"
            + " return this.elements[id] || (this.elements[id] = {id: id, innerHTML: '', value: '', checked: false, style: {}});"
            + "}};";

    /**
     * The real WebView is the one passed to client callbacks and used for the assets.
     */
    @RealObject
    private WebView webView;
    /**
     * Insertion-ordered; adding a second object under the same name replaces the first.
     */
    private final Map<String, Object> interfaces = new LinkedHashMap<>();
    /**
     * null means the next run builds a fresh scope.
     */
    private Scriptable page;
    private String pageUrl = "about:blank";

    @Implementation
    @Override
    protected void loadUrl(String url, Map<String, String> additionalHttpHeaders) {
        // A javascript: URL runs in the current page with its value discarded, and returns before
        // super.loadUrl, so ShadowWebView never receives it.
        if (url.startsWith(JAVASCRIPT)) {
            onMainLooper(() -> run(url.substring(JAVASCRIPT.length())));
            return;
        }
        super.loadUrl(url, additionalHttpHeaders);
        // Only asset URLs are read and run; any other URL goes to ShadowWebView alone.
        if (url.startsWith(ASSETS)) {
            onMainLooper(() -> load(url));
        }
    }

    @Implementation
    @Override
    protected void evaluateJavascript(String script, ValueCallback<String> resultCallback) {
        // After ShadowWebView's own handling, the script runs on the main looper. The callback, if
        // given, receives the JSON string.
        super.evaluateJavascript(script, resultCallback);
        onMainLooper(() -> {
            String value = run(script);
            if (resultCallback != null) {
                resultCallback.onReceiveValue(value);
            }
        });
    }

    @Implementation
    @Override
    protected void addJavascriptInterface(Object object, String name) {
        super.addJavascriptInterface(object, name);
        // The object is bridged only when a scope is next built, in newPage.
        interfaces.put(name, object);
    }

    private void load(String url) {
        // pageUrl is set before any script runs, so alerts and errors report the new page, and
        // clearing page drops the old page's globals.
        pageUrl = url;
        page = null;
        WebViewClient client = getWebViewClient();
        if (client != null) {
            client.onPageStarted(webView, url, null);
        }
        String path = url.substring(ASSETS.length());
        Matcher script = SCRIPT.matcher(read(path));
        while (script.find()) {
            String src = script.group(1);
            // A src is resolved against the page's directory: for question/answer.html, src
            // "js/a.js" reads question/js/a.js. All scripts share one scope in document order.
            run(src == null ? script.group(2) : read(path.substring(0, path.lastIndexOf('/') + 1) + src));
        }
        WebChromeClient chrome = getWebChromeClient();
        if (chrome != null) {
            // Progress 100 and onPageFinished come only after every script has run.
            chrome.onProgressChanged(webView, 100);
        }
        if (client != null) {
            client.onPageFinished(webView, url);
        }
    }

    /** Runs a script in the page and returns its value as JSON, "null" when it fails. */
    private String run(String script) {
        // Context.enter binds Rhino to this thread; exit in finally unbinds it even when the
        // script fails.
        Context cx = Context.enter();
        try {
            // Level -1 makes Rhino interpret scripts instead of generating classes.
            cx.setOptimizationLevel(-1);
            cx.setLanguageVersion(Context.VERSION_ES6);
            // Built lazily, so a script evaluated before any asset load still runs against the DOM
            // stub.
            if (page == null) {
                page = newPage(cx);
            }
            // The completion value is stringified: "1+1" gives "2" and 'B' gives "\"B\"". An
            // undefined value or a function makes stringify return a non-String, and "null" comes
            // back.
            Object json = NativeJSON.stringify(cx, page, cx.evaluateString(page, script, pageUrl, 1, null), null, null);
            return json instanceof String ? (String) json : "null";
        } catch (RhinoException e) {
            // A script error goes to onConsoleMessage first. It is logged under "chromium" only
            // when there is no chrome client or the client returns false.
            ConsoleMessage message = new ConsoleMessage(e.getMessage(), pageUrl, e.lineNumber(), ConsoleMessage.MessageLevel.ERROR);
            WebChromeClient chrome = getWebChromeClient();
            if (chrome == null || !chrome.onConsoleMessage(message)) {
                Log.e("chromium", e.getMessage());
            }
            return "null";
        } finally {
            Context.exit();
        }
    }

    private Scriptable newPage(Context cx) {
        ScriptableObject scope = cx.initStandardObjects();
        // The DOM stub runs before page scripts, so window and document already exist for them.
        cx.evaluateString(scope, DOM, "dom", 1, null);
        scope.put("alert", scope, function(args -> {
            WebChromeClient chrome = getWebChromeClient();
            if (chrome != null) {
                // Only the first argument is shown, as a string, or "" with no arguments; the
                // JsResult's receiver does nothing.
                chrome.onJsAlert(webView, pageUrl, args.length > 0 ? Context.toString(args[0]) : "", new JsResult(result -> { }));
            }
            return null;
        }));
        for (Map.Entry<String, Object> entry : interfaces.entrySet()) {
            scope.put(entry.getKey(), scope, bridge(entry.getValue()));
        }
        return scope;
    }

    /** The object's @JavascriptInterface methods as page functions, whatever the class's access. */
    private static Scriptable bridge(Object target) {
        NativeObject object = new NativeObject();
        // getMethods lists only public methods, inherited ones included. setAccessible lets those
        // declared in a non-public class be invoked.
        for (Method method : target.getClass().getMethods()) {
            if (method.isAnnotationPresent(JavascriptInterface.class)) {
                method.setAccessible(true);
                object.put(method.getName(), object, function(args -> {
                    Class<?>[] types = method.getParameterTypes();
                    Object[] values = new Object[types.length];
                    for (int i = 0; i < types.length; i++) {
                        // A missing argument becomes undefined before conversion to the parameter
                        // type; extra arguments are ignored.
                        values[i] = Context.jsToJava(i < args.length ? args[i] : Undefined.instance, types[i]);
                    }
                    return method.invoke(target, values);
                }));
            }
        }
        return object;
    }

    private interface Body {
        /**
         * Lets the lambdas throw checked exceptions such as those from Method.invoke.
         */
        Object call(Object[] args) throws Exception;
    }

    private static BaseFunction function(Body body) {
        return new BaseFunction() {
            @Override
            public Object call(Context cx, Scriptable scope, Scriptable thisObj, Object[] args) {
                try {
                    // A thrown Java exception becomes a script error, which a page script may
                    // catch or which reaches run's catch.
                    return Context.javaToJS(body.call(args), scope);
                } catch (Exception e) {
                    throw Context.throwAsScriptRuntimeEx(e);
                }
            }
        };
    }

    private String read(String path) {
        try (InputStream in = webView.getContext().getAssets().open(path);
             Scanner scanner = new Scanner(in, "UTF-8").useDelimiter("\\A")) {
            return scanner.hasNext() ? scanner.next() : "";
        } catch (IOException e) {
            // A missing asset is not caught by run, so it escapes the posted runnable.
            throw new IllegalStateException(e);
        }
    }

    private static void onMainLooper(Runnable runnable) {
        // Posting, never running inline, keeps results off the caller's stack until the test idles
        // the main looper.
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
