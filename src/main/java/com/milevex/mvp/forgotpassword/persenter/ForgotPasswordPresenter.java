/*
 * Drives the forgot-password screen. forgotPassword validates the name and ID number, shows a
 * loading message, calls the model and maps its reply onto the view. A reply whose state field is
 * "success" goes to onSuccess, and any other state or a request failure goes to onFail. Each model
 * callback hides the loading message afterwards.
 */
package com.milevex.mvp.forgotpassword.persenter;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.milevex.mvp.BasePersenter;
import com.milevex.mvp.forgotpassword.model.ForgotPasswordModelIml;
import com.milevex.mvp.forgotpassword.model.IForgotPasswordModel;
import com.milevex.mvp.forgotpassword.view.IForgotPasswordView;
import com.milevex.util.PerferencesUtil;

public class ForgotPasswordPresenter<T> extends BasePersenter<IForgotPasswordView> {


    IForgotPasswordModel forgotPasswordModel = new ForgotPasswordModelIml();

    Context context;
    IForgotPasswordView mForgotPasswordView;

    PerferencesUtil perferencesUtil;

    /**
     * The view must already be able to supply its context and preferences helper, because both are
     * read once here.
     */
    public ForgotPasswordPresenter(IForgotPasswordView forgotPasswordView) {
        this.mForgotPasswordView = forgotPasswordView;
        context = forgotPasswordView.getContext();
        perferencesUtil = forgotPasswordView.getPerferencesUtil();
    }

    /**
     * 忘记密码
     *
     * @param idNo
     * @param name
     */
    public void forgotPassword( String idNo,String name) {


        // If validation fails, the view has already been told why and no request is sent.
        if (checkForgotPsw(idNo,name)){
            if (forgotPasswordModel != null) {
                //显示正在找回密码
                mForgotPasswordView.showLoading("正在找回密码...");
                // The arguments are swapped here, because the presenter takes idNo first and the
                // model takes name first.
                forgotPasswordModel.forgotPassword(name,idNo, new IForgotPasswordModel.ForgotPasswordListener(){
                    @Override
                    public void onSuccess(JSONObject result) {
                         String state= result.getString("state");
                         // The info field is shown whatever the state, so it carries either the
                         // confirmation or the error text.
                         String errmsg= result.getString("info");
                        if ("success".equals(state)) {
                            mForgotPasswordView.onSuccess(errmsg);
                            mForgotPasswordView.hideLoading();

                        }else{
                            mForgotPasswordView.onFail(errmsg);
                            mForgotPasswordView.hideLoading();
                        }
                    }

                    @Override
                    public void onFail() {
                        mForgotPasswordView.onFail("找回密码失败");
                        mForgotPasswordView.hideLoading();

                    }


                });
            }
        }

    }

    /**
     * 校验姓名和证件号是否为空
     *
     * @param param
     * @return
     */
    private boolean checkForgotPsw( String idNo, String param) {
        // The name is checked before the ID number, so for ("", "") only the empty-name message
        // reaches the view.
        boolean result = true;

        // TextUtils.isEmpty treats null and "" alike, so whitespace-only input still passes.
        if (TextUtils.isEmpty(param)) {
            result = false;
            mForgotPasswordView.onFail("姓名不能为空");
        } else if (TextUtils.isEmpty(idNo)) {
            result = false;
            mForgotPasswordView.onFail("证件号不能为空");
        }
        return result;
    }
}
