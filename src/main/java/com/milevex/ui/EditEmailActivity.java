/*
 * Shows the user's stored email in an editable field and, when the save row is tapped, validates a
 * new value by checking the network, emptiness and format in that order, with a shake and a toast
 * on failure. A Handler processes server replies. Message 106 carries a JSON string under "data";
 * a success state saves the email to preferences, hides the loading overlay, shows the info text
 * and closes the screen. Message 108 hides the overlay and shows a host-unknown prompt.
 */
package com.milevex.ui;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import com.milevex.R;
import com.milevex.mvp.BasePersenter;
import com.milevex.util.ClearEditText;
import com.milevex.util.KeyBoardUtils;
import com.milevex.util.PerferencesUtil;
import com.milevex.util.PromptManager;
import com.milevex.util.Util;

import org.json.JSONException;
import org.json.JSONObject;

public class EditEmailActivity extends BaseActivity implements View.OnClickListener {
    private LinearLayout ll_save_email;
    private ClearEditText et_email;
    /**
     * Shadows the base class's field of the same name and is reassigned in onCreate.
     */
    private PerferencesUtil perferencesUtil;
    /**
     * Set from the input field on each save tap; the handler stores this value on success.
     */
    private String email;


    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 106:
                    Message message = Message.obtain();
                    String data = msg.getData().getString("data");
                    if (!TextUtils.isEmpty(data)) {
                        try {
                            JSONObject object = new JSONObject(data);
                            String state = object.optString("state");
                            String errmsg = object.optString("info");
                            if ("success".equals(state)) {
                                perferencesUtil.saveString("email",email);
                                setLoad(View.GONE);
                                PromptManager.showToast(EditEmailActivity.this, errmsg);
                                finish();
                            } else if ("fail".contains(state)) {
                                setLoad(View.GONE);
                                PromptManager.showToast(EditEmailActivity.this, errmsg);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            message.what = 108;
                        }
                    } else {
                        message.what = 108;
                    }
                    break;
                case 108:
                    setLoad(View.GONE);
                    PromptManager.showToast(EditEmailActivity.this, R.string.host_unknown, R.drawable.false_prompt);
                    break;
                default:
                    break;
            }
        }
    };
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        perferencesUtil = PerferencesUtil.getinstance(EditEmailActivity.this);
        ll_save_email = (LinearLayout)findViewById(R.id.ll_save_email);
        ll_save_email.setOnClickListener(this);
        et_email = (ClearEditText) findViewById(R.id.et_email);
        // This local copy only fills the input field; the email field above is set when save is
        // tapped.
        String email = perferencesUtil.getString("email", "");
        et_email.setText(email);
        // Places the cursor after the prefilled text; an empty preference gives position 0.
        et_email.setSelection(email.length());
    }

    @Override
    protected BasePersenter createPresent() {
        return null;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.ll_save_email:
                KeyBoardUtils.closeKeybord(et_email, this);
                perferencesUtil.getString("userid", "");
                // Without a network, the tap shows nothing.
                if (Util.isNetwork(EditEmailActivity.this)){
                    email = et_email.getText().toString().trim();
                    if (!TextUtils.isEmpty(email)) {
                        if (!Util.isEmail(email)){//邮箱不合法
                            et_email.setShakeAnimation();
                            PromptManager.showToast(this,R.string.input_email_error,R.drawable.false_prompt);
                        }
                    }else{//邮箱为空
                        et_email.setShakeAnimation();
                        PromptManager.showToast(this,R.string.no_email,R.drawable.false_prompt);
                    }
                }
                break;
        }
        // Called after the switch so the base left-button handling still runs.
        super.onClick(v);
    }

    @Override
    public void clickLeftButton() {
        finish();
    }

    @Override
    public View getContentView() {
        setTitle("修改电子邮箱");
        View childContent = View.inflate(EditEmailActivity.this, R.layout.activity_edit_email, null);
        return childContent;
    }
}
