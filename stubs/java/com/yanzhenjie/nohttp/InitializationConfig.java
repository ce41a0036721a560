// Stand-in for NoHttp 1.1.x (com.yanzhenjie.nohttp), which no registry serves: a small replacement
// written from the app's callers. Timeouts, retries, the params sent with every request and the
// cookie jar, set once through NoHttp.initialize.
package com.yanzhenjie.nohttp;

import android.content.Context;

import com.yanzhenjie.nohttp.cache.DBCacheStore;
import com.yanzhenjie.nohttp.cookie.DBCookieStore;

import java.net.CookieManager;
import java.net.CookiePolicy;
import java.util.LinkedHashMap;
import java.util.Map;

public class InitializationConfig {
    final int connectTimeout;
    final int readTimeout;
    final int retry;
    final Map<String, String> params;
    final CookieManager cookieManager;

    private InitializationConfig(Builder builder) {
        connectTimeout = builder.connectTimeout;
        readTimeout = builder.readTimeout;
        retry = builder.retry;
        params = builder.params;
        cookieManager = new CookieManager(null, builder.keepCookies ? CookiePolicy.ACCEPT_ALL : CookiePolicy.ACCEPT_NONE);
    }

    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    public static class Builder {
        private int connectTimeout = 10 * 1000;
        private int readTimeout = 10 * 1000;
        private int retry;
        private final Map<String, String> params = new LinkedHashMap<>();
        private boolean keepCookies = true;

        private Builder() {
        }

        public Builder connectionTimeout(int millis) {
            connectTimeout = millis;
            return this;
        }

        public Builder readTimeout(int millis) {
            readTimeout = millis;
            return this;
        }

        /**
         * The given store is ignored in this stub, so no response is ever cached; in NoHttp the
         * store passed here holds the response cache.
         */
        public Builder cacheStore(DBCacheStore store) {
            return this;
        }

        public Builder cookieStore(DBCookieStore store) {
            keepCookies = store.isEnable();
            return this;
        }

        /**
         * The given executor is ignored in this stub, and every request goes over
         * HttpURLConnection; in NoHttp the executor chosen here sends the requests.
         */
        public Builder networkExecutor(URLConnectionNetworkExecutor executor) {
            return this;
        }

        public Builder addParam(String key, String value) {
            params.put(key, value);
            return this;
        }

        public Builder retry(int count) {
            retry = count;
            return this;
        }

        public InitializationConfig build() {
            return new InitializationConfig(this);
        }
    }
}
