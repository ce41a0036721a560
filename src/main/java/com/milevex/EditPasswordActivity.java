/*
 * Lets the signed-in user change their password. onCreate reads the stored user id and wires the
 * save button. onClick checks the three text fields in a fixed order and stops at the first
 * failing rule with an error toast. When every rule passes, updatePassword sends MD5 hashes of the
 * old and new passwords to the server. On a "success" state the new password is written to
 * preferences and the screen closes, and the server's info text is shown as a toast.
 */
package com.milevex;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;

import com.alibaba.fastjson.JSONObject;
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
 * ClassName: EditPasswordActivity
 * Description:  修改密码
 */
public class EditPasswordActivity extends BaseActivity implements View.OnClickListener {
    private EditText password;           //原密码
    private String newPsw;             //新密码
    private EditText newPassword;        //新密码
    private EditText newPasswordOK;      //确认新密码
    private RelativeLayout rl_save_password;   //保存按钮
    /**
     * Read once in onCreate from preferences, defaulting to an empty string, and sent as the
     * UserId parameter.
     */
    private String userid;


    @Override
    protected BasePersenter createPresent() {
        return null;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        userid = PerferencesUtil.getinstance(this).getString("userid", "");
        rl_save_password = (RelativeLayout) findViewById(R.id.rl_save_password);
        password = (EditText) findViewById(R.id.et_update_password);
        newPassword = (EditText) findViewById(R.id.et_update_newpassword);
        newPasswordOK = (EditText) findViewById(R.id.et_update_newpassword_ok);
        rl_save_password.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.rl_save_password:          //点击保存按钮
                // All three inputs are trimmed, so leading or trailing spaces never count toward
                // the length rule or the match checks.
                String psw = password.getText().toString().trim();
                newPsw = newPassword.getText().toString().trim();
                String newPswOK = newPasswordOK.getText().toString().trim();
                // Only the first failing rule is reported. Example: old "abc123" with new and
                // confirm both "abc123" passes the length rule (6 chars) but stops at the
                // same-as-old check, while a 5- or 19-character new password stops at the length
                // rule.
                if (psw.isEmpty() && newPsw.isEmpty() && newPswOK.isEmpty()) {
                    HToast.error(getString(R.string.no_psw));
                } else if (psw.isEmpty()) {
                    HToast.error(getString(R.string.no_edit_psw));
                } else if (newPsw.isEmpty()) {
                    HToast.error(getString(R.string.no_new_psw));
                } else if (newPswOK.isEmpty()) {
                    HToast.error(getString(R.string.no_new_psw_ok));
                } else if (!newPsw.equals(newPswOK)) {
                    HToast.error(getString(R.string.twoinput_psw_error));
                } else if (newPsw.length() < 6 || newPsw.length() > 18) {
                    HToast.error(getString(R.string.no_regist_passwod_size));
                } else if (psw.equals(newPsw)) {
                    HToast.error(getString(R.string.psw_inpur_error));
                } else {
                    updatePassword(userid,psw, newPsw);
                }
                break;
        }
    }


    public void updatePassword(String userid, String psw, String newPsw) {
        String url = "http://api.edu-service.example/api/user/updateUserPassWord";
        EntityRequest<JSONObject> request = new EntityRequest<JSONObject>(url, RequestMethod.GET, JSONObject.class);
        request.setCancelSign("");
        request.add("UserId", userid);
        // Both passwords are hashed with MD5Encode over their UTF-8 bytes before being added as
        // parameters of the GET request.
        request.add("passOld", MD5Util.MD5Encode(psw, "UTF-8"));
        request.add("passNew", MD5Util.MD5Encode(newPsw, "UTF-8"));
        // The progress text is shown while the request runs.
        NoHttpUtils.getInstance().add(this, "正在修改密码...", false, 0, request, new HttpListener<JSONObject>() {
            @Override
            public void onSucceed(int what, Result<JSONObject> result) {
                try {
                    JSONObject object = result.getResult();
                    String state = object.getString("state");
                    String errmsg = object.getString("info");
                    // Only an exact "success" state counts as a change; the info text from the
                    // response is the message shown to the user.
                    if ("success".equals(state)) {
                        HToast.success(errmsg);
                        // The new password is cached under "password" only after the server
                        // reports success, and then the activity finishes.
                        PerferencesUtil.getinstance(getApplicationContext()).saveString("password",newPsw);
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
                // Transport failures show the host-unknown message, and the fields keep what was
                // typed so the user can try again.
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
