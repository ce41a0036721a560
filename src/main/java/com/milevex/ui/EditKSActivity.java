/*
 * Lets a user rename their department: the field is prefilled from the stored ksname, and tapping
 * the save row checks the network and non-empty input before sending a GET request. The request
 * identifies the department by the stored ksid, or by the user id when no ksid is stored. On a
 * "success" state, the reply's info JSON supplies the new name and id, which replace the stored
 * ones before the screen closes. Other outcomes show an error toast.
 */
package com.milevex.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.milevex.R;
import com.milevex.api.Connect;
import com.milevex.http.NoHttpUtils;
import com.milevex.http.Result;
import com.milevex.http.listener.HttpListener;
import com.milevex.http.request.EntityRequest;
import com.milevex.mvp.BasePersenter;
import com.milevex.util.ClearEditText;
import com.milevex.util.KeyBoardUtils;
import com.milevex.util.PerferencesUtil;
import com.milevex.util.Util;
import com.lihaodong.toast.HToast;
import com.yanzhenjie.nohttp.RequestMethod;

public class EditKSActivity extends BaseActivity implements View.OnClickListener {
    /**
     * ButterKnife binds these in the base onCreate after the child layout is added, so they are
     * set once super.onCreate returns.
     */
    @BindView(R.id.ll_save_ks)
    LinearLayout ll_save_ks;
    @BindView(R.id.et_update_ks)
    ClearEditText et_update_ks;
    private PerferencesUtil perferencesUtil;
    private String userid;
    private String ksName;
    private String ksid;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        perferencesUtil = PerferencesUtil.getinstance(EditKSActivity.this);
        // Read once here and reused for every save.
        userid = perferencesUtil.getString("userid", "");
        ll_save_ks.setOnClickListener(this);
        String ksname = perferencesUtil.getString("ksname", "");
        et_update_ks.setText(ksname);
        et_update_ks.setSelection(ksname.length());
    }

    @Override
    protected BasePersenter createPresent() {
        return null;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.ll_save_ks:
                KeyBoardUtils.closeKeybord(et_update_ks, this);
                // Reread from preferences on each tap; getEditKS branches on this field.
                ksid = perferencesUtil.getString("ksid", "");
                if (Util.isNetwork(EditKSActivity.this)){
                    ksName = et_update_ks.getText().toString().trim();
                    if (!TextUtils.isEmpty(ksName)) {
                        getEditKS(userid,ksid,ksName);
                    }else{//科室为空
                        et_update_ks.setShakeAnimation();
                        HToast.error(getString(R.string.input_ks_error));
                    }
                }
                break;
        }
        super.onClick(v);
    }

    @Override
    public void clickLeftButton() {
        finish();
    }

    @Override
    public View getContentView() {
        setTitle("修改科室");
        View childContent = View.inflate(EditKSActivity.this, R.layout.activity_edit_ks, null);
        return childContent;
    }
    public void getEditKS(String userId, String departId, String departName) {
        EntityRequest<JSONObject> request = new EntityRequest<>(Connect.INSTANCE.getUPDATE_DEPARTNAME(), RequestMethod.GET,JSONObject.class);
        request.setCancelSign("");
        // Branches on the ksid field rather than the departId argument; the caller here passes the
        // same value. For example, a stored ksid of "" sends userId and departName only.
        if (TextUtils.isEmpty(ksid)) {
            request.add("userId",userId);
        }else{

            request.add("departId",departId);
        }
            request.add("departName", departName);
        NoHttpUtils.getInstance().add(EditKSActivity.this, "正在修改科室...", false, 0, request, new HttpListener<JSONObject>() {
            @Override
            public void onSucceed(int what, Result<JSONObject> result) {
                try {
                    JSONObject jsonObject = result.getResult();
                    // A null body is reported as a failure.
                    if(jsonObject==null){
                        HToast.error("修改科室失败！");
                    }else{
                        String state = jsonObject.getString("state");
                        String errmsg = jsonObject.getString("info");
                        // The state must equal "success" exactly. On
                        // success, "info" holds JSON with the new departName and departId, which
                        // are stored in preferences.
                        if("success".equals(state) ){
                            HToast.success("修改科室成功！");
                            JSONObject object = JSON.parseObject(errmsg);
                            perferencesUtil.saveString("ksname", object.getString("departName"));
                            perferencesUtil.saveString("ksid", object.getString("departId"));
                            finish();
                        }else if("fail".contains(state)){
                            HToast.error(errmsg);
                        }
                    }
                }catch (Exception e){
                    e.printStackTrace();
                    HToast.error("修改科室失败！");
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
}
