/*
 * Contract for starting password recovery and receiving the parsed JSON reply or a failure.
 */
package com.milevex.mvp.forgotpassword.model;

import com.alibaba.fastjson.JSONObject;

public interface IForgotPasswordModel {
    void forgotPassword(String userName, String idNo, ForgotPasswordListener forgotPasswordListener);

    interface ForgotPasswordListener{
        void onSuccess(JSONObject result);
        void onFail();
    }
}
