/*
 * Sends POST or GET requests built from a URL and a parameter map, and reports progress and the
 * string result to an ICallback.
 */
package com.milevex.http.processor;

import java.util.Map;

/**
 * Task: 网络请求处理接口
 */
public interface IHttpProcessor {

    void post(String url, Map<String, Object> params, ICallback callback);

    void get(String url, Map<String, Object> params, ICallback callback);
}
