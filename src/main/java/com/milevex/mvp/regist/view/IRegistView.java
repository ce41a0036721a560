/*
 * Contract the registration presenter calls to get the screen's Activity, preferences and form
 * bean, and to show loading, success codes or errors.
 */
package com.milevex.mvp.regist.view;

import android.app.Activity;

import com.milevex.bean.RegistBean;
import com.milevex.util.PerferencesUtil;

public interface IRegistView {

    Activity getContext();

    void showLoading(String msg);

    void hideLoading();

    void onSuccess(int what);

    void onFail(String msg);

    PerferencesUtil getPerferencesUtil();

    RegistBean getRegistBean();
}
