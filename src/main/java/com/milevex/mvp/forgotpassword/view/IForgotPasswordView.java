/*
 * Callbacks the presenter needs from the screen: its context, its preferences helper, a loading
 * indicator and result messages.
 */
package com.milevex.mvp.forgotpassword.view;

import android.content.Context;

import com.milevex.util.PerferencesUtil;

public interface IForgotPasswordView{
    Context getContext();
    PerferencesUtil getPerferencesUtil();
    //显示正在加载
    void showLoading(String message);
    //隐藏正在加载
    void hideLoading();
    //请求成功的回调
     void onSuccess(String msg);
    //请求失败回调
     void onFail(String msg);
}
