/*
 * Lets the user bind a learning card by entering its number and password. Tapping the bind row
 * reads both fields and the stored user id, closes the keyboard, and validates the input with
 * check before getBindCard posts it. On state 1 the activity logs an analytics event, shows the
 * server's info and calls sqxfExit, which works on the ActivityManager group this activity joined
 * in onCreate. On state -1 the server's info is shown as an error.
 */
package com.milevex;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import com.alibaba.fastjson.JSONObject;
import com.milevex.http.NoHttpUtils;
import com.milevex.http.Result;
import com.milevex.http.listener.HttpListener;
import com.milevex.http.request.EntityRequest;
import com.milevex.mvp.BasePersenter;
import com.milevex.util.ActivityManager;
import com.milevex.util.ClearEditText;
import com.milevex.util.KeyBoardUtils;
import com.milevex.util.Util;
import com.lihaodong.toast.HToast;
import com.umeng.analytics.MobclickAgent;
import com.yanzhenjie.nohttp.RequestMethod;

/**
 * 绑定学习卡
 */
public class BindLearnCardActivity extends BaseActivity implements View.OnClickListener {
    /**
     * et_card_psw holds the card password and et_card_code the card number; check shakes whichever
     * one is empty.
     */
    private ClearEditText et_card_psw, et_card_code;
    private String psw, code;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        et_card_psw= (ClearEditText) findViewById(R.id.et_card_psw);
        et_card_code= (ClearEditText) findViewById(R.id.et_card_code);
        LinearLayout ll_bind_card= (LinearLayout) findViewById(R.id.ll_bind_card);
        ll_bind_card.setOnClickListener(this);
        // Joins the same ActivityManager group that a successful bind passes to sqxfExit.
        ActivityManager.getInstance().addSQXFActivity(this);
    }

    @Override
    protected BasePersenter createPresent() {
        // No presenter is used, because the request is made directly in getBindCard.
        return null;
    }

    @Override
    public void clickLeftButton() {
        finish();
    }

    @Override
    public View getContentView() {
        setTitle("绑定学习卡");
        View childContent = View.inflate(this, R.layout.activity_bind_card,null);
        return childContent;
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()){
            case R.id.ll_bind_card:
                // Falls back to an empty string when no userid is stored, and that value is sent
                // as is.
                String userid=perferencesUtil.getString("userid","");
                psw=et_card_psw.getText().toString().trim();
                code=et_card_code.getText().toString().trim();
                //关闭软键盘
                KeyBoardUtils.closeKeybord(et_card_psw,BindLearnCardActivity.this);
                // The fields are passed as (psw, code), so the parameter named username in check
                // receives the password.
                if (check(psw,code)){
                    getBindCard(userid,code,psw);
                }
                break;
        }
    }


    public void getBindCard(String userid,String code,String psw){
        // The form fields are cardNum for the card number, cardPwd for the password and userId for
        // the stored user id.
        EntityRequest<JSONObject> request = new EntityRequest<>("http://api.course.example/api/user/bindingLearnCard", RequestMethod.POST, JSONObject.class);
        request.setCancelSign("");
        request.add("cardNum",code);
        request.add("cardPwd",psw);
        request.add("userId",userid);
        NoHttpUtils.getInstance().add(this,"正在绑定学习卡...",false,0,request,new HttpListener<JSONObject>() {
            @Override
            public void onSucceed(int what, Result<JSONObject> result) {
                try {
                    JSONObject jsonObject=result.getResult();
                    // getInteger returns an Integer, so a missing state fails on unboxing and
                    // lands in the catch with no message; states other than -1 and 1 also show
                    // nothing.
                    int state=jsonObject.getInteger("state");
                    String info=jsonObject.getString("info");
                    switch (state){
                        case -1:
                            HToast.error(info);
                            break;
                        case 1:
                            MobclickAgent.onEvent(BindLearnCardActivity.this,"event_bindStudyCard");
                            HToast.success(info);
                            ActivityManager.getInstance().sqxfExit();
                            break;
                    }
                }catch (Exception e){

                }

            }

            @Override
            public void onFailed(int what) {
                // Any transport failure shows the generic host_unknown message.
                HToast.error(getString(R.string.host_unknown));
            }

            @Override
            public void onFinish(int what) {

            }
        });
    }

    /**
     * Checks in order network, card number, then password, and reports only the first problem; for
     * example, both fields empty shakes only the card-number field.
     */
    private Boolean check(String username,String code) {
        if (Util.isNetwork(this)){
            if (!TextUtils.isEmpty(code)) {
                if (!TextUtils.isEmpty(username)) {
                    return true;
                } else {
                    et_card_psw.setShakeAnimation();
                    HToast.error(getString(R.string.no_psw));
                }
            } else {
                et_card_code.setShakeAnimation();
                HToast.error(getString(R.string.no_card_code));
            }
        }else {
            HToast.error(getString(R.string.no_network));
        }
        return false;
    }

}
