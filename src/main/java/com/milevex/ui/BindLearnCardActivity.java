/*
 * Lets a user bind a learning card: the screen reads a card number and a password, checks the
 * network and that neither field is empty, then posts both with the stored user id. The integer
 * state in the reply decides the outcome. A state of -1 shows the server's info as an error, and 1
 * records an analytics event, shows success and calls sqxfExit on the ActivityManager that this
 * activity registered with in onCreate. The screen has no presenter, and its layout is supplied as
 * the base class's child content.
 */
package com.milevex.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import com.alibaba.android.arouter.facade.annotation.Route;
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
import com.milevex.util.Util;
import com.lihaodong.toast.HToast;
import com.umeng.analytics.MobclickAgent;
import com.yanzhenjie.nohttp.RequestMethod;

@Route(path = "/app/learn/activity_bdxxk")
public class BindLearnCardActivity extends BaseActivity implements View.OnClickListener {
    private ClearEditText et_card_psw;
    private ClearEditText et_card_code;
    private String psw;
    private String code;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // These views live in the child layout, which the base onCreate has already added, so they
        // can only be found after super.onCreate.
        et_card_psw =  findViewById(R.id.et_card_psw);
        et_card_code =  findViewById(R.id.et_card_code);
        LinearLayout ll_bind_card = (LinearLayout)findViewById(R.id.ll_bind_card);
        ll_bind_card.setOnClickListener(this);
        ActivityManager.getInstance().addSQXFActivity(this);
    }

    @Override
    protected BasePersenter createPresent() {
        return null;
    }

    @Override
    public void onClick(View v) {
        // Keeps the base class's handling of the left button.
        super.onClick(v);
        switch (v.getId()){
            case R.id.ll_bind_card://绑定学习卡
                // An absent user id is sent as an empty string.
                String userid = perferencesUtil.getString("userid","");
                psw = et_card_psw.getText().toString().trim();
                code = et_card_code.getText().toString().trim();
                KeyBoardUtils.closeKeybord(et_card_psw, this);
                // check receives the password as its first argument and the card number as its
                // second.
                if (check(psw,code)) {
                    getBindCard(userid,code,psw);
                }
                break;
        }

    }

    public void getBindCard(String userid,String code,String psw) {
        EntityRequest<JSONObject> request = new EntityRequest<>(Connect.INSTANCE.getBIND_CARD(), RequestMethod.POST,JSONObject.class);
        request.setCancelSign("");
        request.add("cardNum",code);
        request.add("cardPwd",psw);
        request.add("userId",userid);
        NoHttpUtils.getInstance().add(BindLearnCardActivity.this, "正在绑定学习卡...", false, 0, request, new HttpListener<JSONObject>() {
            @Override
            public void onSucceed(int what, Result<JSONObject> result) {
                try {
                    JSONObject jsonObject = result.getResult();
                    // getInteger returns an Integer; if state is missing, unboxing throws and the
                    // empty catch drops the reply without a message.
                    int state = jsonObject.getInteger("state");
                    String info = jsonObject.getString("info");
                    // States other than -1 and 1 show nothing.
                    switch (state){
                        case -1:
                            HToast.error(info);
                            break;
                        case 1:
                            MobclickAgent.onEvent(BindLearnCardActivity.this, "event_bindStudyCard");
                            HToast.success(info);
                            ActivityManager.getInstance().sqxfExit();
                            break;
                    }

                }catch (Exception e){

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
    /**
     * Checks the network, then the card number, then the password, stopping at the first failure
     * with a shake and a toast. For example, with the network up, code "A1" and password "", the
     * password field shakes and the method returns false.
     */
    private Boolean check(String username,String code) {
        if (Util.isNetwork(this)){
            if(!TextUtils.isEmpty(code)){
                if(!TextUtils.isEmpty(username)){
                    return true;
                }else{//密码为空
                    et_card_psw.setShakeAnimation();
                    HToast.error(getString(R.string.no_psw));
                }
            }else {

                et_card_code.setShakeAnimation();
                HToast.error(getString(R.string.no_card_code));
            }
        }else {
            HToast.error(getString(R.string.no_network));
        }
        return false;
    }
    @Override
    public void clickLeftButton() {
        finish();
    }

    @Override
    public View getContentView() {
        // Runs inside the base onCreate, so the title is set while the frame is being built.
        setTitle("绑定学习卡");
        View childContent = View.inflate(this, R.layout.activity_bind_card,null);
        return childContent;
    }
}
