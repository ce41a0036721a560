/*
 * Callbacks the login presenter drives: progress display, outcome messages, and the context and
 * preferences it reads once.
 */
package com.milevex.mvp.login.view;

import android.content.Context;

import com.milevex.util.PerferencesUtil;

public interface ILoginView {
    public void loginSuccess();
    public void loginFail(String msg);
    public Context getContext();
    void showLoading(String tip);
    void hideLoading();
    PerferencesUtil getPerferencesUtil();
    void getCredentialsTypeSuccess();
}
