/*
 * Adapts an RxJava Observer to the two-callback listener, optionally driving a progress dialog
 * through a handler and disposing the subscription when that dialog is cancelled. onSubscribe
 * stores the Disposable and may show the dialog, onNext forwards results, and onError or
 * onComplete hides the dialog. A 401 interceptor error starts a token refresh through a second
 * MyObserver flagged as the refresh observer. A successful refresh stores the new Bearer token and
 * reports GET_SUCCESS_TOKEN to the original listener. A failed refresh logs the user out and opens
 * the login page.
 */
package com.milevex.net.utlis

import android.content.Context
import android.content.Intent
import android.util.Log

import com.alibaba.android.arouter.launcher.ARouter
import com.alibaba.fastjson.JSONObject
import com.milevex.api.AppApplication
import com.milevex.api.Config
import com.milevex.bean.AppEvent
import com.milevex.net.listener.ObserverOnNextListener
import com.milevex.net.listener.ProgressCancelListener
import com.milevex.net.method.UserMethods
import com.milevex.news.tab.ChannelManage
import com.milevex.MainActivity
import com.milevex.util.ToastUtils
import com.yanzhenjie.nohttp.Logger

import io.reactivex.Observer
import io.reactivex.disposables.Disposable

import org.greenrobot.eventbus.EventBus

/**
 * @function 程序网络订阅设置类
 */
class MyObserver<T> : Observer<T>, ProgressCancelListener {

    /**
     * Set in onSubscribe; onCancelProgress dereferences it with !!, so cancelling must come after
     * subscription.
     */
    private var disposable: Disposable? = null
    private var listener: ObserverOnNextListener<T>?
    private var context: Context? = null
    private var mProgressDialogHandler: ProgressDialogHandler? = null
    /**
     * Only true shows the dialog; null and false both mean no dialog.
     */
    private var isShowDialog:Boolean? = null
    /**
     * True for the observer of the token refresh request; its 401 goes to the listener.
     */
    private var isTokenRefresh: Boolean = false
    /**
     * 构造
     */
    constructor(context: Context, listener: ObserverOnNextListener<T>) {
        this.listener = listener
        this.context = context
        // The handler exists even though isShowDialog stays null, so the dialog is never shown,
        // but onComplete still posts the hide message.
        mProgressDialogHandler = ProgressDialogHandler(context, this, true)
    }

    /**
     * 构造
     */
    constructor(listener: ObserverOnNextListener<T>) {
        // Without a context no handler is created, so showing and hiding the dialog do nothing.
        this.listener = listener
    }

    /**
     * 构造
     */
    constructor(context: Context, listener: ObserverOnNextListener<T>, isShowDialog: Boolean?) {
        this.listener = listener
        this.context = context
        this.isShowDialog = isShowDialog
        mProgressDialogHandler = ProgressDialogHandler(context, this, true)
    }

    /**
     * 构造  含有progressdialog显示的传  提示显示的字段
     */
    constructor(context: Context?, listener: ObserverOnNextListener<T>, isShowDialog: Boolean?, loadMessage: String) {
        this.listener = listener
        this.context = context
        this.isShowDialog = isShowDialog
        mProgressDialogHandler = ProgressDialogHandler(context, this, true, loadMessage)
    }
    /**
     * 显示Dialog（消息1：显示）
     */
    private fun showProgressDialog() {
        if (mProgressDialogHandler != null) {
            mProgressDialogHandler!!.obtainMessage(1).sendToTarget()
        }
    }
    /**
     * 隐藏Dialog（消息2：隐藏）
     */
    private fun dismissProgressDialog() {
        if (mProgressDialogHandler != null) {
            mProgressDialogHandler!!.obtainMessage(2).sendToTarget()
            // Clearing the handler makes later dismiss or show calls no-ops, so onError followed
            // by onComplete hides only once.
            mProgressDialogHandler = null
        }
    }

    /**
     * 订阅开始时调用
     * 显示ProgressDialog
     */
    @Override
    override fun onSubscribe(d:Disposable) {
        Log.d(TAG, "onSubscribe: ")
        this.disposable = d
        if(true == isShowDialog){
            showProgressDialog()
        }
    }

    /**
     * 将onNext方法中的返回结果交给Activity或Fragment自己处理
     * @param t 创建Subscriber时的泛型类型
     */
    @Override
    override fun onNext(t: T) {
        // Every constructor sets listener, so the !! holds.
        listener!!.onNext(t)
    }

    /**
     * 将onError中的错误信息返回去给调用页面的错误函数处理
     */
    @Override
    override fun onError(e: Throwable) {
        Log.e(TAG, "onError: ",e )
        if (e is CreateInterceptorExceptioin){
            val errorCode:Int = e.errorCode
            Logger.d("============错误===========")
            // The refresh observer's own 401 skips this branch and reaches its listener's onError,
            // which is the logout path, so a failing refresh cannot trigger another refresh.
            if (errorCode == 401 && !isTokenRefresh){
                Logger.d("=============登录信息已过期============")
                // The refresh observer uses the listener-only constructor, so it shows no dialog;
                // the current Config.token is sent with the request.
                UserMethods.refreshToken(MyObserver(object :ObserverOnNextListener<JSONObject> {
                    // Refresh failed: stored preferences and channels are cleared, the user is
                    // logged out, all activities are closed and the login page is opened.
                    override fun onError(what: Int, e: Throwable) {
                        AppApplication.finishAllActivity()
                        val homeIntent = Intent(AppApplication.getApp(),
                                MainActivity::class.java)
                        AppApplication.getApp().startActivity(homeIntent)
                        AppApplication.perferencesUtil().clear()
                        Config.isLogin = false
                        ChannelManage.deleteExitChannel(AppApplication.getApp())
                        EventBus.getDefault().postSticky(AppEvent(1001))
                        ToastUtils.normal("登录信息已失效，需要重新登录")
                        ARouter.getInstance().build("/app/login").navigation()
                    }
                    override fun onNext(jsonObject: JSONObject) {
                        val token = jsonObject.getString("token")
                        // The token is stored with its prefix, e.g. "abc" becomes "Bearer abc",
                        // both in preferences and in Config.
                        AppApplication.perferencesUtil().saveString("token", "Bearer "+token)
                        Config.token = "Bearer "+token
                        // This is the outer observer's listener, which receives the original error
                        // with code GET_SUCCESS_TOKEN instead of 0, so it can tell "token renewed,
                        // retry" apart from a failure.
                        listener!!.onError(Config.GET_SUCCESS_TOKEN, e)
                    }
                }).apply { isTokenRefresh = true } ,Config.token )
            }else{
                // Reached for non-401 codes and for a 401 on the refresh observer itself.
                listener!!.onError(0, e)
            }
        }else{
            listener!!.onError(0, e)
        }

        // On the 401 path the dialog is hidden while the refresh is still pending.
        if (true == isShowDialog) {
            dismissProgressDialog()
        }
    }

    /**
     * 完成，隐藏ProgressDialog
     */
    @Override
    override fun onComplete() {
        Log.d(TAG, "onComplete: ")
        // This hides the dialog whenever a handler exists, whatever isShowDialog is.
        dismissProgressDialog()
    }

    companion object {
        private val TAG = "MyObserver"
    }

    /**
     * 取消ProgressDialog的时候，取消对observable的订阅，同时也取消了http请求
     */
    @Override
    override fun onCancelProgress() {
        // The dispose call also stops the underlying request; the isDisposed check avoids
        // disposing twice.
        if (!disposable!!.isDisposed) {
            disposable!!.dispose()
        }
    }

}
