/*
 * Checks the login input, asks the login model to authenticate, and turns its asynchronous reply
 * into view updates and saved session state. A reply that contains a "msg" key counts as a
 * rejection. Any other reply has its user fields and a "Bearer "-prefixed token written both to
 * preferences and to the shared Config, and then two AppEvents are posted. A separate call loads
 * credential types into MyApplication's shared list and marks the ID-card entry as checked. Every
 * failure, including a failure to load credential types, reaches the view through loginFail.
 */
package com.milevex.mvp.login.persenter;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.milevex.api.Config;
import com.milevex.api.MyApplication;
import com.milevex.bean.AppEvent;
import com.milevex.bean.CredentialsType;
import com.milevex.mvp.BasePersenter;
import com.milevex.mvp.login.model.ILoginModel;
import com.milevex.mvp.login.model.LoginModelIml;
import com.milevex.mvp.login.view.ILoginView;
import com.milevex.util.PerferencesUtil;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class LoginPresenter<T> extends BasePersenter<ILoginView> {
    ILoginView  mLoginView;
    PerferencesUtil perferencesUtil;
    Context context;
    /**
     * Built together with the presenter, so it is already set when login or getCredentialsType is
     * called.
     */
    ILoginModel loginModel = new LoginModelIml();

    /**
     * The context and PerferencesUtil are read from the view once, here, so the view must be able
     * to supply them before it creates the presenter.
     */
    public LoginPresenter(ILoginView mLoginView){
        this.mLoginView = mLoginView;
        context = mLoginView.getContext();
        this.perferencesUtil = mLoginView.getPerferencesUtil();
    }

    /**
     * When validation fails nothing is sent, because checkLoginPsw has already shown the reason.
     */
    public void login(String loginname,String passWord) {
        if(checkLoginPsw(loginname,passWord)){
            if(loginModel!=null){
                // Loading is shown only after the input passes, and both callbacks below hide it
                // again.
                mLoginView.showLoading("正在登录...");
                loginModel.login(loginname, passWord, new ILoginModel.LoginListener() {
                    @Override
                    public void loginSuccess(JSONObject result) {
                        // The model calls loginSuccess for any reply it could parse. A server-side
                        // rejection is recognised only by the "msg" key, and its text is shown
                        // unchanged.
                        boolean msg = result.containsKey("msg");
                        if (msg) {
                            mLoginView.hideLoading();
                            mLoginView.loginFail(result.getString("msg"));
                        }else{
                            //添加本地存储
                            int provinceCode = 0;
                            JSONObject userInfo = result.getJSONObject("userInfo");
                            perferencesUtil.saveString("username",  userInfo.getString("realName"));
                            String id = userInfo.getString("id");
                            perferencesUtil.saveString("userid", id);
                            Config.INSTANCE.setUserId(id);
                            perferencesUtil.saveString("imageurl",  userInfo.getString("imageUrl"));
                            perferencesUtil.saveString("mobile",  userInfo.getString("mobile"));
                            perferencesUtil.saveString("loginname",  userInfo.getString("userName"));
                            perferencesUtil.saveBoolean("isLogin", true);  //是否已登录
                            Config.INSTANCE.setLogin(true);
                            // A token of "abc" is stored and set on Config as "Bearer abc", so
                            // later readers get the full header value.
                            String token = "Bearer " +  result.getString("token");
                            perferencesUtil.saveString("token", token);
                            if (userInfo.containsKey("company")) {
                                JSONObject company = userInfo.getJSONObject("company");
                                if (company.containsKey("province")) {
                                    provinceCode = company.getIntValue("province");
                                }
                            }
                            // Config is updated together with the preferences, so in-memory reads
                            // match what is stored.
                            Config.INSTANCE.setProvinceCode(provinceCode +"");
                            perferencesUtil.saveString("provinceCode", provinceCode +"");
                            Config.INSTANCE.setToken(token);
                            // The token and province are already on Config at this point, so
                            // subscribers that react to these events see the new session.
                            EventBus.getDefault().postSticky(new AppEvent(1000));
                            EventBus.getDefault().postSticky(new AppEvent(1017));
                            mLoginView.loginSuccess();
                            mLoginView.hideLoading();
                        }

                    }

                    @Override
                    public void loginFail(){
                        // Reached when the request itself fails, not when the server rejects the
                        // credentials.
                        mLoginView.loginFail("服务器连接失败,请稍后重试！");
                        mLoginView.hideLoading();
                    }
                });
            }
        }
    }

    /**
     * The name is checked first, so at most one message is shown per call. Returns true only when
     * both fields are non-empty.
     */
    private Boolean checkLoginPsw(String name,String passWord) {
        Boolean resultFlag = true;
        if (TextUtils.isEmpty(name)) {
            resultFlag = false;
            mLoginView.loginFail( "登录名不能为空");
        }else if (TextUtils.isEmpty(passWord)) {
            resultFlag = false;
            mLoginView.loginFail( "密码不能为空");
        }

        return resultFlag;
    }

    /**
     * Loads the credential types from the model and keeps them in MyApplication.credentialsTypes.
     * The view is told whether the load succeeded.
     */
    public void getCredentialsType() {
        if(loginModel!=null) {
            mLoginView.showLoading("正在加载...");
            loginModel.getCredentialsType(new ILoginModel.CredentialsTypeListener() {
                @Override
                public void onSucceed(List<CredentialsType> credentialsTypes) {
                    try {
                        // A null or empty result fails before the clear below, so the shared list
                        // keeps its earlier contents.
                        if (credentialsTypes != null && credentialsTypes.size() > 0) {
                            MyApplication.credentialsTypes.clear();
                            for (CredentialsType credentialsType : credentialsTypes) {
                                // The test is whether the literal contains the name, so the exact
                                // name and any substring of it both count as checked.
                                if("身份证".contains(credentialsType.name)){
                                    credentialsType.isCheck=true;
                                }else{
                                    credentialsType.isCheck=false;
                                }
                                MyApplication.credentialsTypes.add(credentialsType);
                            }
                            // Success depends only on the first entry having a non-empty
                            // paramenterId.
                            if(MyApplication.credentialsTypes.size()>0&&!TextUtils.isEmpty(MyApplication.credentialsTypes.get(0).paramenterId)){
                                mLoginView.hideLoading();
                                mLoginView.getCredentialsTypeSuccess();
                            }else{
                                mLoginView.loginFail("加载数据失败！");
                                mLoginView.hideLoading();
                            }
                        } else {
                            mLoginView.loginFail("加载数据失败！");
                            mLoginView.hideLoading();
                        }
                    } catch (Exception e) {
                        mLoginView.loginFail("加载数据失败！");
                        mLoginView.hideLoading();
                    }
                }
                @Override
                public void onFailed() {
                    mLoginView.loginFail("加载数据失败！");
                    mLoginView.hideLoading();
                }
            });
        }
    }
}
