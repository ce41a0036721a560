/*
 * Lets the user choose between two sexes with a pair of checkboxes and save the choice to the
 * server. init reads the stored "sex" preference, which defaults to "男", and checks the matching
 * box. onClick keeps the boxes exclusive. Tapping the save row reads the stored "userid" and
 * passes it, with the checked value, to getEditSex. That method sends a GET to the user-info
 * update endpoint, and only a "success" state writes the new value back to preferences and closes
 * the screen.
 */
package com.milevex.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import com.alibaba.fastjson.JSONObject;
import com.milevex.R;
import com.milevex.api.Connect;
import com.milevex.http.NoHttpUtils;
import com.milevex.http.Result;
import com.milevex.http.listener.HttpListener;
import com.milevex.http.request.EntityRequest;
import com.milevex.mvp.BasePersenter;
import com.milevex.util.PerferencesUtil;
import com.milevex.util.ToastUtils;
import com.yanzhenjie.nohttp.RequestMethod;

public class EditSexActivity extends BaseActivity {
    private PerferencesUtil perferencesUtil;
    private CheckBox cb_woman;
    private CheckBox cb_man;
    /**
     * Set to "男" or "女" just before each save request; the response callback uses its own final
     * parameter, not this field.
     */
    private String sex;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must be assigned before init, because init reads the stored sex from it.
        perferencesUtil = PerferencesUtil.getinstance(this);
        init();
    }

    @Override
    protected BasePersenter createPresent() {
        return null;
    }

    private void init() {
        cb_woman = findViewById(R.id.cb_woman);
        cb_man = findViewById(R.id.cb_man);
        LinearLayout ll_save_sex = findViewById(R.id.ll_save_sex);
        ll_save_sex.setOnClickListener(this);
        cb_woman.setOnClickListener(this);
        cb_man.setOnClickListener(this);

        //设置性别状态
        String sex = perferencesUtil.getString("sex", "男");
        // contains, not equals, picks the box. With nothing stored the default "男" checks the man
        // box. A stored value that contains neither character leaves both boxes as the layout
        // defines them.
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
        // The base class handles the click first; the switch below only reacts to this screen's
        // three views.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.cb_woman:
                // A CheckBox click has already toggled that box, so both states are set
                // explicitly. This makes the pair act like radio buttons: tapping the box that is
                // already checked leaves it checked instead of clearing it.
                cb_man.setChecked(false);
                cb_woman.setChecked(true);
                break;
            case R.id.cb_man:
                cb_man.setChecked(true);
                cb_woman.setChecked(false);
                break;
            case R.id.ll_save_sex:
                // Defaults to "" when no user id is stored, and the request is still sent with
                // that empty Id.
                String userid = perferencesUtil.getString("userid", "");
                // If neither box is checked, nothing is sent.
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

    /**
     * 修改性别
     */
    public void getEditSex(String id, final String sex) {
        // The update endpoint gets the user id as "Id" and the chosen value as "Sex".
        EntityRequest<JSONObject> request = new EntityRequest<>(Connect.INSTANCE.getUPDATE_USER_INFO(), RequestMethod.GET, JSONObject.class);
        request.setCancelSign("");
        request.add("Id", id);
        request.add("Sex", sex);
        NoHttpUtils.getInstance().add(this, "正在修改性别...",
                false, 0, request, new HttpListener<JSONObject>() {
                    @Override
                    public void onSucceed(int what, Result<JSONObject> response) {
                        try {
                            JSONObject jsonObject = response.getResult();
                            if (jsonObject != null) {
                                String state = jsonObject.getString("state");
                                String errmsg = jsonObject.getString("info");
                                // Only "success" saves and closes the screen. The server's "info"
                                // text is shown as the toast in both the success and failure
                                // branches.
                                if ("success".equals(state)) {
                                    // Writing the preference means init shows the new value the
                                    // next time this screen opens.
                                    perferencesUtil.saveString("sex", sex);
                                    ToastUtils.success(errmsg);
                                    finish();
                                } else if ("fail".contains(state)) {
                                    ToastUtils.error(errmsg);
                                }
                            } else {
                                ToastUtils.error("修改性别失败！");
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            ToastUtils.error("修改性别失败！");
                        }
                    }

                    @Override
                    public void onFailed(int what) {
                        // A transport-level failure shows the host_unknown string and does not
                        // change the stored preference.
                        ToastUtils.error(getString(R.string.host_unknown));
                    }

                    @Override
                    public void onFinish(int what) {

                    }
                });
    }


}
