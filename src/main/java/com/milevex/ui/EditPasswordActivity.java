/*
 * Lets the logged-in user change their password. onCreate finds the three input fields and
 * attaches the save handler. onClick checks the inputs in a fixed order and stops at the first
 * failure, each with its own toast. Only input that passes every check reaches updatePassword,
 * which sends MD5 hashes of the old and new passwords for the user id read from preferences.
 */
package com.milevex.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;

import com.alibaba.fastjson.JSONObject;
import com.milevex.R;
import com.milevex.api.Connect;
import com.milevex.http.NoHttpUtils;
import com.milevex.http.Result;
import com.milevex.http.listener.HttpListener;
import com.milevex.http.request.EntityRequest;
import com.milevex.mvp.BasePersenter;
import com.milevex.util.MD5Util;
import com.milevex.util.PerferencesUtil;
import com.lihaodong.toast.HToast;
import com.yanzhenjie.nohttp.RequestMethod;

/**
 * 密码修改页面
 */

public class EditPasswordActivity extends BaseActivity implements View.OnClickListener {

    private RelativeLayout rl_save_password;
    private EditText password;
    private EditText newPassword;
    private EditText newPasswordOK;
    /**
     * Set on each save tap and passed on to updatePassword, whose success path stores it.
     */
    private String newPsw;
    private String userid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        PerferencesUtil perferencesUtil = PerferencesUtil.getinstance(this);
        userid = perferencesUtil.getString("userid", "");
        // The views are looked up only after super.onCreate, so the layout must already be
        // attached by the time it returns.
        rl_save_password = (RelativeLayout) findViewById(R.id.rl_save_password);
        password = (EditText) findViewById(R.id.et_update_password);
        newPassword = (EditText) findViewById(R.id.et_update_newpassword);
        newPasswordOK = (EditText) findViewById(R.id.et_update_newpassword_ok);
        rl_save_password.setOnClickListener(this);
    }

    @Override
    protected BasePersenter createPresent() {
        return null;
    }

    @Override
    public void onClick(View view) {
        // Unlike the verification-code screen, the base class handles the click before the local
        // checks run.
        super.onClick(view);
        switch (view.getId()) {
            case R.id.rl_save_password:
                String psw = password.getText().toString().trim();
                newPsw = newPassword.getText().toString().trim();
                String newPswOK = newPasswordOK.getText().toString().trim();
                // When all three fields are empty, a single general message replaces the three
                // per-field messages below.
                if (psw.isEmpty() && newPsw.isEmpty() && newPswOK.isEmpty()) {
                    HToast.error(getString(R.string.no_psw));
                    return;
                } else if (psw.isEmpty()) {
                    HToast.error(getString(R.string.no_edit_psw));
                    return;
                } else if (newPsw.isEmpty()) {
                    HToast.error(getString(R.string.no_new_psw));
                    return;
                } else if (newPswOK.isEmpty()) {
                    HToast.error(getString(R.string.no_new_psw_ok));
                    return;
                }
                if (!newPsw.equals(newPswOK)) {
                    HToast.error(getString(R.string.twoinput_psw_error));
                    return;
                }
                // The allowed length is 6 to 18 characters inclusive after trimming; for example
                // "abcde" is rejected and an 18-character password is accepted.
                if (newPsw.length() < 6 || newPsw.length() > 18) {
                    HToast.error(getString(R.string.no_regist_passwod_size));
                    return;
                }
                // A new password equal to the old one is rejected before any request is made.
                if (psw.equals(newPsw)) {
                    HToast.error(getString(R.string.psw_inpur_error));
                    return;
                }
                updatePassword(userid, psw, newPsw);
                break;
        }
    }

    /**
     * 修改密码
     */
    public void updatePassword(String userid, final String psw, final String newPsw) {
        EntityRequest<JSONObject> request = new EntityRequest<JSONObject>(Connect.INSTANCE.getUPDATE_PASSWORD(),
                RequestMethod.GET, JSONObject.class);
        request.setCancelSign("");
        request.add("UserId", userid);
        // Both passwords are sent only as UTF-8 MD5 hashes, alongside the user id, in a GET
        // request.
        request.add("passOld", MD5Util.MD5Encode(psw, "UTF-8"));
        request.add("passNew", MD5Util.MD5Encode(newPsw, "UTF-8"));
        NoHttpUtils.getInstance().add(this, "正在修改密码...", false,
                0, request, new HttpListener<JSONObject>() {
                    @Override
                    public void onSucceed(int what, Result<JSONObject> result) {
                        try {
                            JSONObject object = result.getResult();
                            String state = object.getString("state");
                            String errmsg = object.getString("info");
                            if ("success".equals(state)) {
                                HToast.success(errmsg);
                                // After success, the plain new password replaces the one saved
                                // under "password", and the screen closes.
                                PerferencesUtil.getinstance(getApplicationContext()).saveString("password", newPsw);
                                finish();
                            } else if ("fail".contains(state)) {
                                HToast.error(errmsg);
                            }
                        } catch (Exception e) {
                            HToast.error("修改密码失败!");
                        }
                    }

                    @Override
                    public void onFailed(int what) {
                        HToast.error(getString(R.string.host_unknown));
                    }

                    @Override
                    public void onFinish(int what) {

                    }
                });
    }

    @Override
    public void clickLeftButton() {
        finish();
    }

    @Override
    public View getContentView() {
        setTitle("修改密码");
        View childContent = View.inflate(this, R.layout.activity_edit_password, null);
        return childContent;
    }
}
