// Stand-in for NoHttp 1.1.x (com.yanzhenjie.nohttp), which no registry serves: a small replacement
// written from the app's callers.
package com.yanzhenjie.nohttp;

public enum RequestMethod {
    GET, POST
}
