/*
 * Builds one shared Retrofit service for the REST API on top of OkHttp, created lazily by
 * getApiService with double-checked locking. The private constructor stores the service in the
 * static apiService field instead of returning it. It wires a 100 MiB disk cache, body-level
 * logging, and an interceptor that turns HTTP 401 into a thrown exception. A header interceptor
 * chooses the host from a url_name header, adds version query parameters and sets cache headers by
 * connectivity.
 */
package com.milevex.net;

import android.util.Log;

import com.milevex.api.AppApplication;
import com.milevex.net.utlis.CreateInterceptorExceptioin;
import com.milevex.util.NetWorkUtils;
import com.yanzhenjie.nohttp.Logger;
import com.elmero.doctor.net.IApiBiz;
import com.elmero.doctor.net.base.HttpLogger;

import java.io.File;
import java.io.IOException;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.Cache;
import okhttp3.CacheControl;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.fastjson.FastJsonConverterFactory;

public class Api {

    /**
     * 连接超时时间
     */
    public static final int CONNECT_TIME_OUT = 7676;
    /**
     * 读取超时时间
     */
    public static final int READ_TIME_OUT = 7676;

    /**
     * Set as a side effect of running the constructor; getApiService returns it.
     */
    public static IApiBiz apiService;

    /**
     * Registered twice below, as an application interceptor and as a network interceptor. On 401
     * it copies the code and any Retry-After header into the exception and throws it instead of
     * returning the response.
     */
    private final Interceptor mRewriteCacheControlInterceptor = new Interceptor() {
        public static final int HTTP_CODE_ACCEPT_TOKEN_WX = 401;

        @Override
        public Response intercept(Chain chain) throws IOException {
            Response response = chain.proceed(chain.request());
            Logger.e("========CreateInterceptor request url " + response.request().url());
            Logger.e("========CreateInterceptor  response code " + response.code());

            if (response.code() == HTTP_CODE_ACCEPT_TOKEN_WX) {
                CreateInterceptorExceptioin interceptorExceptioin = new CreateInterceptorExceptioin();
                interceptorExceptioin.setErrorCode(response.code());
                interceptorExceptioin.setRetry_after(response.header("Retry-After"));
                // Closed before throwing, because no caller ever receives this response and so
                // none could release its body.
                response.close();
                throw interceptorExceptioin;
            }

            return response;
        }
    };

    /**
     * The first null check skips the lock once the service exists. The second check, inside the
     * lock, keeps two threads from both building a client. The new Api() result is discarded
     * because the constructor assigns apiService itself.
     */
    public static IApiBiz getApiService() {
        if (apiService == null) {
            synchronized (Api.class) {
                if (apiService == null) {
                    new Api();
                }
            }
        }

        return apiService;
    }

    /**
     * 60 × 60 × 24 × 2 = 172800 seconds, two days; sent as max-stale on online responses.
     */
    private static final long CACHE_STALE_SEC = 60 * 60 * 24 * 2;

    public static String apiUrl = "https://api.provider.example/";
    public static String apicloudUrl = "https://apicloud.provider.example";
    public static String apiBetaUrl = "https://examapi.provider.example";

    private Api() {
        HttpLoggingInterceptor logInterceptor = new HttpLoggingInterceptor(new HttpLogger());
        logInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);

        File cacheFile = new File(AppApplication.getApp().getCacheDir(), "cache");
        // 1024 × 1024 × 100 = 104857600 bytes, kept in a "cache" folder under the app's cache
        // directory.
        Cache cache = new Cache(cacheFile, 1024 * 1024 * 100);

        // Rewrites the URL first; when offline it then forces the request to be answered from
        // cache only, and with no cached copy OkHttp returns a 504 instead of going to the
        // network.
        Interceptor headerInterceptor = new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                Request request = chain.request();
                request = addParam(request);
                if (!NetWorkUtils.isNetWorkAvailable(AppApplication.getApp().getApplicationContext()))
                    request = request.newBuilder()
                            .cacheControl(CacheControl.FORCE_CACHE)
                            .build();
                Response response = chain.proceed(request);
                Response response1;
                if (!NetWorkUtils.isNetWorkAvailable(AppApplication.getApp().getApplicationContext())) {
                    String cacheControl = request.cacheControl().toString();
                    response1 = response.newBuilder()
                            .removeHeader("Pragma")
                            .header("Cache-Control", cacheControl)
                            .build();
                } else {
                    response1 = response.newBuilder()
                            .removeHeader("Pragma")
                            .header("Cache-Control", "public, only-if-cached, max-stale=" + CACHE_STALE_SEC)
                            .build();
                }
                return response1;
            }

            // Switches the host according to the "url_name" header and appends the version query parameters
            private Request addParam(Request request) {
                HttpUrl url = request.url();
                List<String> headers = request.headers("url_name");
                Request.Builder builder = request.newBuilder();
                Request request1;
                // Requests without the header pass unchanged: no host switch and no version
                // parameters.
                if (headers != null && headers.size() > 0) {
                    // Removed so the routing header is not sent to the server; only its first
                    // value is used.
                    builder.removeHeader("url_name");
                    String urlname = headers.get(0);
                    HttpUrl baseUrl;
                    if ("cloud".equals(urlname)) {
                        baseUrl = HttpUrl.parse(apicloudUrl);
                    } else if ("api".equals(urlname)) {
                        baseUrl = HttpUrl.parse(apiUrl);
                    } else if ("beta".equals(urlname)) {
                        baseUrl = HttpUrl.parse(apiBetaUrl);
                    } else {
                        // An unrecognized name keeps the request's own host, so only the query
                        // parameters are added.
                        baseUrl = url;
                    }
                    // Only the host comes from the chosen base URL; scheme, port, path and
                    // existing query stay those of the request. Example: url_name "cloud" on a
                    // request with path /a?x=1 keeps /a?x=1, takes the cloud host and gains
                    // versionId and appName.
                    HttpUrl.Builder newBuilder = url.newBuilder().setEncodedQueryParameter("versionId", "4.5.0").setEncodedQueryParameter("appName", "ybs").host(baseUrl.host());
                    Log.e("Url", "intercept: " + newBuilder.toString());
                    request1 = builder.url(newBuilder.build()).build();
                } else {
                    request1 = builder.build();
                }
                return request1;
            }
        };

        // Application interceptors run in the order added, so logging comes last and records the
        // URL after the header interceptor has rewritten it.
        OkHttpClient client = new OkHttpClient.Builder()
                .cache(cache)
                .readTimeout(READ_TIME_OUT, TimeUnit.MILLISECONDS)
                .connectTimeout(CONNECT_TIME_OUT, TimeUnit.MILLISECONDS)
                .addInterceptor(mRewriteCacheControlInterceptor)
                .addNetworkInterceptor(mRewriteCacheControlInterceptor)
                .addInterceptor(headerInterceptor)
                .addInterceptor(logInterceptor)
                .build();
        Retrofit retrofit = new Retrofit.Builder()
                // 使用apicloud 接口统一管理
                .baseUrl(apicloudUrl)
                .client(client)
                .addConverterFactory(FastJsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
        // Retrofit generates the IApiBiz implementation here; the static field keeps it for every
        // later getApiService call.
        apiService = retrofit.create(IApiBiz.class);
    }
}
