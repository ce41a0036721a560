/*
 * Second registration step: it sends an SMS verification code to the phone number in the
 * RegistBean handed over by the previous screen, checks the code the user types, and then submits
 * the whole registration. getCode builds a random six-digit code, signs a sendSms request with it
 * and routes the reply to mHandler. On a confirmed send, mHandler stores the code in preferences
 * and starts a 60-second countdown driven by handler message 1. onClick compares the typed code
 * with the stored one and, on a match, sends the regist request, whose reply goes to handler. The
 * resend link appears when the countdown ends or a send fails, and it opens a confirmation popup
 * that calls getCode again.
 */
package com.milevex;

import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;

import com.milevex.api.AppApplication;
import com.milevex.bean.RegistBean;
import com.milevex.mvp.BasePersenter;
import com.milevex.util.ClearEditText;
import com.milevex.util.KeyBoardUtils;
import com.milevex.util.MD5Util;
import com.milevex.util.NetWrokUtil;
import com.milevex.util.PerferencesUtil;
import com.milevex.util.PromptManager;
import com.milevex.util.ToastUtils;
import com.milevex.util.Util;
import com.umeng.analytics.MobclickAgent;

import java.net.URLEncoder;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 描述：手机注册/验证码
 */
public class RegisteMobileActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.tv_regist_number)
    TextView tv_regist_number;          //重新发送时间
    @BindView(R.id.tv_regist_nocode)
    TextView tv_regist_nocode;          //重新发送
    @BindView(R.id.bt_registe)
    Button bt_registe;                  //下一步
    @BindView(R.id.tv_mobile_tip)
    TextView tv_mobile_tip;             //验证码提示
    @BindView(R.id.et_registe_code)
    ClearEditText et_registe_code;      //验证码
    private PerferencesUtil perferencesUtil;
    private PopupWindow popWindow;
    /**
     * Seconds left before a new code may be requested; reset to 60 on each successful send and
     * counted down once per second by message 1.
     */
    private int recLen = 60;
    private RegistBean registBean;      //接收数据
    private String mobile;              //手机号
    /**
     * Code generated by the latest getCode call; it becomes the expected code only after the
     * server reports that the send succeeded.
     */
    private String newCode="";          //验证码
    //注册结果与倒计时
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 108:
                    setLoad(View.GONE);
                    ToastUtils.error(getString(R.string.host_unknown));
                    break;
                case 106:     //注册结果
                    Message messages = Message.obtain();
                    // The reply body arrives in the message's Bundle under the key data; an empty
                    // body or unparsable JSON is turned into a 108 message on this same handler.
                    String json = msg.getData().getString("data");
                    if (!TextUtils.isEmpty(json)) {
                        try {
                            JSONObject obj = new JSONObject(json);
                            String state = obj.optString("state");
                            String errmsg = obj.optString("info");
                            if ("success".equals(state)) {
                                MobclickAgent.onEvent(RegisteMobileActivity.this, "event_register");
                                // Shows the success prompt with the login name and hands it this
                                // handler; any state other than success or fail leaves the screen
                                // as it is.
                                PromptManager.PromptRegist(RegisteMobileActivity.this, "恭喜您注册成功\n您的用户名为："+registBean.getLoginname(), handler);
                            } else if ("fail".equals(state)) {
                                setLoad(View.GONE);
                                ToastUtils.error(errmsg);
                            }
                        }catch (JSONException e) {
                            e.printStackTrace();
                            messages.what = 108;
                            handler.sendMessage(messages);
                        }
                    }else {
                        messages.what = 108;
                        handler.sendMessage(messages);
                    }
                    break;
                case 1:       //倒计时
                    // Each tick drops one second and reschedules itself 1 s later while time
                    // remains; e.g. when 1 becomes 0, the text shows 0 and the timer line is
                    // swapped for the resend link instead of another tick.
                    recLen=recLen-1;
                    tv_regist_number.setText("重新发送验证码需要"+recLen +"秒");
                    if (recLen > 0) {
                        Message message = handler.obtainMessage(1);
                        handler.sendMessageDelayed(message, 1000);
                    }else{
                        tv_regist_number.setVisibility(View.GONE);
                        tv_regist_nocode.setVisibility(View.VISIBLE);
                    }
                    break;
                case 1037:      //关闭页面
                    // Finishes this page and, when AppApplication still holds a RegisteActivity,
                    // that one too, so both registration screens close together.
                    finish();
                    RegisteActivity registeActivity = (RegisteActivity) AppApplication.findActivity(RegisteActivity.class);
                    if (registeActivity!=null){
                        registeActivity.finish();
                    }
                    break;
            }
        };};
    //发送验证码
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 108:
                    setLoad(View.GONE);
                    tv_regist_number.setVisibility(View.GONE);
                    tv_regist_nocode.setVisibility(View.VISIBLE);
                    ToastUtils.error(getString(R.string.host_unknown));
                    break;
                case 106:         //发送验证码结果
                    // The loader is hidden before the body is inspected, so every outcome of the
                    // send ends with it gone.
                    setLoad(View.GONE);
                    Message messages = Message.obtain();
                    String json = msg.getData().getString("data");
                    if (!TextUtils.isEmpty(json)) {
                        try {
                            JSONObject obj = new JSONObject(json);
                            String state = obj.optString("state");
                            String errmsg = obj.optString("info");
                            if ("success".equals(state)) {
                                // Only a confirmed send stores newCode under mobilecode, which
                                // onClick later compares with the typed code; a failed send keeps
                                // the previously stored value.
                                perferencesUtil.saveString("mobilecode",newCode);
                                ToastUtils.success("验证码获取成功");
                                recLen = 60;//重置时间
                                tv_regist_nocode.setVisibility(View.GONE);
                                tv_regist_number.setVisibility(View.VISIBLE);
                                // Starts the countdown on handler, not mHandler, since only
                                // handler processes message 1.
                                Message mesg = handler.obtainMessage(1);
                                handler.sendMessageDelayed(mesg, 1000);
                            } else if ("fail".equals(state)) {
                                tv_regist_number.setVisibility(View.GONE);
                                tv_regist_nocode.setVisibility(View.VISIBLE);
                                ToastUtils.error(errmsg);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            messages.what = 108;
                            mHandler.sendMessage(messages);
                        }
                    }else {
                        messages.what = 108;
                        mHandler.sendMessage(messages);
                    }
                    break;
            }
        };};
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
        setTitle("注册");
        View childContent = View.inflate(this, R.layout.activity_registe_mobile, null);
        return childContent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        perferencesUtil = PerferencesUtil.getinstance(this);
        // The starting intent must carry a serializable RegistBean under registbean; its mobile
        // number is displayed and a code is requested at once, so opening the page already sends
        // an SMS.
        registBean = (RegistBean) getIntent().getExtras().getSerializable("registbean");
        bt_registe.setOnClickListener(this);
        tv_regist_nocode.setOnClickListener(this);
        mobile=registBean.getMobile();
        tv_mobile_tip.setText("短信验证码发送到"+mobile);
        getCode();
    }
    @Override
    protected void onDestroy() {
        // Drops any pending countdown tick so the handler does not update views after the page is
        // gone.
        handler.removeMessages(1);
        super.onDestroy();
    }
    private void getCode(){
        // Cleared first so each call builds a fresh code; without network it stays empty and
        // nothing is sent or stored.
        newCode="";
        if (Util.isNetwork(this)) {
            setLoad(View.VISIBLE);
            SecureRandom random = new SecureRandom();
            // Six draws from 0–9 are concatenated as text, so leading zeros survive, e.g.
            // 0,7,3,3,1,9 gives 073319.
            for (int i=0;i<6;i++){
                int ran=random.nextInt(10);
                newCode=newCode+ran;
            }
            SimpleDateFormat formatter    =   new    SimpleDateFormat    ("yyyyMMddHHmmssSSS");
            Date curDate    =   new    Date(System.currentTimeMillis());//获取当前时间
            String date=formatter.format(curDate);
            // The signature is the MD5 of a fixed prefix, the 17-digit millisecond timestamp, the
            // mobile number and the code, in that order; the same timestamp, mobile and code are
            // also sent as plain query parameters.
            String psssword=MD5Util.MD5Encode("SMS_SIGN_KEY_PLACEHOLDER"+date+mobile+newCode, "UTF-8");
            StringBuffer mobilecode = new StringBuffer();
            mobilecode.append("http://api.registration.example/api/user/sendSms"+"?signNature="+psssword+"&timestamp="
                    +date+"&mobile="+mobile+"&code="+newCode);
            // The reply is delivered to mHandler.
            NetWrokUtil.startSent(mobilecode.toString(),"",mHandler,getApplicationContext(), 1005);
        }else {
            ToastUtils.error(getString(R.string.no_network));
        }
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_regist_nocode:
                showPopupWindow(tv_regist_nocode);

                break;
            case R.id.bt_registe:       //注册
                KeyBoardUtils.closeKeybord(et_registe_code, this);
                // Checks run in order: empty input, mismatch with the code stored after the last
                // successful send, then network; each failure shows its own error and sends
                // nothing.
                String code = et_registe_code.getText().toString().trim();
                if (!TextUtils.isEmpty(code)){
                    String oldCode=perferencesUtil.getString("mobilecode","");
                    if (oldCode.equals(code)){
                        if (Util.isNetwork(this)) {
                            setLoad(View.VISIBLE);
                            // loginname, name, zjhm, sex and ztks go through URLEncoder.encode;
                            // the other fields are appended as they are, and the password is sent
                            // as its MD5 hash.
                            String loginname=URLEncoder.encode(registBean.getLoginname());
                            String name= URLEncoder.encode(registBean.getName());
                            String email=registBean.getEmail();
                            String mobile=registBean.getMobile();
                            String password= MD5Util.MD5Encode(registBean.getPassword(),"UTF-8");

                            String zjhm = URLEncoder.encode(registBean.getZjhm());
                            String sex=URLEncoder.encode(registBean.getSex());
                            String zjlxId=registBean.getZjlxId();
                            String scope1=registBean.getScope1();
                            String organizationId=registBean.getOrganizationId();
                            String rylbId=registBean.getRylbId();
                            String zcId=registBean.getZcId();
                            String ztks=URLEncoder.encode(registBean.getZtks());
                            String zyId=registBean.getZyId();
                            String zy2Id=registBean.getZy2Id();
                            StringBuffer urlstr = new StringBuffer();
                            urlstr.append("http://api.registration.example/api/user/regist");
                            urlstr.append("?UserName=" + loginname + "&");
                            urlstr.append("Name=" + name + "&");
                            urlstr.append("Password=" + password + "&");
                            urlstr.append("CredentialsType=" + zjlxId + "&");  //证件类型
                            urlstr.append("SertId=" + zjhm + "&");  //证件号码
                            urlstr.append("Sex=" + sex + "&");  //性别
                            urlstr.append("Scope1=" + scope1 + "&");
                            urlstr.append("OrganizationId=" + organizationId + "&");  //机构id
                            urlstr.append("departName=" + ztks + "&");  //主体科室
                            urlstr.append("Specialty=" + rylbId + "&");  //人员类别
                            urlstr.append("SpecialtyId1=" + zyId + "&");  //专业
                            urlstr.append("SpecialtyId2=" + zy2Id + "&");  //专业
                            urlstr.append("Title=" + zcId + "&");  //职称
                            urlstr.append("Mobile=" + mobile + "&");  //手机号
                            urlstr.append("Email=" + email + "&");  //email
                            urlstr.append("versionId="+"3.0");
                            // The regist reply goes to handler, whose 106 branch shows the success
                            // prompt or the server's info message.
                            NetWrokUtil.startSent(urlstr.toString(), "", handler, this, 1005);
                        } else {
                            ToastUtils.error(getString(R.string.no_network));
                        }
                    }else{
                        ToastUtils.error(getString(R.string.no_regist_code_error));
                    }
                }else{
                    ToastUtils.error(getString(R.string.no_regist_code));
                }
                break;
        }
        // Every click is also passed on to BaseActivity.onClick after the local cases.
        super.onClick(v);
    }
    /**
     * 重新发送提示框
     * @param parent
     */
    private void showPopupWindow(View parent) {
        // The popup and its button listeners are created once and reused; the display settings
        // below are reapplied on each show.
        if (popWindow == null) {
            LayoutInflater inflater = (LayoutInflater) this.getSystemService(LAYOUT_INFLATER_SERVICE);
            View view = inflater.inflate(R.layout.quit_select_pop, null);
            popWindow = new PopupWindow(view,
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.MATCH_PARENT, true);
            initPop(view);
        }
        popWindow.setAnimationStyle(android.R.style.Animation_InputMethod);
        popWindow.setFocusable(true);
        popWindow.setOutsideTouchable(true);
        // With outside touch enabled, a background drawable lets a touch outside the popup dismiss
        // it.
        popWindow.setBackgroundDrawable(new BitmapDrawable());
        popWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        popWindow.showAtLocation(parent, Gravity.CENTER, 0, 0);
    }

    /**
     * 重新发送
     * @param view
     */
    public void initPop(View view) {
        TextView quit_ok = (TextView) view.findViewById(R.id.quit_ok);
        LinearLayout quit_cancel = (LinearLayout) view.findViewById(R.id.quit_cancel);
        // Confirming dismisses the popup and sends a new code, which restarts the countdown only
        // if that send succeeds.
        quit_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popWindow.dismiss();
                getCode();//重新发送验证码
            }
        });
        quit_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popWindow.dismiss();
            }
        });
    }
}
