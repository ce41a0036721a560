/*
 * Sends an SMS verification code to the mobile number passed in the intent, checks the code the
 * user types, and then updates the user's mobile number on the server. Opening the screen calls
 * getCode, which builds a random six-digit code, a millisecond timestamp and an MD5 signature over
 * both, and hands them to getMobileCode. When the server accepts the request, the code is saved in
 * preferences under "mobilecode" and a Handler starts a 60-second countdown. When the countdown
 * ends the resend link appears, and confirming its popup calls getCode again. Tapping the button
 * compares the input with the saved code, and only a match reaches updateMobile.
 */
package com.milevex.ui;

import android.content.Context;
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
import com.milevex.util.MD5Util;
import com.milevex.util.PerferencesUtil;
import com.milevex.util.ToastUtils;
import com.milevex.util.Util;
import com.yanzhenjie.nohttp.RequestMethod;

import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 修改手机号验证码页面
 */

public class EditMobileCodeActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.tv_regist_nocode)
    TextView tv_regist_nocode;
    @BindView(R.id.tv_regist_number)
    TextView tv_regist_number;
    @BindView(R.id.tv_mobile_tip)
    TextView tv_mobile_tip;
    @BindView(R.id.et_registe_code)
    ClearEditText et_registe_code;
    @BindView(R.id.bt_registe)
    Button bt_registe;
    /**
     * Seconds left before a resend is offered; each successful send resets it to 60 and each
     * countdown message lowers it by one.
     */
    private int recLen = 60;
    private PerferencesUtil perferencesUtil;
    private String mobile;
    private String newCode = "";
    private String userid;
    /**
     * Built lazily on the first resend tap and reused on later taps.
     */
    private PopupWindow popWindow;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        perferencesUtil = PerferencesUtil.getinstance(this);
        userid = perferencesUtil.getString("userid", "");
        // The launching intent must carry extras; this number is shown in the tip and used for
        // both the SMS request and the update request.
        mobile = getIntent().getExtras().getString("mobile");

        bt_registe.setText("修改");
        bt_registe.setOnClickListener(this);
        tv_regist_nocode.setOnClickListener(this);
        tv_mobile_tip.setText("短信验证码发送到" + mobile);
        // The first code is requested as soon as the screen opens, without any user action.
        getCode();
        // Registers this screen with ActivityManager so that the success path of updateMobile can
        // reach it through EditMobileExit.
        ActivityManager.getInstance().addEditMobileActivity(this);
    }

    @Override
    protected BasePersenter createPresent() {
        return null;
    }

    private void getCode() {
        if (Util.isNetwork(this)) {
            // nextInt(900000) gives 0 to 899999, and adding 100000 keeps the result between 100000
            // and 999999, so it always has six digits; for example 42 becomes "100042".
            String newCode = (new SecureRandom().nextInt(900000) + 100000) + "";
            // Produces a 17-digit timestamp down to milliseconds, which is sent both inside the
            // signature and as its own parameter.
            SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMddHHmmssSSS");
            Date curDate = new Date(System.currentTimeMillis());
            String date = formatter.format(curDate);
            // The signature is the MD5 of a constant prefix followed by the timestamp, the mobile
            // number and the code, concatenated in that order; getMobileCode also sends those
            // three values as separate parameters.
            String param = MD5Util.MD5Encode("SMS_SIGN_SECRET_PLACEHOLDER" + date + mobile + newCode, "UTF-8");
            getMobileCode(param, date, mobile, newCode);
        } else {
            // Without a network nothing is sent, no code is saved and the countdown does not
            // start.
            ToastUtils.error(getString(R.string.no_network));
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_registe:
                KeyBoardUtils.closeKeybord(et_registe_code, this);
                String code = et_registe_code.getText().toString().trim();
                if (!TextUtils.isEmpty(code)) {
                    // Holds the code from the most recent successful send; if none was ever saved,
                    // the default "" cannot match, because empty input is rejected earlier.
                    String oldCode = perferencesUtil.getString("mobilecode", "");
                    if (oldCode.equals(code)) {// 验证码输入正确
                        updateMobile(userid, mobile);
                    } else {
                        ToastUtils.error(getString(R.string.no_regist_code_error));
                    }
                } else {
                    ToastUtils.error(getString(R.string.no_regist_code));
                }
                break;
            case R.id.tv_regist_nocode:
                // The resend link only opens a confirmation popup; the new code is requested from
                // the popup's confirm button.
                showPopupWindow(tv_regist_nocode);
                break;
        }
        // The base class also receives every click after the local handling.
        super.onClick(v);
    }

    /*验证码倒计时*/
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Each message 1 lowers recLen and posts itself again one second later until the count
            // reaches 0. Starting from 60, the label shows 59 down to 0, and then the label is
            // hidden and the resend link shown. getMobileCode starts this chain after a successful
            // send, and any other message type is ignored.
            switch (msg.what) {
                case 1:
                    recLen--;
                    tv_regist_number.setText("重新发送验证码需要" + recLen + "秒");
                    if (recLen > 0) {
                        Message message = handler.obtainMessage(1);
                        handler.sendMessageDelayed(message, 1000);
                    } else {
                        tv_regist_number.setVisibility(View.GONE);
                        tv_regist_nocode.setVisibility(View.VISIBLE);
                    }
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    public void clickLeftButton() {
        finish();
    }

    @Override
    protected void onDestroy() {
        // Drops pending countdown messages so that the chain stops touching views after the screen
        // is destroyed.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    public View getContentView() {
        setTitle("修改手机号");
        View childContent = View.inflate(this, R.layout.activity_registe_mobile, null);
        return childContent;
    }

    /**
     * 弹出重新获取验证码的确认框
     *
     * @param parent 弹框显示所依附的View
     */
    private void showPopupWindow(View parent) {
        // The popup fills the whole screen and is focusable from construction.
        if (popWindow == null) {
            // 加载popupWindow的布局文件
            LayoutInflater mLayoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View view = mLayoutInflater.inflate(R.layout.quit_select_pop, null);
            popWindow = new PopupWindow(view, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, true);
            initPop(view);
        }
        // 设置动画效果
        popWindow.setAnimationStyle(android.R.style.Animation_InputMethod);
        popWindow.setFocusable(true);
        popWindow.setOutsideTouchable(true);
        // A background is set so that touches outside the content can dismiss the popup.
        popWindow.setBackgroundDrawable(new BitmapDrawable());
        popWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        popWindow.showAtLocation(parent, Gravity.CENTER, 0, 0);
    }

    /**
     * Confirm dismisses the popup and calls getCode, which makes a new code and signature and
     * restarts the countdown on success; cancel only dismisses.
     */
    public void initPop(View view) {
        TextView quit_ok = (TextView) view.findViewById(R.id.quit_ok);
        LinearLayout quit_cancel = (LinearLayout) view.findViewById(R.id.quit_cancel);

        quit_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                popWindow.dismiss();
                getCode();
            }
        });
        quit_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                popWindow.dismiss();
            }
        });
    }

    /**
     * 修改手机号
     */
    public void updateMobile(String userid, final String mobile) {
        // Sends the user id and the new number as GET parameters.
        EntityRequest<JSONObject> request = new EntityRequest<JSONObject>(Connect.INSTANCE.getUPDATE_USER_INFO(),
                RequestMethod.GET, JSONObject.class);
        request.setCancelSign("");
        request.add("Id", userid);
        request.add("Mobile", mobile);
        NoHttpUtils.getInstance().add(this, "正在修改手机号...", false,
                0, request, new HttpListener<JSONObject>() {
                    @Override
                    public void onSucceed(int what, Result<JSONObject> result) {
                        try {
                            JSONObject object = result.getResult();
                            String state = object.getString("state");
                            String errmsg = object.getString("info");
                            // On "success" the new number is stored in preferences, the server's
                            // info text is shown, and the edit-mobile screens are reached through
                            // EditMobileExit.
                            if ("success".equals(state)) {
                                perferencesUtil.saveString("mobile", mobile);
                                ToastUtils.success(errmsg);
                                ActivityManager.getInstance().EditMobileExit();
                            } else if ("fail".contains(state)) {
                                ToastUtils.error(errmsg);
                            }
                        } catch (Exception e) {
                            ToastUtils.error("注册失败!");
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
     * 获取验证码
     */
    public void getMobileCode(String param, String date, final String mobile, final String newCode) {
        // Sends the signature, timestamp, mobile number and code produced by getCode as GET
        // parameters.
        EntityRequest<JSONObject> request = new EntityRequest<JSONObject>(Connect.INSTANCE.getSEND_SMS(),
                RequestMethod.GET, JSONObject.class);
        request.setCancelSign("");
        request.add("signNature", param);
        request.add("timestamp", date);
        request.add("mobile", mobile);
        request.add("code", newCode);
        NoHttpUtils.getInstance().add(this, "正在获取验证码...", false,
                0, request, new HttpListener<JSONObject>() {
                    @Override
                    public void onSucceed(int what, Result<JSONObject> result) {
                        try {
                            JSONObject object = result.getResult();
                            String state = object.getString("state");
                            String errmsg = object.getString("info");
                            if ("success".equals(state)) {
                                // The code is saved only after the server reports success, so a
                                // failed resend leaves the previous code as the one to match.
                                perferencesUtil.saveString("mobilecode", newCode);
                                ToastUtils.success("验证码获取成功!");
                                // Resets the count, swaps the resend link for the countdown label,
                                // and starts the chain with its first message one second from now.
                                recLen = 60;
                                tv_regist_nocode.setVisibility(View.GONE);
                                tv_regist_number.setVisibility(View.VISIBLE);
                                Message mesg = handler.obtainMessage(1);
                                handler.sendMessageDelayed(mesg, 1000);
                            } else if ("fail".equals(state)) {
                                ToastUtils.error(errmsg);
                                // On "fail" the resend link is shown at once, so the user can
                                // retry without waiting.
                                tv_regist_number.setVisibility(View.GONE);
                                tv_regist_nocode.setVisibility(View.VISIBLE);
                            }
                        } catch (Exception e) {
                            ToastUtils.error("验证码获取失败!");
                        }
                    }

                    @Override
                    public void onFailed(int what) {
                        // A transport failure shows an error toast; no code is saved and the
                        // countdown state is left as it was.
                        ToastUtils.error(getString(R.string.host_unknown));
                    }

                    @Override
                    public void onFinish(int what) {
                    }
                });
    }
}
