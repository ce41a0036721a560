// Stand-in for NoHttp 1.1.x (com.yanzhenjie.nohttp), which no registry serves: a small replacement
// written from the app's callers. The response code and content type of one response.
package com.yanzhenjie.nohttp;

public class Headers {
    private final int responseCode;
    private final String contentType;

    public Headers(int responseCode, String contentType) {
        this.responseCode = responseCode;
        this.contentType = contentType;
    }

    public int getResponseCode() {
        return responseCode;
    }

    public String getContentType() {
        return contentType;
    }
}
