// Stand-in for NoHttp 1.1.x (com.yanzhenjie.nohttp), which no registry serves: a small replacement
// written from the app's callers. initialize() must run first (the app's NoHttpProcessor does it).
// Queues run their requests on their own daemon threads and call the listeners on the main thread.
package com.yanzhenjie.nohttp;

import com.yanzhenjie.nohttp.download.DownloadQueue;
import com.yanzhenjie.nohttp.download.DownloadRequest;
import com.yanzhenjie.nohttp.rest.Request;
import com.yanzhenjie.nohttp.rest.RequestQueue;
import com.yanzhenjie.nohttp.rest.Response;
import com.yanzhenjie.nohttp.rest.StringRequest;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class NoHttp {
    private static InitializationConfig config;
    private static DownloadQueue downloadQueue;

    public static void initialize(InitializationConfig initializationConfig) {
        config = initializationConfig;
    }

    static InitializationConfig getConfig() {
        return config;
    }

    public static RequestQueue newRequestQueue(int threadPoolSize) {
        return new RequestQueue(newExecutor(threadPoolSize));
    }

    public static DownloadQueue newDownloadQueue() {
        return new DownloadQueue(newExecutor(3));
    }

    public static synchronized DownloadQueue getDownloadQueueInstance() {
        if (downloadQueue == null) downloadQueue = newDownloadQueue();
        return downloadQueue;
    }

    public static Request<String> createStringRequest(String url, RequestMethod method) {
        return new StringRequest(url, method);
    }

    public static DownloadRequest createDownloadRequest(String url, String fileFolder, String filename,
                                                        boolean isRange, boolean isDeleteOld) {
        return new DownloadRequest(url, RequestMethod.GET, fileFolder, filename, isRange, isDeleteOld);
    }

    /**
     * Runs the request on the calling thread. A response that arrives, whatever its code, is parsed by
     * the request; a network error (after the configured retries) or a parse error fails it.
     */
    public static <T> Response<T> startRequestSync(Request<T> request) {
        request.onPreExecute();
        for (int attempt = 0; ; attempt++) {
            try {
                HttpURLConnection connection = request.connect();
                try {
                    int code = connection.getResponseCode();
                    InputStream in = code >= 400 ? connection.getErrorStream() : connection.getInputStream();
                    byte[] body = in == null ? null : readAll(in);
                    return new Response<>(request.parseResponse(new Headers(code, connection.getContentType()), body), null);
                } finally {
                    connection.disconnect();
                }
            } catch (IOException e) {
                if (attempt >= config.retry) return new Response<>(null, e);
            } catch (Exception e) {
                return new Response<>(null, e);
            }
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) != -1; ) out.write(buffer, 0, n);
            return out.toByteArray();
        } finally {
            in.close();
        }
    }

    private static ExecutorService newExecutor(int threads) {
        return Executors.newFixedThreadPool(threads, runnable -> {
            Thread thread = new Thread(runnable, "NoHttp");
            thread.setDaemon(true);
            return thread;
        });
    }
}
