/*
 * Bridges NoHttp's response callbacks to the app's HttpListener callbacks. NoHttp calls onStart,
 * then onSucceed or onFailed, then onFinish. The outer class shows its optional WaitDialog at
 * start and closes it at finish. It also reports a response whose parsed Result failed through the
 * same onFailed that a network failure uses. The nested HttpResponseListener skips the dialog and
 * the Result check and forwards the raw Response to an HttpOldListener.
 */
package com.milevex.http.listener;

import android.content.Context;

import com.milevex.http.Result;
import com.milevex.http.request.AbstractRequest;
import com.milevex.util.WaitDialog;
import com.yanzhenjie.nohttp.Logger;
import com.yanzhenjie.nohttp.rest.OnResponseListener;
import com.yanzhenjie.nohttp.rest.Request;
import com.yanzhenjie.nohttp.rest.Response;

/**
 * Shows a wait dialog while the request runs (when given a context), cancels the request when the
 * dialog is cancelled, and hands a parsed Result to the HttpListener: a succeeded one to onSucceed,
 * a failed one or a network failure to onFailed.
 */
public class DefaultResponseListener<T> implements OnResponseListener<Result<T>> {
    private final HttpListener<T> httpListener;
    /**
     * This stays null unless a context-taking constructor ran. onStart and onFinish check for
     * null, so the two-argument constructor works with no UI.
     */
    private WaitDialog dialog;

    public DefaultResponseListener(HttpListener<T> httpListener, AbstractRequest<T> request) {
        this.httpListener = httpListener;
    }

    public DefaultResponseListener(Context context, String message, HttpListener<T> httpListener,
                                   AbstractRequest<T> request) {
        // Delegates with dialogCancelable set to true, so the back key can close the dialog and,
        // through it, the request.
        this(context, message, true, httpListener, request);
    }

    public DefaultResponseListener(Context context, String message, boolean dialogCancelable,
                                   HttpListener<T> httpListener, final AbstractRequest<T> request) {
        this(httpListener, request);
        dialog = new WaitDialog(context, message);
        dialog.setCancelable(dialogCancelable);
        // Cancelling the dialog cancels the request, so the user can abort the call from the wait
        // dialog.
        dialog.setOnCancelListener(d -> request.cancel());
    }

    @Override
    public void onStart(int what) {
        if (dialog != null) dialog.show();
    }

    @Override
    public void onSucceed(int what, Response<Result<T>> response) {
        Result<T> result = response.get();
        // The HTTP call worked but the parsed Result may still have failed. In that case the error
        // is only logged, and HttpListener.onFailed gets just the what code, the same as after a
        // network failure.
        if (result.isSucceed()) {
            httpListener.onSucceed(what, result);
        } else {
            Logger.e(result.getError());
            httpListener.onFailed(what);
        }
    }

    @Override
    public void onFailed(int what, Response<Result<T>> response) {
        httpListener.onFailed(what);
    }

    @Override
    public void onFinish(int what) {
        // onFinish follows both onSucceed and onFailed, so the dialog is dismissed on either path
        // before the listener's own onFinish.
        if (dialog != null) dialog.dismiss();
        httpListener.onFinish(what);
    }

    /**
     * Hands NoHttp's Response straight to an HttpOldListener.
     */
    public static class HttpResponseListener<T> implements OnResponseListener<T> {
        private final HttpListener.HttpOldListener<T> callback;

        public HttpResponseListener(Request<T> request, HttpListener.HttpOldListener<T> callback, boolean canCancel) {
            this.callback = callback;
        }

        /**
         * Start and finish are ignored here: no dialog is shown and no finish callback is passed
         * on.
         */
        @Override
        public void onStart(int what) {
        }

        @Override
        public void onSucceed(int what, Response<T> response) {
            callback.onSucceed(what, response);
        }

        @Override
        public void onFailed(int what, Response<T> response) {
            callback.onFailed(what, response);
        }

        @Override
        public void onFinish(int what) {
        }
    }
}
