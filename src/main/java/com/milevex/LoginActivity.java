/*
 * Login screen whose body is the inflated activity_login layout, with fields and clicks bound by
 * the generated LoginActivity_ViewBinding. Login and registration first check the network, then
 * hand off to LoginPresenter. The presenter reports back through the ILoginView callbacks: loading
 * state, failure toast, or success. Registration opens RegisteActivity only after the presenter
 * reports that credential types were fetched.
 */
package com.milevex;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.milevex.mvp.login.persenter.LoginPresenter;
import com.milevex.mvp.login.view.ILoginView;
import com.milevex.util.ActivityManager;
import com.milevex.util.ClearEditText;
import com.milevex.util.KeyBoardUtils;
import com.milevex.util.PerferencesUtil;
import com.milevex.util.ToastUtils;
import com.milevex.util.Util;

public class LoginActivity extends BaseActivity<ILoginView,LoginPresenter<ILoginView>> implements ILoginView {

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
		// Gives the presenter this activity as its view, so results come back through the
		// callbacks below.
		return new LoginPresenter<>(this);
	}


	@Override
	public void clickLeftButton() {
		finish();
	}

	@Override
	public View getContentView() {
		// Inflated with no parent; the base activity decides where this content is placed.
		View childContent = View.inflate(LoginActivity.this, R.layout.activity_login, null);
		return childContent;
	}

	/**
	 * 登录
	 */
	@OnClick(R.id.cv_login_name)
	public void login() {
		// The keyboard is closed first so the toast or loading indicator is not hidden behind it.
		KeyBoardUtils.closeKeybord(login_user_password, this);
		if (Util.isNetwork(getApplicationContext())) {
			// Both values are trimmed, but nothing is checked here; empty strings go straight to
			// the presenter.
			mPresent.login(login_user_name.getText().toString().trim(),login_user_password.getText().toString().trim());
		} else {
			ToastUtils.error(getString(R.string.no_network));
		}
	}

	/**
	 * 注册
	 */
	@OnClick(R.id.tv_registe)
	public void regist(){
		if (Util.isNetwork(this)) {
			// No screen change here; RegisteActivity starts in getCredentialsTypeSuccess once the
			// presenter succeeds.
			mPresent.getCredentialsType();
		} else {
			ToastUtils.error(getString(R.string.no_network));
		}
	}

	/**
	 * 找回密码
	 */
	@OnClick(R.id.tv_find_psw)
	public void findPassword() {
		// Opened without a network check, unlike login and registration.
		Intent findPswIntent = new Intent(this, ForgotPasswordActivity.class);
		startActivity(findPswIntent);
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
	public void loginFail(String message) {
		ToastUtils.error(message);
	}

	@Override
	public void loginSuccess() {
		ToastUtils.success("登录成功");
		// Closing returns to whichever screen launched the login.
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
		return perferencesUtil;
	}
}
