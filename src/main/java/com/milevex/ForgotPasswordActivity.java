/*
 * Password-recovery screen: the user enters a name and a code, and tapping ll_find_psw hands both,
 * trimmed, to ForgotPasswordPresenter, which reports back through the IForgotPasswordView methods
 * implemented here. Loading callbacks map to the base class's loading indicator, failures become
 * error toasts, and success shows a dialog whose button closes the screen.
 */
package com.milevex;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.milevex.mvp.forgotpassword.persenter.ForgotPasswordPresenter;
import com.milevex.mvp.forgotpassword.view.IForgotPasswordView;
import com.milevex.util.ClearEditText;
import com.milevex.util.PerferencesUtil;
import com.milevex.util.ToastUtils;

public class ForgotPasswordActivity extends BaseActivity<IForgotPasswordView,ForgotPasswordPresenter<IForgotPasswordView>>
        implements IForgotPasswordView {

    @BindView(R.id.et_find_psw_name)
    ClearEditText et_find_psw_name;
    @BindView(R.id.et_find_psw_code)
    ClearEditText et_find_psw_code;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("忘记密码");
    }

    @Override
    protected ForgotPasswordPresenter<IForgotPasswordView> createPresent() {
        return new ForgotPasswordPresenter<>(this);
    }

    @OnClick(R.id.ll_find_psw)
    public void forgotPassword(){
        // The presenter takes the code first and the name second.
        mPresent.forgotPassword(et_find_psw_code.getText().toString().trim(),et_find_psw_name.getText().toString().trim());
    }

    @Override
    public void clickLeftButton() {
        finish();
    }

    @Override
    public View getContentView() {
        View childContent = View.inflate(this, R.layout.activity_find_password, null);
        return childContent;
    }

    @Override
    public void showLoading(String message) {
        startLoading(message);
    }

    @Override
    public void hideLoading() {
        endLoading();
    }

    @Override
    public void onFail(String message) {
        ToastUtils.error(message);
    }

    @Override
    public void onSuccess(String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.message).setMessage(message).setCancelable(false)
                .setNegativeButton("我知道了", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        // Closing the dialog through its button also ends this screen.
                        ForgotPasswordActivity.this.finish();
                    }
                });
        AlertDialog alert = builder.create();
        alert.setCanceledOnTouchOutside(true);
        alert.show();
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public PerferencesUtil getPerferencesUtil() {
        // Hands the presenter the preferences helper held by the base class.
        return perferencesUtil;
    }
}
