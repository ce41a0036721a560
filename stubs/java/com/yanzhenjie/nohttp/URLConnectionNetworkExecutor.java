// Stand-in for NoHttp 1.1.x (com.yanzhenjie.nohttp), which no registry serves: a small replacement
// written from the app's callers. Every request of this stand-in goes over HttpURLConnection, so the
// executor only names that choice.
package com.yanzhenjie.nohttp;

public class URLConnectionNetworkExecutor {
}
