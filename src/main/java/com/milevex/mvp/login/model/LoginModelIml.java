/*
 * Implements login and the credential-type lookup through two HTTP paths. Login goes through
 * UserMethods with a MyObserver, and its onNext and onError are forwarded to the LoginListener.
 * The credential types come from a NoHttp EntityListRequest to GET_CREDENDIALSTYPE, parsed into a
 * CredentialsType list.
 */
package com.milevex.mvp.login.model;

import com.alibaba.fastjson.JSONObject;
import com.milevex.api.Connect;
import com.milevex.bean.CredentialsType;
import com.milevex.http.NoHttpUtils;
import com.milevex.http.Result;
import com.milevex.http.listener.HttpListener;
import com.milevex.http.request.EntityListRequest;
import com.milevex.net.listener.ObserverOnNextListener;
import com.milevex.net.method.UserMethods;
import com.milevex.net.utlis.MyObserver;
import com.milevex.util.MD5Util;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public class LoginModelIml implements ILoginModel {
    @Override
    public void login(String loginName, String password, final LoginListener loginListener) {
        UserMethods.login(new MyObserver<JSONObject>(new ObserverOnNextListener<JSONObject>() {
            @Override
            public void onNext(JSONObject datas) {
                loginListener.loginSuccess(datas);
            }

            @Override
            public void onError(int what, @NotNull Throwable exception) {
                loginListener.loginFail();
            }
        }), loginName,MD5Util.MD5Encode(password,"UTF-8"));
    }

    @Override
    public void getCredentialsType(ILoginModel.CredentialsTypeListener credentialsTypeListener) {
        EntityListRequest<CredentialsType> request = new EntityListRequest<>(Connect.INSTANCE.getGET_CREDENDIALSTYPE(), CredentialsType.class);
        request.setCancelSign("");

        NoHttpUtils.getInstance().add(0, request, new HttpListener<List<CredentialsType>>() {
            @Override
            public void onSucceed(int what, Result<List<CredentialsType>> response) {
                // The list is passed on as returned, so handling an empty result is up to the
                // listener.
                credentialsTypeListener.onSucceed(response.getResult());
            }

            @Override
            public void onFailed(int what) {
                credentialsTypeListener.onFailed();
            }

            @Override
            public void onFinish(int what) {

            }
        });
    }
}
