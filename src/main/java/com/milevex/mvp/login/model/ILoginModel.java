/*
 * Contract for logging in and for fetching credential types. Each listener receives the parsed
 * data on success and no details on failure.
 */
package com.milevex.mvp.login.model;

import com.alibaba.fastjson.JSONObject;
import com.milevex.bean.CredentialsType;

import java.util.List;

public interface ILoginModel {
    //登录
    void login(String loginName, String password, LoginListener loginListener);
    //获取证件类型接口
    void getCredentialsType(CredentialsTypeListener credentialsTypeListener);

    interface LoginListener{
        void loginSuccess(JSONObject result);
        void loginFail();
    }
    interface CredentialsTypeListener{
        void onSucceed(List<CredentialsType> mList);
        void onFailed();

    }
}
