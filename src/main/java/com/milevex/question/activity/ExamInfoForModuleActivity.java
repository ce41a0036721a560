/*
 * Shows how a module exam is built (module count in Chinese numerals, question count, total time
 * and a per-module list) and starts it from the start button. It receives the same exam bean,
 * token, training id and page flag as ExamInfoActivity, plus a displayScoreFlag, all through the
 * Intent built in start(). Tapping start waits a random queue delay on ADTimeCount, then
 * getExamPaper requests the paper and opens AnwerActivity with the flag passed along when
 * questions come back.
 */
package com.milevex.question.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.milevex.R;
import com.milevex.mvp.BasePersenter;
import com.milevex.net.listener.ObserverOnNextListener;
import com.milevex.net.method.UserMethods;
import com.milevex.net.utlis.MyObserver;
import com.milevex.question.adapter.ExamInfoForModuleAdapter;
import com.milevex.question.bean.ExamInfo;
import com.milevex.question.bean.Paper;
import com.milevex.ui.BaseActivity;
import com.milevex.util.ToastUtils;
import com.milevex.util.Util;
import com.umeng.analytics.MobclickAgent;
import com.yanzhenjie.nohttp.Logger;

import org.jetbrains.annotations.NotNull;

public class ExamInfoForModuleActivity extends BaseActivity {

    @BindView(R.id.tv_question_exam_sjsm)
    TextView tvQuestionExamSjsm;
    @BindView(R.id.rv_question_exam_list)
    RecyclerView rvQuestionExamList;
    @BindView(R.id.imageView)
    ImageView imageView;
    @BindView(R.id.textView5)
    TextView textView5;
    @BindView(R.id.tv1)
    TextView tv1;
    @BindView(R.id.tv2)
    TextView tv2;
    @BindView(R.id.tv3)
    TextView tv3;
    @BindView(R.id.tv4)
    TextView tv4;
    @BindView(R.id.tv5)
    TextView tv5;
    @BindView(R.id.tv6)
    TextView tv6;
    @BindView(R.id.rl_question_exam_start)
    RelativeLayout rlQuestionExamStart;

    private ExamInfo.DataBean examInfo;
    private String userId, username, trainingid;
    private String token;
    /**
     * Passed on to AnwerActivity; stays false when the extra is missing.
     */
    private Boolean displayScoreFlag=false;
    private int pageFlag;
    /**
     * Pending queue timer, cancelled in onDestroy.
     */
    private ADTimeCount adTimeCount;

    public static void start(Context context,
                             ExamInfo.DataBean examInfo,
                             String token, String trainingid,
                             int pageFlag,Boolean displayScoreFlag) {
        Intent intent = new Intent(context, ExamInfoForModuleActivity.class);
        intent.putExtra("examInfo",examInfo);
        intent.putExtra("trainingid",trainingid);
        intent.putExtra("token",token);
        intent.putExtra("pageFlag",pageFlag);
        intent.putExtra("displayScoreFlag",displayScoreFlag);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Extras are copied before super.onCreate; getExtras() returns null without extras, so
        // this screen expects to be opened through start().
        examInfo = (ExamInfo.DataBean) getIntent().getExtras().getSerializable("examInfo");
        token = getIntent().getExtras().getString("token");
        trainingid = getIntent().getExtras().getString("trainingid");
        pageFlag = getIntent().getExtras().getInt("pageFlag");
        displayScoreFlag = getIntent().getExtras().getBoolean("displayScoreFlag",false);
        super.onCreate(savedInstanceState);
        userId = perferencesUtil.getString("userid", "");
        username = perferencesUtil.getString("username", "");
        init();
    }

    private void init() {

        // Example: moduleNum 3, questionNum 50 and duration 90 give 本试卷共由三模块构成，共50道题，总时间90分钟.
        tvQuestionExamSjsm.setText("本试卷共由"+tochinese(examInfo.moduleNum + "")+"模块构成，共"+examInfo.questionNum+"道题，总时间" + examInfo.duration + "分钟");

        // The adapter gets the module notes list and the total question count, shown in a vertical
        // linear list.
        ExamInfoForModuleAdapter adapter = new ExamInfoForModuleAdapter(this, examInfo.moduleNotesVOList, examInfo.questionNum);
        rvQuestionExamList.setLayoutManager(new LinearLayoutManager(this));
        rvQuestionExamList.setHasFixedSize(true);
        rvQuestionExamList.setItemAnimator(new DefaultItemAnimator());
        rvQuestionExamList.setAdapter(adapter);
        adapter.notifyDataSetChanged();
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
        View v_content = View.inflate(this, R.layout.activity_question_exam_instructions, null);
        setTitle("开始考试");

        return v_content;
    }

    /**
     * 开始考试
     */
    @OnClick(R.id.rl_question_exam_start)
    public void examStart() {

        // Without a network only a warning toast is shown.
        if(Util.isNetwork(this)){

            startLoading("正在排队中，请稍后...");
            // Random queue delay of 0 to 2999 ms; for example, 0.25 from Math.random() gives 750
            // ms.
            int myrandom = (int) (Math.random() * 3000);
            Logger.d("==========testerForModule延迟：" + myrandom);
            adTimeCount = new ADTimeCount(myrandom, 1);
            adTimeCount.start();

        }else{
            ToastUtils.warning(this.getString(R.string.no_network));
        }

    }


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
            ExamInfoForModuleActivity.this.endLoading();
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
        UserMethods.getPaper(new MyObserver<>(new ObserverOnNextListener<Paper>() {

            @Override
            public void onNext(Paper paper) {
                try {
                    ExamInfoForModuleActivity.this.endLoading();
                    // Success needs status 1, non-null data and a non-empty ts list, and then
                    // AnwerActivity opens with displayScoreFlag and the module count; otherwise
                    // the server's mg text is shown when present, else a generic error.
                    if (paper != null && paper.status == 1) {
                        if (paper.data != null) {
                            if (paper.data.ts != null && paper.data.ts.size() > 0) {
                                AnwerActivity.start(ExamInfoForModuleActivity.this, paper, username, 1
                                        , token, examId, trainingid, pageFlag, displayScoreFlag,examInfo.moduleNum);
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

    // 将数字字符串转换为中文数字
    private String tochinese(String str) {
        // Reads the digit string left to right: each non-zero digit except the last gets its
        // numeral from s1 followed by a place unit from s2, and the last digit gets no unit. Each
        // character is taken as its code minus '0', so the input is expected to hold only digits.
        String[] s1 = {"零", "一", "二", "三", "四", "五", "六", "七", "八", "九"};
        // Units run from tens upward; index n - 2 - i picks the unit for digit i, e.g. n=3, i=0
        // picks 百. With 11 units, strings of up to 12 digits have a unit for every position.
        String[] s2 = {"十", "百", "千", "万", "十", "百", "千", "亿", "十", "百", "千"};
        String result = "";
        int n = str.length();
        for (int i = 0; i < n; i++) {
            int num = str.charAt(i) - '0';
            // Example "12": n=2, so i=0 adds 一 plus s2[0] 十, and i=1 adds 二, giving 一十二.
            if (i != n - 1 && num != 0) {
                result += s1[num] + s2[n - 2 - i];
            } else if (num != 0 || (i == n - 1 ? n == 1 : str.charAt(i + 1) != '0')) {
                // Reached for the last non-zero digit, for a zero followed by a non-zero digit, or
                // for the lone string "0": "105" gives 一百零五, "10" gives 一十, "0" gives 零.
                result += s1[num];
            }
            // Each step and the final result are printed to standard output.
            System.out.println(" " + result);
        }
        System.out.println(result);
        return result;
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
