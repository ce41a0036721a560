package com.milevex.http.listener;

import com.milevex.http.Result;
import com.yanzhenjie.nohttp.rest.Response;

/**
 * <p>Http responder settings.</p>
 *
 */
public interface HttpListener<T> {

    /**
     * Requesting for success.
     */
    void onSucceed(int what, Result<T> result);

    /**
     * Request failed.
     */
    void onFailed(int what);

    /**
     * Has responded.
     */
    void onFinish(int what);

    /**
     * <p>Http responder settings.</p>
     *
     */
    interface HttpOldListener<T> {

        /**
         * Requesting for success.
         */
        void onSucceed(int what, Response<T> response);

        /**
         * Request failed.
         */
        void onFailed(int what, Response<T> response);

    }

    /**
     * <p>Http responder settings.</p>
     *
     */
    interface HttpNewListener<Result> {

        /**
         * Requesting for success.
         */
        void onSucceed(int what, Result response);

        /**
         * Request failed.
         */
        void onFailed(int what);

        /**
         * Has responded.
         */
        void onFinish(int what);

    }
}
