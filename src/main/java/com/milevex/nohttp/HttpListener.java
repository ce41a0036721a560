/*
 * Callback interface that receives a NoHttp response on success or failure, tagged with the
 * request code what.
 */
package com.milevex.nohttp;

import com.yanzhenjie.nohttp.rest.Response;

/**
 * <p>异步执行请求的响应。</p>
 */
public interface HttpListener<T> {

    void onSucceed(int what, Response<T> response);

    void onFailed(int what, Response<T> response);

}
