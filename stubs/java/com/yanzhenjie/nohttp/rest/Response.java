// Stand-in for NoHttp 1.1.x (com.yanzhenjie.nohttp), which no registry serves: a small replacement
// written from the app's callers. The parsed result, or the exception that failed the request.
package com.yanzhenjie.nohttp.rest;

public class Response<T> {
    private final T result;
    final Exception exception;

    public Response(T result, Exception exception) {
        this.result = result;
        this.exception = exception;
    }

    /** The parsed result; null when the request failed. */
    public T get() {
        return result;
    }
}
