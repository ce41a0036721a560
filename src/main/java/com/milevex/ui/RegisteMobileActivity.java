/*
 * Handles the SMS verification step of registration for a RegistBean passed in the "registbean"
 * extra. On creation it creates a random six-digit code and sends it, with an MD5 signature over a
 * fixed prefix, a timestamp, the mobile number and the code, to the SMS endpoint. A successful
 * send stores the code in preferences under "mobilecode" and starts a 60-second countdown driven
 * by handler message 1. Submitting compares the typed code with the stored one before posting the
 * full registration form. The handler is passed to the success prompt, and message 1037 on it
 * finishes this activity and any open RegisteActivity.
 */
package com.milevex.ui;

import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSONObject;
import com.milevex.R;
import com.milevex.api.AppApplication;
import com.milevex.api.Connect;
import com.milevex.bean.RegistBean;
import com.milevex.http.NoHttpUtils;
import com.milevex.http.Result;
import com.milevex.http.listener.HttpListener;
import com.milevex.http.request.EntityRequest;
import com.milevex.mvp.BasePersenter;
import com.milevex.util.ClearEditText;
import com.milevex.util.KeyBoardUtils;
import com.milevex.util.MD5Util;
import com.milevex.util.PerferencesUtil;
import com.milevex.util.PromptManager;
import com.milevex.util.ToastUtils;
import com.milevex.util.Util;
import com.lihaodong.toast.HToast;
import com.umeng.analytics.MobclickAgent;
import com.yanzhenjie.nohttp.RequestMethod;

import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.Date;

