/*
 * Edits the mobile number shown in the user profile and hands the accepted value back through the
 * static CheckUserInfoActivity.mobile. onCreate fills the field from the "mobile" extra. The
 * finish button checks the network, an empty field and the format, then either accepts an
 * unchanged number at once or asks the server's checkData endpoint whether the new number may be
 * used. The reply reaches hanlder, which writes the number back and closes on success or shows a
 * toast otherwise. The field mobile carries the trimmed input from the click to the reply.
 */
package com.milevex;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import com.milevex.util.ActivityManager;
import com.milevex.util.ClearEditText;
import com.milevex.util.KeyBoardUtils;
import com.milevex.util.NetWrokUtil;
import com.milevex.util.PerferencesUtil;
import com.milevex.util.PromptManager;
import com.milevex.util.Util;
import com.milevex.mvp.BasePersenter;
import com.milevex.ui.BaseActivity;
import com.umeng.analytics.MobclickAgent;

import org.json.JSONObject;

/**
 * 个人档案修改手机号界面
 */
public class CheckInfoUserMobileActivity extends BaseActivity implements
        View.OnClickListener {
    /**
     * Input field whose setShakeAnimation is used to mark rejected input.
     */
    private ClearEditText et_check_mobile;
    /**
     * Trimmed input from the last finish tap; the reply handler writes this value back, so it must
     * be set before a request is sent.
     */
    private String mobile;
    /**
     * Number the screen opened with; submitting an equal number skips the server check.
     */
    private String oldMobile;
    private PerferencesUtil perferencesUtil;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout ll_check_finsh = (LinearLayout) findViewById(R.id.ll_check_finsh);
        ll_check_finsh.setOnClickListener(this);
        et_check_mobile = (ClearEditText) findViewById(R.id.et_check_mobile);
        perferencesUtil = PerferencesUtil.getinstance(this);
        // The Intent must carry extras, since getExtras() is dereferenced; a missing "mobile" key
        // gives an empty field.
        oldMobile = getIntent().getExtras().getString("mobile", "");
        et_check_mobile.setText(oldMobile);
        // Puts the cursor after the existing number.
        et_check_mobile.setSelection(oldMobile.length());
        // Registers this screen with ActivityManager through its edit-mobile entry.
        ActivityManager.getInstance().addEditMobileActivity(this);

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
        case R.id.ll_check_finsh:
            // The keyboard is closed on every finish tap, whatever happens next.
            KeyBoardUtils.closeKeybord(et_check_mobile, this);
            // With no network the tap does nothing more, and no message is shown.
            if(Util.isNetwork(this)){
                mobile = et_check_mobile.getText().toString().trim();
                if (TextUtils.isEmpty(mobile)) {
                    et_check_mobile.setShakeAnimation();
                    PromptManager.showToast(this, R.string.no_mobile,
                            R.drawable.false_prompt);
                } else {
                    if (!Util.isMobile(mobile)) {
                        et_check_mobile.setShakeAnimation();
                        PromptManager.showToast(this,
                                R.string.input_mobile_error,
                                R.drawable.false_prompt);
                    } else {
                        // Only a changed number goes to the server. Example: opened with A and
                        // submitted A, the screen closes at once; submitted B, the loading view
                        // shows and the reply decides.
                        if (!mobile.equals(oldMobile)) {
                            setLoad(View.VISIBLE);
                             // The trimmed number is appended to the query string, and the answer
                             // comes back to hanlder as message 106 or 108.
                             NetWrokUtil.startSent("http://api.medstudy.example/api/user/checkData?dataName=Mobile&dataValue="+ mobile + "&versionId=3.0", "", hanlder,getApplicationContext(), 1005);
                        }else{
                            CheckUserInfoActivity.mobile=mobile;
                            finish();
                        }
                    }
                }
            }
        break;
        }
    }

    @Override
    public void clickLeftButton() {
        finish();
    }

    @Override
    protected BasePersenter createPresent() {
        return null;
    }

    @Override
    public View getContentView() {
        setTitle("修改手机号");
        View childContent = View.inflate(this,R.layout.activity_check_edit_mobile, null);
        return childContent;
    }
    
    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("完善手机号");
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("完善手机号");
        MobclickAgent.onPause(this);
    }
    
    /**
     * Built without a Looper argument, so it runs on the thread that creates the activity and can
     * update views.
     */
    private Handler hanlder = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
            // request answered
            case 106:
                setLoad(View.GONE);
                String jsonStr = "";
                try {
                    Bundle data = msg.getData();
                    jsonStr = data.getString("data");
                    // An empty body, or a state other than success or fail, only hides the loading
                    // view and leaves the screen open.
                    if (!TextUtils.isEmpty(jsonStr)) {
                        // A body that is not valid JSON falls into the catch below and is reported
                        // like a host error.
                        JSONObject object = new JSONObject(jsonStr);
                        String state = object.optString("state");
                        if ("success".equals(state)) {
                            // Writes back the number the server accepted, held in the mobile field
                            // since the tap.
                            CheckUserInfoActivity.mobile=mobile;
                            finish();
                        } else if ("fail".equals(state)) {
                            PromptManager.showToast(CheckInfoUserMobileActivity.this, R.string.regist_mobile_error, R.drawable.false_prompt);
                        }
                    }
                } catch (Exception e) {
                    PromptManager.showToast(CheckInfoUserMobileActivity.this, R.string.host_unknown, R.drawable.false_prompt);
                }
                break;

            // network failure
            case 108:
                // The loading view shown before the request is hidden on both outcomes.
                setLoad(View.GONE);
                PromptManager.showToast(CheckInfoUserMobileActivity.this, R.string.host_unknown, R.drawable.false_prompt);
                break;
            }
        };
    };
}
