/*
 * Shows an exam's notice (instructions, duration, exam name and candidate name) and starts the
 * exam when the start button is tapped. start() packs the exam bean, token, training id, page flag
 * and face-recognition flag into the Intent, and onCreate copies them back into fields that init()
 * and examStart() read. With face recognition off, a module exam moves on to
 * ExamInfoForModuleActivity, while any other exam waits a random queue delay on ADTimeCount and
 * then calls getExamPaper, which opens AnwerActivity when the server returns questions. With face
 * recognition on, the exam data is routed to a photo screen instead.
 */
package com.milevex.question.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.launcher.ARouter;
import com.milevex.R;
import com.milevex.mvp.BasePersenter;
import com.milevex.net.listener.ObserverOnNextListener;
import com.milevex.net.method.UserMethods;
import com.milevex.net.utlis.MyObserver;
import com.milevex.question.bean.ExamInfo;
import com.milevex.question.bean.Paper;
import com.milevex.ui.BaseActivity;
import com.milevex.util.ToastUtils;
import com.milevex.util.Util;
import com.umeng.analytics.MobclickAgent;
import com.yanzhenjie.nohttp.Logger;

import org.jetbrains.annotations.NotNull;

public class ExamInfoActivity extends BaseActivity {

    @BindView(R.id.tv_question_exam_kqxz)
    TextView tv_question_exam_kqxz;
    @BindView(R.id.tv_question_exam_name)
    TextView tv_question_exam_name;
    @BindView(R.id.tv_question_exam_time)
    TextView tv_question_eaxm_time;
    @BindView(R.id.tv_question_exam_username)
    TextView tv_question_exam_username;
    @BindView(R.id.rl_question_exam_start)
    RelativeLayout rl_question_exam_start;

    /**
     * Exam bean passed in through start(); init() and examStart() dereference it without a null
     * check.
     */
    private ExamInfo.DataBean examInfo;
    private String userId, username, trainingid;
    private String token;
    /**
     * Face-recognition switch: 0 keeps the flow in the exam screens of this activity, any other
     * value routes to the photo screen.
     */
    private Integer faceRecognitionFlag;
    private int pageFlag;
    /**
     * Pending queue-delay timer, kept so onDestroy can cancel it.
     */
    private ADTimeCount adTimeCount;

    /**
     * The extra keys written here must match the keys read back in onCreate.
     */
    public static void start(Context context,
                             ExamInfo.DataBean examInfo,
                             String token, String trainingid,
                             int pageFlag,Integer faceRecognitionFlag) {
        Intent intent = new Intent(context, ExamInfoActivity.class);
        intent.putExtra("examInfo",examInfo);
        intent.putExtra("trainingid",trainingid);
        intent.putExtra("token",token);
        intent.putExtra("pageFlag",pageFlag);
        intent.putExtra("faceRecognitionFlag",faceRecognitionFlag);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // getExtras() returns null for an Intent with no extras, so this screen expects to be
        // opened through start(); getInt gives 0 for a missing faceRecognitionFlag, which selects
        // the non-face path.
        examInfo = (ExamInfo.DataBean) getIntent().getExtras().getSerializable("examInfo");
        token = getIntent().getExtras().getString("token");
        trainingid = getIntent().getExtras().getString("trainingid");
        pageFlag = getIntent().getExtras().getInt("pageFlag");
        faceRecognitionFlag = getIntent().getExtras().getInt("faceRecognitionFlag");
        super.onCreate(savedInstanceState);
        // User id and name come from stored preferences rather than the Intent; a missing entry
        // yields an empty string.
        userId = perferencesUtil.getString("userid", "");
        username = perferencesUtil.getString("username", "");
        init();
    }

    private void init() {
        // Instructions are rendered as HTML and skipped when null, leaving whatever text the
        // layout gives that view.
        if (examInfo.instructions != null) {
            tv_question_exam_kqxz.setText(Html.fromHtml(examInfo.instructions));
        }
        tv_question_eaxm_time.setText("考试时长：" + examInfo.duration + "分钟");
        tv_question_exam_name.setText("考试名称：" + examInfo.examName);
        tv_question_exam_username.setText("考生姓名：" + username);
    }

    @Override
    protected BasePersenter createPresent() {
        // No presenter: this screen calls UserMethods directly.
        return null;
    }

    /**
     * 左键点击
     */
    @Override
    public void clickLeftButton() {
        onBackPressed();
    }

    /**
     * 添加内容
     */
    @Override
    public View getContentView() {
        View v_content = View.inflate(this, R.layout.activity_question_exam_info, null);
        setTitle("考试公告");

        return v_content;
    }

