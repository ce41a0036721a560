/*
 * Implements IHttpProcessor on NoHttp. The constructor configures the library globally and creates
 * a request queue. Then post and get each build a StringRequest, copy the parameters into it, and
 * enqueue it with a listener that forwards each lifecycle event to the ICallback. The constructor
 * must run before either request method, because the queue is created only there. The queue is
 * static, so constructing another instance reinitializes NoHttp and replaces the queue that every
 * instance uses.
 */
package com.milevex.http.processor;

import android.content.Context;

import com.yanzhenjie.nohttp.InitializationConfig;
import com.yanzhenjie.nohttp.Logger;
import com.yanzhenjie.nohttp.NoHttp;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.URLConnectionNetworkExecutor;
import com.yanzhenjie.nohttp.cache.DBCacheStore;
import com.yanzhenjie.nohttp.cookie.DBCookieStore;
import com.yanzhenjie.nohttp.rest.OnResponseListener;
import com.yanzhenjie.nohttp.rest.Request;
import com.yanzhenjie.nohttp.rest.RequestQueue;
import com.yanzhenjie.nohttp.rest.Response;
import com.yanzhenjie.nohttp.rest.StringRequest;

import java.util.Map;

public class NoHttpProcessor implements IHttpProcessor {

    private static RequestQueue requestQueue;

    public NoHttpProcessor(Context context) {

        // With retry set to 0, a request that fails is reported to onFailed straight away rather
        // than being sent again.
        InitializationConfig config = InitializationConfig.newBuilder(context)
                // 全局连接服务器超时时间。
                .connectionTimeout(30 * 1000)
                // 全局等待服务器响应超时时间。
                .readTimeout(30 * 1000)
                // 使用DBCacheStore在sqlite中缓存。
                .cacheStore(new DBCacheStore(context).setEnable(true))
                // 配置Cookie，使用DBCookieStore保存Cookie到数据库。
                .cookieStore(new DBCookieStore(context).setEnable(true))
                // 配置网络层，使用URLConnection。
                .networkExecutor(new URLConnectionNetworkExecutor())
                // 添加一个全局参数。
                .addParam("versionId", "4.5.0").addParam("appName", "ybs")
                // 全局出错后的重试次数。
                .retry(0).build();

        NoHttp.initialize(config);
        // Debug logging is switched on for all NoHttp traffic under this tag.
        Logger.setDebug(true);
        Logger.setTag("DoctorOfMedicine");

        requestQueue = NoHttp.newRequestQueue(5);
    }

    @Override
    public void post(String url, Map<String, Object> params, final ICallback callback) {
        StringRequest request = new StringRequest(url, RequestMethod.POST);


        // 添加请求参数
        appendBody(request, params);

        // Every request is queued with what 0, so callbacks cannot tell concurrent requests apart
        // by that value.
        requestQueue.add(0, request, new OnResponseListener<String>() {
            @Override
            public void onStart(int what) {
                callback.onStart(what);
            }

            @Override
            public void onSucceed(int what, Response<String> response) {
                // Only the body string is forwarded; headers and status stay in the NoHttp
                // response.
                callback.onSucceed(what, response.get());
            }

            @Override
            public void onFailed(int what, Response<String> response) {
                // The failed response's body is forwarded as the error text, which HttpCallback
                // discards.
                callback.onFailed(what, response.get());
            }

            @Override
            public void onFinish(int what) {
                callback.onFinish(what);
            }
        });
    }

    @Override
    public void get(String url, Map<String, Object> params, final ICallback callback) {
        StringRequest request = new StringRequest(url, RequestMethod.GET);

        // 添加请求参数
        appendBody(request, params);

        // Forwards events the same way as post; only the request method differs.
        requestQueue.add(0, request, new OnResponseListener<String>() {
            @Override
            public void onStart(int what) {
                callback.onStart(what);
            }

            @Override
            public void onSucceed(int what, Response<String> response) {
                callback.onSucceed(what, response.get());
            }

            @Override
            public void onFailed(int what, Response<String> response) {
                callback.onFailed(what, response.get());
            }

            @Override
            public void onFinish(int what) {
                callback.onFinish(what);
            }
        });
    }

    private void appendBody(Request request, Map<String, Object> params) {
        // Null or empty params add nothing. Each value is sent as its toString(), so an Integer 3
        // becomes "3".
        if (params != null && !params.isEmpty()) {
            for (Map.Entry<String, Object> entry : params.entrySet()) {
                request.add(entry.getKey(), entry.getValue().toString());
            }
        }
    }
}
