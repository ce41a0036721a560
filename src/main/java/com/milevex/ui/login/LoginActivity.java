/*
 * Shows the login screen, reachable by the "/app/login" route, and passes user actions to a
 * LoginPresenter, which reports back through the ILoginView callbacks. Login and registration
 * first check for a network; without one they show an error toast, and otherwise they call the
 * presenter. A successful login closes the screen, and a successful credentials-type fetch opens
 * the registration screen. The click handlers use mPresent, which comes from the base activity,
 * while getContentView supplies the layout shown under the title.
 */
package com.milevex.ui.login;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.milevex.R;
import com.milevex.mvp.login.persenter.LoginPresenter;
import com.milevex.mvp.login.view.ILoginView;
import com.milevex.ui.BaseActivity;
import com.milevex.ui.RegisteActivity;
import com.milevex.util.ActivityManager;
import com.milevex.util.ClearEditText;
import com.milevex.util.KeyBoardUtils;
import com.milevex.util.PerferencesUtil;
import com.milevex.util.ToastUtils;
import com.milevex.util.Util;

@Route(path = "/app/login")
public class LoginActivity extends BaseActivity<ILoginView, LoginPresenter<ILoginView>> implements ILoginView{

    @BindView(R.id.login_user_name)
    ClearEditText login_user_name;
    @BindView(R.id.login_user_password)
    ClearEditText login_user_password;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setTitle("登录");
        ActivityManager.getInstance().addActivity(this);
    }

    @Override
    protected LoginPresenter<ILoginView> createPresent() {
        return new LoginPresenter<ILoginView>(this);
    }
    @Override
    public void clickLeftButton() {
        finish();
    }
    @Override
    public View getContentView() {
        View childContent = View.inflate(this, R.layout.activity_login, null);

        return childContent;
    }
    @OnClick(R.id.btn_login)
    public void login() {
        // Closes the soft keyboard, anchored on the password field, before any request starts.
        KeyBoardUtils.closeKeybord(login_user_password, this);
            boolean isConnect = Util.isNetwork(getApplicationContext());
            if (isConnect){
                // Both inputs are trimmed, so surrounding spaces never reach the presenter; empty
                // inputs are passed on without any check here.
                mPresent.login(login_user_name.getText().toString().trim(), login_user_password.getText().toString().trim());
            }else {
                ToastUtils.error(getString(R.string.no_network));
            }

    }

    /*注册*/
    @OnClick(R.id.tv_regist)
    public void regist(){
        //调用接口

        if (Util.isNetwork(this)){
            // Registration does not open at once; the registration screen starts only when the
            // presenter calls back getCredentialsTypeSuccess.
            mPresent.getCredentialsType();
        }else{
            ToastUtils.error(getString(R.string.no_network));
        }

    }
    @OnClick(R.id.tv_find_pswd)
    public void findPassword(){
        // Opens the forgotten-password screen by its route path rather than by class.
        ARouter.getInstance().build("/app/activity_forgotpsw").navigation();
    }

    @Override
    public void showLoading(String msg) {
        startLoading(msg);
    }

    @Override
    public void hideLoading() {
        endLoading();
    }

    @Override
    public void loginFail(String msg) {

        ToastUtils.error(msg);
    }

    @Override
    public void loginSuccess() {

        ToastUtils.success("登录成功");
        // Closes this screen after the success toast, so the user returns to the screen that
        // launched login.
        finish();
    }

    @Override
    public void getCredentialsTypeSuccess() {
        Intent intent = new Intent(getApplicationContext(), RegisteActivity.class);
        startActivity(intent);
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public PerferencesUtil getPerferencesUtil() {
        // Gives the presenter side, through ILoginView, the preferences helper held by the base
        // activity.
        return perferencesUtil;
    }


}
