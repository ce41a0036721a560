/*
 * Sends the password-recovery request as a GET to the FORGET_PASSWORD endpoint, with the ID number
 * and name as parameters and the reply parsed into a JSONObject. Callbacks from the NoHttp queue
 * are relayed to the caller's ForgotPasswordListener: success with the parsed object, failure with
 * no details.
 */
package com.milevex.mvp.forgotpassword.model;

import com.alibaba.fastjson.JSONObject;
import com.milevex.api.Connect;
import com.milevex.http.NoHttpUtils;
import com.milevex.http.Result;
import com.milevex.http.listener.HttpListener;
import com.milevex.http.request.EntityRequest;
import com.yanzhenjie.nohttp.RequestMethod;

public class ForgotPasswordModelIml implements IForgotPasswordModel {
    @Override
    public void forgotPassword(String userName, String idNo, final ForgotPasswordListener  forgotPasswordListener) {

        EntityRequest<JSONObject> request = new EntityRequest<>(Connect.INSTANCE.getFORGET_PASSWORD(), RequestMethod.GET, JSONObject.class);
        request.setCancelSign("");
        // The method receives the name first, so callers must pass arguments in userName, idNo
        // order.
        request.add("SertId",idNo);
        request.add("Name",userName);

        // The value 0 tags this request in its callbacks and is not read here.
        NoHttpUtils.getInstance().add(0, request, new HttpListener<JSONObject>() {
            @Override
            public void onSucceed(int what, Result<JSONObject> response) {
                   // The whole parsed object goes to the listener, and checking its fields is left
                   // to the caller.
                   forgotPasswordListener.onSuccess(response.getResult());
            }

            @Override
            public void onFailed(int what) {
                forgotPasswordListener.onFail();
            }

            @Override
            public void onFinish(int what) {

            }
        });


    }


}