    /**
     * 开始考试
     */
    @OnClick(R.id.rl_question_exam_start)
    public void examStart() {

        // Without a network only a warning toast is shown.
        if(Util.isNetwork(this)){

            if(faceRecognitionFlag==0){
                // moduleNum above 0 marks a module exam; its detail screen opens with
                // displayScoreFlag false and runs its own queue delay and paper fetch.
                if (examInfo.moduleNum > 0) {//模块考试
                    ExamInfoForModuleActivity.start(this, examInfo, token, trainingid, pageFlag, false);
                } else {
                    startLoading("正在排队中，请稍后...");
                    // Random queue delay of 0 to 2999 ms, since Math.random() is in [0,1): a value
                    // of 0.5 gives 1500 ms, spreading paper requests over up to three seconds.
                    int myrandom = (int) (Math.random() * 3000);
                    Logger.d("==========tester延迟：" + myrandom);
                    // The 1 ms tick interval has no effect on the result because onTick is empty;
                    // only onFinish matters.
                    adTimeCount = new ADTimeCount(myrandom, 1);
                    adTimeCount.start();
                }
            }else{
                // Face recognition on: the ARouter path receives the exam id, token, user name,
                // training id, page flag, module count and the whole bean, with isFirstRlsb set to
                // true.
                ARouter.getInstance().build("/app/learn/wdks/activity_photo")
                        .withInt("examId",examInfo.examId)
                        .withString("token",token)
                        .withString("username",username)
                        .withString("trainingid",trainingid)
                        .withInt("pageFlag",pageFlag)
                        .withBoolean("isFirstRlsb",true)
                        .withInt("moduleNum",examInfo.moduleNum)
                        .withObject("examInfo",examInfo)
                        .navigation();
            }

        }else{
            ToastUtils.warning(this.getString(R.string.no_network));
        }

    }


    /**
     * One-shot countdown used only for its onFinish callback after the random delay.
     */
    class ADTimeCount extends CountDownTimer {
        /**
         * @param millisInFuture    The number of millis in the future from the call
         *                          to {@link #start()} until the countdown is done and {@link #onFinish()}
         *                          is called.
         * @param countDownInterval The interval along the way to receive
         *                          {@link #onTick(long)} callbacks.
         */
        public ADTimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {

            // The queue spinner is dismissed before getExamPaper shows its own loading message.
            ExamInfoActivity.this.endLoading();
            getExamPaper(userId, examInfo.examId, token, true);

        }

        @Override
        public void onTick(long millisUntilFinished) {

        }
    }

    /**
     * 获取试卷
     *
     * @param userId
     * @param examId
     * @param token
     */
    private void getExamPaper(String userId, int examId, String token, boolean isAcrossModule) {

        // This loading message stays up until onNext or onError runs; both call endLoading.
        startLoading("正在获取试卷，请稍后...");
        // The exam id is sent as a string; the response reaches the listener below through
        // MyObserver.
        UserMethods.getPaper(new MyObserver<>(new ObserverOnNextListener<Paper>() {

            @Override
            public void onNext(Paper paper) {
                try {
                    ExamInfoActivity.this.endLoading();
                    // Success needs status 1, non-null data and a non-empty ts list, and then
                    // AnwerActivity opens with the paper, user name and exam context; otherwise
                    // the server's mg text is shown when present, else a generic error.
                    if (paper != null && paper.status == 1) {
                        if (paper.data != null) {
                            if (paper.data.ts != null && paper.data.ts.size() > 0) {
                                AnwerActivity.start(ExamInfoActivity.this, paper, username, 1
                                        , token, examId, trainingid, pageFlag, false,examInfo.moduleNum);
                            } else {
                                if (!TextUtils.isEmpty(paper.data.mg)) {
                                    ToastUtils.normal(paper.data.mg);
                                } else {
                                    ToastUtils.error("获取试卷失败，请联系管理员");
                                }
                            }
                        } else {
                            ToastUtils.error("获取试卷失败，请联系管理员");
                        }
                    } else {
                        ToastUtils.error("获取试卷失败，请联系管理员");
                    }
                } catch (Exception e) {
                    // Any exception while reading the response or opening the next screen ends in
                    // the same generic error toast.
                    e.printStackTrace();
                    ToastUtils.error("获取试卷失败，请联系管理员");
                }

            }

            @Override
            public void onError(int what, @NotNull Throwable e) {

                // Request failure: spinner cleared and a retry hint shown, with the details going
                // only to the debug log.
                endLoading();
                ToastUtils.error("请稍后重试");
                Logger.d("======" + e.getMessage() + e.getLocalizedMessage());
            }
        }), userId, examId + "", token);
    }

    @Override
    public void onResume() {
        // Umeng session timing relies on matching onResume and onPause calls for each screen.
        super.onResume();
        //统计时长
        MobclickAgent.onResume(this);
    }


    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);

    }

    @Override
    public void onDestroy() {
        // Cancelling keeps a pending queue delay from firing onFinish and requesting a paper after
        // the screen is gone.
        if (adTimeCount != null) {
            adTimeCount.cancel();
        }
        super.onDestroy();
    }

}
