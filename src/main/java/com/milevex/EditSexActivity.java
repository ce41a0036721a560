/*
 * Lets the user pick male or female and saves the choice to the server. init restores the
 * checkboxes from the "sex" preference, which defaults to 男. onClick keeps the two boxes
 * exclusive. On save it sends the checked value through getEditSex, which writes the preference
 * and closes the screen only when the server answers with the "success" state.
 */
package com.milevex;

import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import com.alibaba.fastjson.JSONObject;
import com.milevex.http.NoHttpUtils;
import com.milevex.http.Result;
import com.milevex.http.listener.HttpListener;
import com.milevex.http.request.EntityRequest;
import com.milevex.mvp.BasePersenter;
import com.milevex.util.PerferencesUtil;
import com.milevex.util.ToastUtils;
import com.yanzhenjie.nohttp.RequestMethod;

/**
 * ClassName: EditSexActivity
 * Description: 性别
 */
public class EditSexActivity extends BaseActivity   {
    private CheckBox cb_woman; //女
    private CheckBox cb_man;  //男  默认为男
    private PerferencesUtil perferencesUtil;
    /**
     * Set from the checked box on each save click.
     */
    private String sex;



    @Override
    protected BasePersenter createPresent() {
        return null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        perferencesUtil = PerferencesUtil.getinstance(this);
        init();
    }

    private void init() {
        cb_woman = (CheckBox) findViewById(R.id.cb_woman);
        cb_man = (CheckBox) findViewById(R.id.cb_man);
        LinearLayout ll_save_sex = (LinearLayout) findViewById(R.id.ll_save_sex);
        ll_save_sex.setOnClickListener(this);
        cb_woman.setOnClickListener(this);
        cb_man.setOnClickListener(this);
        // contains is used rather than equals, so any stored value holding 男 checks the male box,
        // and male wins if both characters appear. A value holding neither leaves the boxes as
        // inflated.
        String sex = perferencesUtil.getString("sex", "男");//用户性别
        if (sex.contains("男")) {
            cb_man.setChecked(true);
            cb_woman.setChecked(false);
        } else if (sex.contains("女")) {
            cb_man.setChecked(false);
            cb_woman.setChecked(true);
        }
    }


    @Override
    public void clickLeftButton() {
        onBackPressed();
    }

    @Override
    public View getContentView() {
        setTitle("修改性别");
        View childContent = View.inflate(this, R.layout.activity_edit_sex, null);
        return childContent;
    }


    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            // A click always leaves the tapped box checked, even when it was already checked, so
            // tapping cannot clear both boxes.
            case R.id.cb_man:                   //点击男
                cb_man.setChecked(true);
                cb_woman.setChecked(false);
                break;
            case R.id.cb_woman:                 //点击女
                cb_man.setChecked(false);
                cb_woman.setChecked(true);
                break;
            case R.id.ll_save_sex:             //点击保存按钮
                String userid = perferencesUtil.getString("userid", "");
                // If neither box is checked, for example after an unrecognised stored value, save
                // sends nothing.
                if (cb_man.isChecked()) {
                    sex = "男";
                    getEditSex(userid, sex);
                } else if (cb_woman.isChecked()) {
                    sex = "女";
                    getEditSex(userid, sex);
                }
                break;
        }
    }

    public void getEditSex(String id, final String sex) {
        String url = "http://api.edu-service.example/api/user/updateUserbasicInfo";
        EntityRequest<JSONObject> request = new EntityRequest<JSONObject>(url, RequestMethod.GET, JSONObject.class);
        request.setCancelSign("");
        request.add("Id", id);
        request.add("Sex", sex);
        NoHttpUtils.getInstance().add(this,"正在修改性别...", false, 0, request, new HttpListener<JSONObject>() {
            @Override
            public void onSucceed(int what, Result<JSONObject> result) {
                try {
                    JSONObject jsonObject = result.getResult();
                    if (jsonObject != null) {
                        String state = jsonObject.getString("state");
                        String errmsg = jsonObject.getString("info");
                        if ("success".equals(state)) {
                            // The preference changes only after the server confirms, so a failed
                            // call leaves the stored value as it was.
                            perferencesUtil.saveString("sex", sex);
                            ToastUtils.success(errmsg);
                            finish();
                        } else if ("fail".contains(state)) {
                            ToastUtils.error(errmsg);
                        }
                    } else {
                        // A null parsed result and an exception while reading the response both
                        // end in the same failure toast.
                        ToastUtils.error("修改性别失败！");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    ToastUtils.error("修改性别失败！");
                }
            }

            @Override
            public void onFailed(int what) {
                // Transport failures show the host-unknown message and keep the screen open.
                ToastUtils.error(getString(R.string.host_unknown));
            }

            @Override
            public void onFinish(int what) {

            }
        });
    }
}
