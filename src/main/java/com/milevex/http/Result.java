package com.milevex.http;

import com.yanzhenjie.nohttp.Headers;

/**
 * What AbstractRequest parses a response into: the entity on success, else an error message. The
 * response headers are given too but not kept.
 */
public class Result<T> {
    private final boolean succeed;
    private final T result;
    private final String error;

    public Result(boolean succeed, T result, Headers headers, String error) {
        this.succeed = succeed;
        this.result = result;
        this.error = error;
    }

    public boolean isSucceed() {
        return succeed;
    }

    public T getResult() {
        return result;
    }

    public String getError() {
        return error;
    }
}
