/*
 * Holds one process-wide NoHttp request queue, created with size 5, and enqueues typed requests
 * whose results reach an HttpListener through a DefaultResponseListener wrapper. The add overloads
 * differ only in what they hand to that wrapper: nothing extra, a context with a prompt taken from
 * a string resource or a literal string, and a flag for whether the prompt dialog can be
 * cancelled. A download queue is built separately on first request and then reused.
 */
package com.milevex.http;

import android.content.Context;
import android.support.annotation.StringRes;

import com.milevex.http.listener.DefaultResponseListener;
import com.milevex.http.listener.HttpListener;
import com.milevex.http.request.AbstractRequest;
import com.yanzhenjie.nohttp.NoHttp;
import com.yanzhenjie.nohttp.download.DownloadQueue;
import com.yanzhenjie.nohttp.rest.RequestQueue;

public class NoHttpUtils {
    private static NoHttpUtils instance;
    /**
     * Request Instance.
     */
    private RequestQueue requestQueue;
    private DownloadQueue downloadQueue;

    /**
     * 初始化
     */
    private NoHttpUtils() {
        requestQueue = NoHttp.newRequestQueue(5);
    }

    /**
     * 获取单例
     */
    public static synchronized NoHttpUtils getInstance() {
        // The single instance is built on the first call; later calls return the same object, so
        // every caller shares its queue.
        if (instance == null) {
            synchronized (NoHttpUtils.class) {
                if (instance == null) {
                    instance = new NoHttpUtils();
                }
            }
        }
        return instance;
    }

    /**
     * 添加请求队列
     *
     * @param what             标识
     * @param request
     * @param httpListener     请求回调函数
     * @param <T>              请求实体数据类型
     */
    public <T> void add(int what, AbstractRequest<T> request, HttpListener<T> httpListener) {
        // The what value travels with the request into the listener callbacks, so callers can tell
        // concurrent requests apart.
        requestQueue.add(what, request, new DefaultResponseListener<>(httpListener, request));
    }

    /**
     * 同add
     */
    public <T> void add(Context context, @StringRes int message, int what, AbstractRequest<T> request,
                        HttpListener<T> httpListener) {
        // The resource id is turned into text here, before enqueuing, so context must be non-null.
        requestQueue.add(what, request, new DefaultResponseListener<>(context, context.getString(message), httpListener,
                request));
    }

    /**
     * 同add 动态修改提示
     */
    public <T> void add(Context context, String message, int what, AbstractRequest<T> request, HttpListener<T> httpListener) {
        requestQueue.add(what, request, new DefaultResponseListener<>(context, message, httpListener, request));
    }

    /**
     * 同add 动态修改提示
     */
    public <T> void add(Context context, String message, boolean dialogCancelable, int what, AbstractRequest<T> request,
                        HttpListener<T> httpListener) {
        requestQueue.add(what, request, new DefaultResponseListener<>(context, message, dialogCancelable, httpListener,
                request));
    }

    /**
     * Delegates to the queue, which cancels the requests tagged with this sign object.
     */
    public void cancelBySign(Object sign) {
        requestQueue.cancelBySign(sign);
    }

    public void cancelAll() {
        requestQueue.cancelAll();
    }

    public DownloadQueue getDownloadInstance() {
        // The queue is created only on the first call, so it is never built unless something asks
        // for it.
        if (downloadQueue == null) {
            downloadQueue = NoHttp.newDownloadQueue();
        }
        return downloadQueue;
    }
}
