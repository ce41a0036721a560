/*
 * Runs a phone check before an exam. The entered number must match the "mobile" value stored in
 * PerferencesUtil. The user then requests an SMS code behind a 90-second resend countdown and
 * submits it through the injected presenter. The presenter answers through the BaseView callbacks.
 * A successful check shows a dialog whose button calls backHome, which may post a sticky event and
 * closes the exam screens. Intent values fill the autowired fields, and isFirstRlsb decides
 * whether leaving happens at once or needs confirmation.
 */
package com.milevex.ui.photo.phone;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.milevex.R;
import com.milevex.api.AppApplication;
import com.milevex.mvp.BasePersenter;
import com.milevex.question.activity.AnwerActivity;
import com.milevex.question.activity.DTKActivity;
import com.milevex.question.activity.ExamInfoActivity;
import com.milevex.question.activity.ExamInfoForModuleActivity;
import com.milevex.question.bean.Paper;
import com.milevex.question.bean.QuestionEvent;
import com.milevex.ui.BaseActivity;
import com.milevex.util.PerferencesUtil;
import com.milevex.util.ToastUtils;
import com.milevex.util.Util;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;

/**
 * <dl>
 * <dt>ExamPhoneActivity</dt>
 * <dd>Description:</dd>
 * <dd>检测手机号</dd>
 * </dl>
 */
@Route(path = "/app/learn/wdks/activity_phone")
public class ExamPhoneActivity extends BaseActivity implements ExamPhoneContract.BaseView {
    /**
     * Set by DaggerExamPhoneComponent in onCreate. It is null until injection runs.
     */
    @Inject
    ExamPhonePresenter mPresenter;
    @BindView(R.id.et_exam_phone)
    EditText et_exam_phone;
    @BindView(R.id.et_exam_code)
    EditText et_exam_code;
    @BindView(R.id.tv_exam_get_code)
    TextView tv_exam_get_code;
    @BindView(R.id.tv_exam_phone_ok)
    TextView tv_exam_phone_ok;

