// Stand-in for AgentWeb 4 (com.just.agentweb), which no registry serves: a small replacement written
// from the app's callers.
package com.just.agentweb;

import android.webkit.WebView;

public class AgentWebConfig {

    /** Lets the WebViews' pages be inspected from a desktop browser. */
    public static void debug() {
        WebView.setWebContentsDebuggingEnabled(true);
    }
}
