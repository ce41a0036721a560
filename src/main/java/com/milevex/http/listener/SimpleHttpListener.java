package com.milevex.http.listener;

import com.milevex.http.Result;

/**
 * <p>简单的响应监听。</p>
 */
public abstract class SimpleHttpListener<T> implements HttpListener<T> {

    /**
     * 请求失败。
     *
     * @param what 标记请求码，用于区分多个请求。
     */
    @Override
    public void onFailed(int what) {

    }

    /**
     * 请求结束。
     *
     * @param what 标记请求码，用于区分多个请求。
     */
    @Override
    public void onFinish(int what) {

    }

    /**
     * 请求成功。
     *
     * @param what   标记请求码，用于区分多个请求。
     * @param result 成功返回的数据。
     */
    @Override
    public abstract void onSucceed(int what, final Result<T> result);

}