public class RegisteMobileActivity extends BaseActivity implements View.OnClickListener {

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
     * Seconds left before a resend is allowed; reset to 60 on each successful send and decremented
     * once per message 1.
     */
    private int recLen = 60;
    private PopupWindow popWindow;
    private RegistBean registBean;
    private PerferencesUtil perferencesUtil;
    /**
     * Copied from registBean in onCreate; used both in the tip text and in the SMS signature.
     */
    private String mobile;
    /**
     * Runs on the main thread. Message 1 is a self-rescheduling one-second tick. Message 1037
     * closes the registration flow.
     */
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    // Decrement happens before display, so the first tick shows 59. The tick that
                    // reaches 0 shows 0 once, then hides the counter and shows the resend link,
                    // about 60 seconds after the send.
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
                case 1037:
                    finish();
                    // The earlier registration screen is looked up through AppApplication and may
                    // already be gone, hence the null check.
                    RegisteActivity registeActivity = (RegisteActivity) AppApplication.findActivity(RegisteActivity.class);
                    if (registeActivity != null) {
                        registeActivity.finish();
                    }
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        perferencesUtil = PerferencesUtil.getinstance(this);
        // The bean must be present; mobile is read from it on the next lines and it is later sent
        // whole by regist.
        registBean = (RegistBean) getIntent().getExtras().getSerializable("registbean");
        bt_registe.setOnClickListener(this);
        tv_regist_nocode.setOnClickListener(this);
        mobile = registBean.getMobile();
        tv_mobile_tip.setText("短信验证码发送到" + mobile);
        // A code is requested immediately, so the countdown starts without any user action.
        getCode();
    }

    @Override
    protected BasePersenter createPresent() {
        return null;
    }

    @Override
    protected void onDestroy() {
        // Drops a pending countdown tick so the one-second chain stops with the activity.
        handler.removeMessages(1);
        super.onDestroy();
    }

    private void getCode() {
        if (Util.isNetwork(this)) {
            // nextInt(900000) gives 0..899999, so adding 100000 yields a six-digit code from
            // 100000 to 999999.
            String newCode = String.valueOf(new SecureRandom().nextInt(900000) + 100000);
            // A 17-digit millisecond timestamp; the same string goes into the signature and is
            // sent as "timestamp".
            SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMddHHmmssSSS");
            Date curDate = new Date(System.currentTimeMillis());
            String date = formatter.format(curDate);
            // The prefix, date, mobile and code are concatenated in this order before hashing, and
            // each except the prefix is also sent as its own parameter.
            String param = MD5Util.MD5Encode("SMS_SIGN_SALT_PLACEHOLDER" + date + mobile + newCode, "UTF-8");
            getMobileCode(param, date, mobile, newCode);
        } else {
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
                    // Compared with the code saved by the last successful send. If no send has
                    // succeeded, oldCode is "" and can never equal a non-empty input, so
                    // registration is blocked.
                    String oldCode = perferencesUtil.getString("mobilecode", "");
                    if (oldCode.equals(code)) {
                        if (Util.isNetwork(this)) {
                            regist(registBean);
                        } else {
                            ToastUtils.error(getString(R.string.no_network));
                        }
                    } else {
                        ToastUtils.error(getString(R.string.no_regist_code_error));
                    }
                } else {
                    ToastUtils.error(getString(R.string.no_regist_code));
                }
                break;
            case R.id.tv_regist_nocode:
                showPopupWindow(tv_regist_nocode);
                break;


        }
        // Base-class click handling runs after this activity's own cases.
        super.onClick(v);
    }

    @Override
    public void clickLeftButton() {
        finish();
    }

    @Override
    public View getContentView() {
        setTitle("注册");
        View childContent = View.inflate(this, R.layout.activity_registe_mobile, null);
        return childContent;
    }

    private void showPopupWindow(View parent) {
        // The popup is built and wired once, then reused. The display settings below are reapplied
        // on every show.
        if (popWindow == null) {
            LayoutInflater layoutInflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
            View view = layoutInflater.inflate(R.layout.quit_select_pop, null);
            popWindow = new PopupWindow(view,
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
            initPop(view);
        }
        popWindow.setAnimationStyle(android.R.style.Animation_InputMethod);
        popWindow.setFocusable(true);
        popWindow.setOutsideTouchable(true);
        // A background drawable is set with outside-touchable so that a touch outside the popup
        // dismisses it.
        popWindow.setBackgroundDrawable(new BitmapDrawable());
        popWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        popWindow.showAtLocation(parent, Gravity.CENTER, 0, 0);
    }

    public void initPop(View view) {
        TextView quit_ok = (TextView) view.findViewById(R.id.quit_ok);
        LinearLayout quit_cancel = (LinearLayout) view.findViewById(R.id.quit_cancel);
        quit_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                popWindow.dismiss();
                // Confirming the popup sends a fresh code. A new code replaces the stored one only
                // if this send succeeds.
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

    private void regist(RegistBean registBean) {
        EntityRequest<JSONObject> request = new EntityRequest(Connect.INSTANCE.getUSER_REGIST(), RequestMethod.POST, JSONObject.class);
        request.setCancelSign("");
        request.add("UserName", registBean.getLoginname());
        request.add("Name", registBean.getName());
        // Only an MD5 hash of the password is sent; the other fields map bean getters directly to
        // the server's form names.
        request.add("Password", MD5Util.MD5Encode(registBean.getPassword(), "UTF-8"));
        request.add("CredentialsType", registBean.getZjlxId());
        request.add("SertId", registBean.getZjhm());
        request.add("Sex", registBean.getSex());
        request.add("OrganizationId", registBean.getOrganizationId());
        request.add("Scope1", registBean.getScope1());
        request.add("departName", registBean.getZtks());
        request.add("Specialty", registBean.getRylbId());
        request.add("SpecialtyId1", registBean.getZyId());
        request.add("SpecialtyId2", registBean.getZy2Id());
        request.add("Title", registBean.getZcId());
        request.add("Mobile", registBean.getMobile());
        NoHttpUtils.getInstance().add(RegisteMobileActivity.this, "正在修改科室...", false, 0, request, new
                HttpListener<JSONObject>() {
                    @Override
                    public void onSucceed(int what, Result<JSONObject> response) {
                        try {
                            JSONObject jsonObject = response.getResult();
                            if (jsonObject != null) {
                                String state = jsonObject.getString("state");
                                String errmsg = jsonObject.getString("info");
                                // The response signals its outcome in "state" and gives a message
                                // in "info".
                                if ("success".equals(state)) {
                                    MobclickAgent.onEvent(RegisteMobileActivity.this, "event_register");
                                    // The handler is passed in so the prompt can reach this
                                    // activity's message handling, where 1037 closes both
                                    // registration screens.
                                    PromptManager.PromptRegist(RegisteMobileActivity.this, "恭喜您注册成功\n您的用户名为："+registBean.getLoginname(), handler);
                                } else if ("fail".contains(state)) {
                                    HToast.error(errmsg);
                                }

                            } else {
                                // A null parsed result is reported as a registration failure, the
                                // same as an exception while reading the response.
                                HToast.error("注册失败！");
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            HToast.error("注册失败！");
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
     * Sends the signed code request; the code is stored and the countdown started only when the
     * server answers "success".
     */
    public void getMobileCode(String param, String date, String mobile, String newCode) {
        EntityRequest<JSONObject> request = new EntityRequest(Connect.INSTANCE.getSEND_SMS(), RequestMethod.GET, JSONObject.class);
        request.setCancelSign("");
        request.add("signNature", param);
        request.add("timestamp", date);
        request.add("mobile", mobile);
        request.add("code", newCode);
        NoHttpUtils.getInstance().add(RegisteMobileActivity.this, "正在获取验证码...", false, 0, request, new
                HttpListener<JSONObject>() {
                    @Override
                    public void onSucceed(int what, Result<JSONObject> response) {
                        try {
                            JSONObject object = response.getResult();
                            // A null result makes this line throw, and the catch reports that
                            // getting the code failed.
                            String state = object.getString("state");
                            String errmsg = object.getString("info");
                            if ("success".equals(state)) {
                                // Stored before the countdown starts; bt_registe checks typed
                                // input against this value.
                                perferencesUtil.saveString("mobilecode", newCode);
                                ToastUtils.success("验证码获取成功!");
                                // Reset here so a resend after a finished countdown counts down
                                // from 60 again.
                                recLen = 60;
                                tv_regist_nocode.setVisibility(View.GONE);
                                tv_regist_number.setVisibility(View.VISIBLE);
                                Message mesg = handler.obtainMessage(1);
                                handler.sendMessageDelayed(mesg, 1000);
                            } else if ("fail".equals(state)) {
                                ToastUtils.error(errmsg);
                                // On "fail" the resend link is shown at once so the user can try
                                // again.
                                tv_regist_number.setVisibility(View.GONE);
                                tv_regist_nocode.setVisibility(View.VISIBLE);
                            }
                        } catch (Exception e) {
                            ToastUtils.error("验证码获取失败!");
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
}
