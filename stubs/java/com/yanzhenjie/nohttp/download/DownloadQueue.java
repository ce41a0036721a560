// Stand-in for NoHttp 1.1.x (com.yanzhenjie.nohttp), which no registry serves: a small replacement
// written from the app's callers. Runs downloads on the queue's threads; listeners are called on the
// main thread.
package com.yanzhenjie.nohttp.download;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;

public class DownloadQueue {
    private final ExecutorService executor;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public DownloadQueue(ExecutorService executor) {
        this.executor = executor;
    }

    public void add(int what, DownloadRequest request, DownloadListener listener) {
        executor.execute(() -> request.download(what, listener, mainHandler));
    }
}
