// Stand-in for AgentWeb 4 (com.just.agentweb), which no registry serves: a small replacement written
// from the app's callers. The base of the app's UI controller. Its JavaScript dialogs are the
// WebView's own, shown through the WebChromeClient that AgentWeb sets.
package com.just.agentweb;

public class AgentWebUIControllerImplBase {
}