    /**
     * Filled from intent extras with matching keys. They are later passed on to AnwerActivity in
     * loadSuccess.
     */
    @Autowired
    int examId;
    @Autowired
    String token;
    @Autowired
    String username;
    @Autowired
    String tip;
    @Autowired
    String message;
    @Autowired
    String trainingid;
    /**
     * Only 10004 and 10005 change anything in backHome. Each posts a sticky QuestionEvent with the
     * same code.
     */
    @Autowired
    int pageFlag;
    @Autowired
    int moduleNum;
    /**
     * When true, the back key and the left button finish at once. When false, they ask for
     * confirmation. The value is also exposed as isFirstFace.
     */
    @Autowired
    boolean isFirstRlsb;
    /**
     * Created on the first valid getCode and reused after that. It is nulled in onDestroy.
     */
    private ValueAnimator countdownAnimator;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection must finish here, before any click handler reaches mPresenter. The module
        // passes this activity in as the BaseView.
        DaggerExamPhoneComponent.builder()
                .examPhoneModule(new ExamPhoneModule(this))
                .build().inject(this);
        setTitle("手机验证");
    }

    @Override
    protected BasePersenter createPresent() {
        return null;
    }

    @Override
    public void clickLeftButton() {
        // Same rule as the back key in onKeyDown.
        if (isFirstRlsb) {
            finish();
        } else {
            showMessage(this, "手机验证还未完成，可能会影响考试，确定退出？");
        }
    }

    @Override
    public View getContentView() {
        View childContent = View.inflate(this, R.layout.activity_exam_phone, null);
        return childContent;
    }

    @OnClick(R.id.tv_exam_get_code)
    public void getCode(View view) {
        // The checks run in order and the first failure shows a toast and stops. For example, an
        // empty field warns first, even if no number is stored. The countdown runs only when the
        // entered number equals a non-empty stored number.
        String mobile = et_exam_phone.getText().toString();
        String mobileOld = PerferencesUtil.getinstance(this).getString("mobile", "");
        if (TextUtils.isEmpty(mobile)) {
            ToastUtils.normal("请输入手机号");
        } else if (!Util.isMobile(mobile)) {
            ToastUtils.normal("输入的手机号错误");
        } else if (TextUtils.isEmpty(mobileOld)) {
            ToastUtils.normal("请前往个人信息页面绑定手机号");
        } else if (!mobile.equals(mobileOld)) {
            ToastUtils.normal("您绑定的手机号与输入不一致");
        } else {
            // Restarting resets the count to 90 and fires onAnimationStart again, which sends a
            // new request for the number captured by the first startTime call.
            if (countdownAnimator != null) {
                countdownAnimator.start();
            } else {
                startTime(mobile);
            }
        }
    }

    /**
     * The last whole second shown on the button. It starts at 0.
     */
    private int valueNum = 0;

    private void startTime(String mobile) {
        //90秒倒计时
        countdownAnimator = ValueAnimator.ofInt(90, 0);
        countdownAnimator.setInterpolator(new LinearInterpolator());
        countdownAnimator.setDuration(1000 * 90);
        countdownAnimator.addUpdateListener(animation -> {
            try {
                int value = (int) animation.getAnimatedValue();
                // The listener runs every frame, and several frames in a row give the same
                // integer. Comparing with valueNum updates the text only when the shown second
                // changes.
                if (value != valueNum) {
                    tv_exam_get_code.setText("重新发送（" + value + "）");
                    valueNum = value;
                }
            } catch (Exception e) {

            }

        });
        countdownAnimator.addListener(new AnimatorListenerAdapter() {
            // Each start of the animator disables the button, shows loading and sends one
            // presenter request. Because the button stays disabled, a resend is only possible
            // after the countdown ends.
            @Override
            public void onAnimationStart(Animator animation) {
                tv_exam_get_code.setEnabled(false);
                startLoading("正在获取验证码...");
                mPresenter.getServiceTime(mobile);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                try {
                    tv_exam_get_code.setText("重新发送");
                    tv_exam_get_code.setEnabled(true);
                } catch (Exception e) {

                }

            }
        });
        countdownAnimator.start();
    }

    @OnClick(R.id.tv_exam_phone_ok)
    public void examOk(View view) {
        // Unlike getCode, a missing or different stored number opens a dialog instead of a toast.
        String mobileOld = PerferencesUtil.getinstance(this).getString("mobile", "");
        String mobile = et_exam_phone.getText().toString();
        String code = et_exam_code.getText().toString();
        if (TextUtils.isEmpty(mobile)) {
            ToastUtils.normal("请输入手机号");
        } else if (!Util.isMobile(mobile)) {
            ToastUtils.normal("输入的手机号错误");
        } else if (TextUtils.isEmpty(mobileOld)) {
            goContactAdmin("请前往个人信息页面绑定手机号");
        } else if (!mobile.equals(mobileOld)) {
            goContactAdmin("您绑定的手机号与输入不一致,请前往个人信息页面修改手机号");
        } else if (TextUtils.isEmpty(code)) {
            ToastUtils.normal("请输入验证码");
        } else if(mPresenter.getSBCount()<=3){
            startLoading("正在验证手机号...");
            mPresenter.smsCodeValil(code);
        }else{
            smsCodeValiFail("手机号验证不通过，请联系管理员！)");
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // end() jumps to the final value and fires onAnimationEnd, which resets the button, before
        // the reference is dropped.
        if (countdownAnimator != null) {
            countdownAnimator.end();
            countdownAnimator = null;
        }
    }

    @Override
    public void smsCodeValiFail(String msg) {
        // Loading is closed before any dialog or toast, so the indicator never stays over it.
        endLoading();
        goContactAdmin(msg);
    }

    @Override
    public void smsCodeValiSuccess() {
        endLoading();
        // Uses the intent's tip as the title and message as the body. The dialog cannot be
        // cancelled, so only its button closes it, and that button calls backHome.
        showMessage(this, tip, message);
    }

    /**
     * Used after a successful check. Its only button leads to backHome.
     */
    public void showMessage(Context context, String title, String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(title).setMessage(message).setCancelable(false)
                .setNegativeButton("确定", (dialog, id) -> {
                    backHome();
                });
        AlertDialog alert = builder.create();
        alert.setCancelable(false);
        alert.show();
    }

    @Override
    public void loadTip(String msg) {
        endLoading();
        ToastUtils.normal(msg);
    }

    @Override
    public void loadHostFaild(String msg) {
        // The host failure shows as an error toast rather than the normal toast used by loadTip.
        endLoading();
        ToastUtils.error(msg);
    }

    @Override
    public void loadSuccess(Paper paper) {
        // Finishes this screen first, then opens the answer screen with the paper, the intent
        // values and the fixed arguments 1 and true.
        endLoading();
        finish();
        AnwerActivity.start(this, paper, username, 1, token, examId, trainingid, pageFlag, true, moduleNum);
    }

    /**
     * Exit confirmation. The confirm button calls backHome, while cancel only dismisses the dialog
     * and keeps the user here.
     */
    public void showMessage(Context context, String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle("提示").setMessage(message).setCancelable(false)
                .setPositiveButton("确定", (dialog, id) -> {
                    backHome();

                })
                .setNegativeButton("取消", (dialog, id) -> {

                });
        AlertDialog alert = builder.create();
        alert.setCancelable(false);
        alert.show();
    }

    /**
     * Informational only. Its button just dismisses the dialog.
     */
    public void goContactAdmin(String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("温馨提示").setMessage(message).setCancelable(false)
                .setPositiveButton("确定", (dialog, id) -> {

                });
        AlertDialog alert = builder.create();
        alert.setCancelable(false);
        alert.show();
    }

    private void backHome() {
        // Any other pageFlag posts nothing. Because the event is sticky, subscribers that register
        // later still receive it.
        if (pageFlag == 10004) {
            EventBus.getDefault().postSticky(new QuestionEvent(10004));
        } else if (pageFlag == 10005) {
            EventBus.getDefault().postSticky(new QuestionEvent(10005));
        }
        // Each exam screen is finished only if findActivity returns it. Absent screens are
        // skipped, and this activity finishes last.
        DTKActivity dtkActivity = (DTKActivity) AppApplication.findActivity(DTKActivity.class);
        if (dtkActivity != null) {
            dtkActivity.finish();
        }
        AnwerActivity anwerActivity = (AnwerActivity) AppApplication.findActivity(AnwerActivity.class);
        if (anwerActivity != null) {
            anwerActivity.finish();
        }
        ExamInfoActivity examInfoActivity = (ExamInfoActivity) AppApplication.findActivity(ExamInfoActivity.class);
        if (examInfoActivity != null) {
            examInfoActivity.finish();
        }
        ExamInfoForModuleActivity examInfoForModuleActivity = (ExamInfoForModuleActivity) AppApplication.findActivity(ExamInfoForModuleActivity.class);
        if (examInfoForModuleActivity != null) {
            examInfoForModuleActivity.finish();
        }
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean keyReturn;
        switch (keyCode) {
            // Returning true consumes the key, so the system does not close the screen by itself
            // in either branch.
            case KeyEvent.KEYCODE_BACK://监控/拦截/屏蔽返回键
                if (isFirstRlsb) {
                    finish();
                } else {
                    showMessage(this, "手机验证还未完成，可能会影响考试，确定退出？");
                }
                keyReturn = true;
                break;
            default:
                keyReturn = super.onKeyDown(keyCode, event);
                break;
        }
        return keyReturn;
    }

    @Override
    public int getExamId() {
        return examId;
    }

    @Override
    public String getToken() {
        return token;
    }

    /**
     * Reports isFirstRlsb to the presenter.
     */
    @Override
    public boolean isFirstFace() {
        return isFirstRlsb;
    }
}
