/*
 * Shows an optional progress dialog while a request runs and parses the JSON body with fastjson
 * into the subclass's type argument. It then hands the parsed object to onSuccess. Parse errors
 * and request failures both end in onFailed(what). onFinish closes the dialog before it calls
 * onFinished. The type is read from the generic superclass, so a subclass must extend HttpCallback
 * directly with a concrete type argument, for example an anonymous new HttpCallback<User>(context)
 * {...}.
 */
package com.milevex.http.processor;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

public abstract class HttpCallback<Result> implements ICallback {

    private Context context;
    private ProgressDialog dialog;
    /**
     * The one-argument constructor leaves this null, and null means no dialog is shown.
     */
    private Boolean isShow;

    private String msg;

    public HttpCallback(Context context, Boolean isShow, String msg) {
        this.context = context;
        this.isShow = isShow;
        this.msg = msg;
    }

    public HttpCallback(Context context, Boolean isShow) {
        this.context = context;
        this.isShow = isShow;
    }

    public HttpCallback(Context context) {
        this.context = context;
    }

    @Override
    public void onStart(int what) {
        // The dialog appears only when isShow is true and context is still set. onFinish clears
        // context, so a reused callback shows no dialog.
        if (isShow != null && isShow && context != null) {
            if (dialog == null) {
                dialog = new ProgressDialog(context);
            }
            dialog.setTitle(TextUtils.isEmpty(msg) ? "正在加载中..." : msg);
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {

                }
            });
            dialog.show();
        }


    }

    @Override
    public void onSucceed(int what, String result) {
        Class<?> clz = analysisClassInfo(this);
        Result objResult;
        try {
            // A malformed body makes the parser throw a runtime exception. That exception is
            // turned into a failure callback instead of reaching the caller.
            objResult = (Result) JSON.parseObject(result, clz);
        } catch (RuntimeException ex) {
            onFailed(what, ex.getMessage());
            return;
        }
        onSuccess(what, objResult);
    }

    @Override
    public void onFailed(int what, String e) {
        // The error text is dropped, so subclasses learn only which request failed.
        onFailed(what);
    }

    @Override
    public void onFinish(int what) {
        if (dialog != null) {
            dialog.dismiss();
        }
        context = null;
        onFinished(what);
    }

    /**
     * 获取对象的 Class 对象的泛型参数的方法。
     *
     * @param object
     * @return 泛型参数的Class对象。
     */
    public static Class<?> analysisClassInfo(Object object) {
        Type genType = object.getClass().getGenericSuperclass();
        // Throws ClassCastException when the direct superclass is not parameterized, as with a raw
        // subclass.
        return (Class<?>) ((ParameterizedType) genType).getActualTypeArguments()[0];
    }


    public abstract void onSuccess(int what, Result result);

    public abstract void onFailed(int what);

    public abstract void onFinished(int what);
}
