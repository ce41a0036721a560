/*
 * Looks up a certificate by holder name and certificate number. The search button trims both
 * inputs, closes the keyboard and validates them; only if validation passes does it log an
 * analytics event and send a GET request. A response whose state is "exist" opens
 * ZSCheckContentActivity with the parsed certificate; other outcomes show an error toast.
 */
package com.milevex;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import com.alibaba.fastjson.JSONObject;
import com.milevex.bean.ZSCodeBean;
import com.milevex.http.NoHttpUtils;
import com.milevex.http.Result;
import com.milevex.http.listener.HttpListener;
import com.milevex.http.request.EntityRequest;
import com.milevex.mvp.BasePersenter;
import com.milevex.util.ClearEditText;
import com.milevex.util.KeyBoardUtils;
import com.milevex.util.ToastUtils;
import com.milevex.util.Util;
import com.umeng.analytics.MobclickAgent;
import com.yanzhenjie.nohttp.RequestMethod;

public class ZSCheckActivity extends BaseActivity implements View.OnClickListener {


    private ClearEditText et_name;
    private ClearEditText et_zs_code;
    /**
     * Last trimmed inputs, overwritten on every search tap.
     */
    private String username;
    private String code;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        et_name = (ClearEditText) findViewById(R.id.et_name);
        et_zs_code = (ClearEditText) findViewById(R.id.et_zs_code);
        LinearLayout ll_search_zs = (LinearLayout) findViewById(R.id.ll_search_zs);

        // Only the search button is registered; the input fields need no click handling.
        ll_search_zs.setOnClickListener(this);
    }

    @Override
    protected BasePersenter createPresent() {
        return null;
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.ll_search_zs:
                username = et_name.getText().toString().trim();
                code = et_zs_code.getText().toString().trim();
                KeyBoardUtils.closeKeybord(et_name, this);
                if (check(username, code)) {
                    // The event is logged only after validation passes, so it counts searches that
                    // were actually sent.
                    MobclickAgent.onEvent(this, "event_certificateValidation");
                    getZSInfo(code, username);
                }
                break;
            default:
                break;
        }
    }

    public void getZSInfo(String code, String name) {
        // The number and name are sent as GET parameters, and the body is parsed into a fastjson
        // JSONObject so its "state" field can be checked before "info" is mapped to a bean.
        EntityRequest<JSONObject> request = new EntityRequest<>("http://api.training.example/api/Certificate/getCertificate", RequestMethod.GET, JSONObject.class);
        request.setCancelSign("");
        request.add("number", code);
        request.add("name", name);
        // Unlike the profile requests, this call passes the activity and a progress message to
        // NoHttpUtils.
        NoHttpUtils.getInstance().add(this, "正在获取证书详情...", false, 0, request, new HttpListener<JSONObject>() {
            @Override
            public void onSucceed(int what, Result<JSONObject> result) {
                try {
                    JSONObject jsonObject = result.getResult();
                    if (jsonObject != null) {
                        String state = jsonObject.getString("state");
                        if ("exist".equals(state)) {
                            // If "info" is missing or null, nothing is shown and the user stays on
                            // the form.
                            ZSCodeBean zsCodeBean = jsonObject.getObject("info", ZSCodeBean.class);
                            if (zsCodeBean != null) {
                                Intent zsIntent = new Intent(ZSCheckActivity.this, ZSCheckContentActivity.class);
                                zsIntent.putExtra("info", zsCodeBean);
                                startActivity(zsIntent);
                            }
                        } else if ("noexist".contains(state)) {
                            ToastUtils.error(jsonObject.getString("info"));
                        }
                    } else {
                        ToastUtils.error("查询证书失败！");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    ToastUtils.error("查询证书失败！");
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

    /**
     * Checks run in a fixed order: network, then certificate number, then name. Only the first
     * failure is reported. For example, with both fields empty only the number field shakes. The
     * method returns true only when all three checks pass.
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
        View childContent = View.inflate(this, R.layout.activity_zs_check, null);
        return childContent;
    }


}
