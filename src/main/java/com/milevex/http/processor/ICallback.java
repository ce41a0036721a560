/*
 * Receives the lifecycle of one request as raw strings, with what identifying the request.
 */
package com.milevex.http.processor;

/**
 * 请求回调
 *
 */
public interface ICallback {

    void onStart(int what);

    void onSucceed(int what, String result);

    void onFailed(int what, String e);

    void onFinish(int what);
}
