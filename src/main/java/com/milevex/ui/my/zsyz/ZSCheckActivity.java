/*
 * Lets a user look up a certificate by entering a holder name and a certificate number, then opens
 * a details screen for a match. Tapping the search row reads and trims both fields, hides the
 * keyboard and runs check, which needs a network connection and both fields non-empty. Only when
 * check passes is an analytics event logged and getZSInfo sent. A response whose state is "exist"
 * and whose info maps to a ZSCodeBean starts ZSCheckContentActivity with that bean as the "info"
 * extra.
 */
package com.milevex.ui.my.zsyz;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import com.alibaba.fastjson.JSONObject;
import com.milevex.R;
import com.milevex.api.Connect;
import com.milevex.bean.ZSCodeBean;
import com.milevex.http.NoHttpUtils;
import com.milevex.http.Result;
import com.milevex.http.listener.HttpListener;
import com.milevex.http.request.EntityRequest;
import com.milevex.mvp.BasePersenter;
import com.milevex.ui.BaseActivity;
import com.milevex.util.ClearEditText;
import com.milevex.util.KeyBoardUtils;
import com.milevex.util.ToastUtils;
import com.milevex.util.Util;
import com.umeng.analytics.MobclickAgent;
import com.yanzhenjie.nohttp.RequestMethod;

/**
 * 证书验证页面
 */

public class ZSCheckActivity extends BaseActivity implements View.OnClickListener {

    private ClearEditText et_zs_code;
    /**
     * Hold the trimmed inputs from the latest search tap; they are overwritten on every tap, even
     * when check then rejects them.
     */
    private String code;
    private String username;
    private ClearEditText et_name;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        et_name = (ClearEditText) findViewById(R.id.et_name);
        et_zs_code = (ClearEditText) findViewById(R.id.et_zs_code);

        // The search row is the click target, and onClick reacts only to its id.
        LinearLayout ll_search_zs = (LinearLayout) findViewById(R.id.ll_search_zs);
        ll_search_zs.setOnClickListener(this);
    }

    @Override
    protected BasePersenter createPresent() {
        // No presenter is used; this screen sends its request directly through NoHttpUtils.
        return null;
    }

    @Override
    public void onClick(View v) {
        // The base class's onClick runs first for every click, before the id switch.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.ll_search_zs:
                username = et_name.getText().toString().trim();
                code = et_zs_code.getText().toString().trim();
                // The keyboard is closed on every tap, whether or not validation passes.
                KeyBoardUtils.closeKeybord(et_name, ZSCheckActivity.this);
                // check tests network, then the number, then the name, so with both fields empty
                // only the certificate-number field shakes and one message appears.
                if (check(username, code)) {
                    //证书验证次数统计
                    MobclickAgent.onEvent(ZSCheckActivity.this, "event_certificateValidation");
                    getZSInfo(code, username);
                }
                break;

        }
    }

    /**
     * Sends the number as "number" and the name as "name"; the reply is read only by its "state"
     * and "info" keys.
     */
    public void getZSInfo(String code, String name) {
        EntityRequest<JSONObject> request = new EntityRequest<>(Connect.INSTANCE.getCERTIFICATE_CHECK(), RequestMethod.GET, JSONObject.class);
        request.setCancelSign("");
        request.add("number", code);
        request.add("name", name);

        NoHttpUtils.getInstance().add(ZSCheckActivity.this, "正在获取证书详情...", false, 0, request, new HttpListener<JSONObject>() {
            @Override
            public void onSucceed(int what, Result<JSONObject> result) {
                try {
                    JSONObject jsonObject = result.getResult();
                    if (jsonObject != null) {
                        String state = jsonObject.getString("state");

                        // With "exist", "info" holds the certificate object; with other states,
                        // "info" is read as a message string and shown as an error.
                        if ("exist".equals(state)) {
                            ZSCodeBean zsCodeBean = jsonObject.getObject("info", ZSCodeBean.class);
                            // If "info" is absent, the tap ends without any screen change or
                            // message.
                            if (zsCodeBean != null) {
                                Intent zsIntent = new Intent(ZSCheckActivity.this, ZSCheckContentActivity.class);
                                zsIntent.putExtra("info", zsCodeBean);
                                startActivity(zsIntent);
                            }

                        } else if ("noexist".contains(state)) {
                            ToastUtils.error(jsonObject.getString("info"));
                        }
                    } else {
                        // A null body counts as a failed query.
                        ToastUtils.error("查询证书失败！");
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    ToastUtils.error("查询证书失败！");
                }
            }

            @Override
            public void onFailed(int what) {
                // Every request-level failure shows the same unknown-host message, whatever its
                // cause.
                ToastUtils.error(getString(R.string.host_unknown));
            }

            @Override
            public void onFinish(int what) {

            }
        });
    }

    /**
     * Returns true only when all three conditions hold; otherwise it shows exactly one error for
     * the first failing condition and returns false.
     */
    private Boolean check(String username, String code) {
        if (Util.isNetwork(this)) {
            if (!TextUtils.isEmpty(code)) {
                if (!TextUtils.isEmpty(username)) {
                    return true;
                } else {
                    et_name.setShakeAnimation();
                    ToastUtils.error(getString(R.string.no_name));
                }
            } else {
                et_zs_code.setShakeAnimation();
                ToastUtils.error(getString(R.string.no_zs_code));
            }
        } else {
            ToastUtils.error(getString(R.string.no_network));
        }
        return false;
    }

    @Override
    public void clickLeftButton() {
        finish();
    }

    @Override
    public View getContentView() {
        setTitle("证书验证");
        // Supplies the layout whose et_name, et_zs_code and ll_search_zs views onCreate looks up
        // by id.
        View childContent = View.inflate(this, R.layout.activity_zs_check, null);
        return childContent;
    }
}
