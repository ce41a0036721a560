/*
 * Edits the user's mobile number before a code step. onCreate fills the field with the stored
 * "mobile" value and registers the activity with ActivityManager. Tapping the get-code row closes
 * the keyboard and checks, in order, for a network connection, non-empty input, a valid mobile
 * format and a change from the stored number. Only when all four pass does it call getCheckMobile.
 * That method asks the user-check endpoint about the number, and on a "success" state opens
 * EditMobileCodeActivity with the number as the "mobile" extra.
 */
package com.milevex.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import com.alibaba.fastjson.JSONObject;
import com.milevex.R;
import com.milevex.api.Connect;
import com.milevex.http.NoHttpUtils;
import com.milevex.http.Result;
import com.milevex.http.listener.HttpListener;
import com.milevex.http.request.EntityRequest;
import com.milevex.mvp.BasePersenter;
import com.milevex.util.ActivityManager;
import com.milevex.util.ClearEditText;
import com.milevex.util.KeyBoardUtils;
import com.milevex.util.PerferencesUtil;
import com.milevex.util.ToastUtils;
import com.milevex.util.Util;
import com.yanzhenjie.nohttp.RequestMethod;

public class EditUserMobileActivity extends BaseActivity implements View.OnClickListener {
    private ClearEditText et_mobile;
    /**
     * Trimmed input from the most recent tap; it is also captured as a final parameter for the
     * response callback.
     */
    private String mobile;
    private PerferencesUtil perferencesUtil;
    /**
     * Stored number, or "" if none. It is used both to prefill the field and for the
     * unchanged-number check.
     */
    private String oldMobile;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout ll_get_code = findViewById(R.id.ll_get_code);
        ll_get_code.setOnClickListener(this);
        et_mobile = findViewById(R.id.et_mobile);
        perferencesUtil = PerferencesUtil.getinstance(this);
        oldMobile = perferencesUtil.getString("mobile", "");
        et_mobile.setText(oldMobile);
        // Puts the cursor after the prefilled text; with an empty stored number this is position
        // 0.
        et_mobile.setSelection(oldMobile.length());
        ActivityManager.getInstance().addEditMobileActivity(this);
    }

    @Override
    protected BasePersenter createPresent() {
        return null;
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.ll_get_code:
                //关闭软键盘
                KeyBoardUtils.closeKeybord(et_mobile, this);
                // Input errors shake the field and show a specific message. A missing network only
                // shows a toast. In each failure case no request is sent.
                if (Util.isNetwork(this)) {
                    mobile = et_mobile.getText().toString().trim();
                    if (!TextUtils.isEmpty(mobile)) {
                        if (Util.isMobile(mobile)) {
                            // Typing the same number as stored, for example after only adding
                            // spaces that trim removes, is rejected without a request.
                            if (!mobile.equals(oldMobile)) {
                                getCheckMobile(mobile);
                            } else {
                                et_mobile.setShakeAnimation();
                                ToastUtils.error(getString(R.string.mobile_no_change));
                            }
                        } else {
                            et_mobile.setShakeAnimation();
                            ToastUtils.error(getString(R.string.input_mobile_error));
                        }
                    } else {
                        et_mobile.setShakeAnimation();
                        ToastUtils.error(getString(R.string.no_mobile));
                    }
                } else {
                    ToastUtils.error(getString(R.string.no_network));
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void clickLeftButton() {
        finish();
    }

    @Override
    public View getContentView() {
        setTitle("修改手机号");
        View childContent = View.inflate(this, R.layout.activity_edit_mobile, null);
        return childContent;
    }


    /**
     * 验证手机
     */
    public void getCheckMobile(final String mobile) {
        EntityRequest<JSONObject> request = new EntityRequest<>(Connect.INSTANCE.getUSER_CHECK(), RequestMethod.GET, JSONObject.class);
        request.setCancelSign("");
        // The server is asked to check the value for the field named "Mobile".
        request.add("dataName", "Mobile");
        request.add("dataValue", mobile);
        NoHttpUtils.getInstance().add(this, "正在验证手机号...",
                false, 0, request, new HttpListener<JSONObject>() {
                    @Override
                    public void onSucceed(int what, Result<JSONObject> response) {
                        try {
                            JSONObject jsonObject = response.getResult();
                            if (jsonObject != null) {
                                String state = jsonObject.getString("state");
                                if ("success".equals(state)) {
                                    // This screen stays open underneath; the next screen receives
                                    // the checked number.
                                    Intent intent = new Intent(EditUserMobileActivity.this, EditMobileCodeActivity.class);
                                    intent.putExtra("mobile", mobile);
                                    startActivity(intent);
                                } else if ("fail".equals(state)) {
                                    ToastUtils.error(getString(R.string.regist_mobile_error));
                                }
                            } else {
                                ToastUtils.error("验证手机号失败！");
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            ToastUtils.error("验证手机号失败！");
                        }
                    }

                    @Override
                    public void onFailed(int what) {
                        ToastUtils.error(getString(R.string.host_unknown));
                    }

                    @Override
                    public void onFinish(int what) {

                    }
                });
    }
}
