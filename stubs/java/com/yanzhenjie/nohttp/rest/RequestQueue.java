// Stand-in for NoHttp 1.1.x (com.yanzhenjie.nohttp), which no registry serves: a small replacement
// written from the app's callers. Runs each request on the queue's threads and calls its listener on
// the main thread (a Handler on the main Looper): onStart, then onSucceed or onFailed, then onFinish.
// A request cancelled before its result is delivered gets no further calls.
package com.yanzhenjie.nohttp.rest;

import android.os.Handler;
import android.os.Looper;

import com.yanzhenjie.nohttp.NoHttp;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;

public class RequestQueue {
    private final ExecutorService executor;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final List<Request<?>> requests = new CopyOnWriteArrayList<>();

    public RequestQueue(ExecutorService executor) {
        this.executor = executor;
    }

    public <T> void add(final int what, final Request<T> request, final OnResponseListener<T> listener) {
        requests.add(request);
        mainHandler.post(() -> {
            if (!request.isCanceled()) listener.onStart(what);
        });
        executor.execute(() -> {
            final Response<T> response = request.isCanceled() ? null : NoHttp.startRequestSync(request);
            mainHandler.post(() -> {
                requests.remove(request);
                if (request.isCanceled()) return;
                if (response.exception == null) {
                    listener.onSucceed(what, response);
                } else {
                    listener.onFailed(what, response);
                }
                listener.onFinish(what);
            });
        });
    }

    public void cancelBySign(Object sign) {
        for (Request<?> request : requests) request.cancelBySign(sign);
    }

    public void cancelAll() {
        for (Request<?> request : requests) request.cancel();
    }

    /** Runs no more requests; those still waiting are dropped. */
    public void stop() {
        executor.shutdownNow();
    }
}
