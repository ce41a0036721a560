/*
 * Runs one exam. A bundled HTML page in an embedded web view builds the paper: when the page
 * finishes loading, its getPaper function is called with the paper type and the exam as JSON. The
 * reply is parsed into the shared qjPaper list, and one QuestionFragment per question is paged in
 * a ViewPager. Answer updates arrive as QuestionEvent messages on EventBus and overwrite entries
 * of that list. Saving counts the answers, asks for confirmation, posts the score, and on success
 * opens MyExamResultActivity with the counts. The web view's pause, resume and destroy hooks
 * follow the activity lifecycle.
 */
package com.milevex.question.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.webkit.ValueCallback;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.milevex.R;
import com.milevex.api.Config;
import com.milevex.api.Connect;
import com.milevex.fragment.GuideFragment;
import com.milevex.fragment.UIController;
import com.milevex.http.NoHttpUtils;
import com.milevex.http.Result;
import com.milevex.http.listener.HttpListener;
import com.milevex.http.request.EntityRequest;
import com.milevex.question.adapter.PagerAdapter;
import com.milevex.question.bean.QJPaper;
import com.milevex.question.bean.QuestionEvent;
import com.milevex.question.bean.WantExam;
import com.milevex.question.fragment.QuestionFragment;
import com.milevex.question.util.QuestionUtils;
import com.milevex.util.PerferencesUtil;
import com.milevex.util.ToastUtils;
import com.just.agentweb.AgentWeb;
import com.just.agentweb.AgentWebConfig;
import com.just.agentweb.DefaultWebClient;
import com.umeng.message.PushAgent;
import com.yanzhenjie.nohttp.Logger;
import com.yanzhenjie.nohttp.RequestMethod;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class MyAnwerActivity extends AppCompatActivity {

    @BindView(R.id.list)
    RecyclerView recyclerView;
    @BindView(R.id.linearLayout)
    LinearLayout linearLayoutWeb;
    @BindView(R.id.view_pager_menu)
    ViewPager mViewPager;
    @BindView(R.id.tv_question_title)
    TextView tv_question_title;

    /**
     * Page i of the ViewPager is the fragment at index i, and each fragment is given i + 1 as its
     * questionIndex. The event handler replaces entries in place at questionIndex - 1.
     */
    private List<QuestionFragment> menuFragments = new ArrayList<>();

    protected AgentWeb mAgentWeb;
    private String userid;
    private WantExam paper;
    private int paperType;
    private String projectId, trainingId, courseId;
    /**
     * questionCount sets how many pages are built. questionAllCount is the total sent to every
     * fragment and the denominator of the rate in save(). Both come from the getPaper reply.
     */
    int questionCount = 0;
    int questionAllCount = 0;
    /**
     * Null until the getPaper callback runs, and save() returns early while it is null. Each
     * entry's ua and ca strings are what save() compares.
     */
    private List<QJPaper.PaperBean> qjPaper;

    /**
     * The extra keys written here must match the ones initData() reads. The paper goes through the
     * Serializable overload and is read back with getSerializable.
     */
    public static void start(Context context, WantExam paper, String courseId, String projectId, String trainingId, int paperType) {
        Intent intent = new Intent(context, MyAnwerActivity.class);
        intent.putExtra("paper", paper);
        intent.putExtra("paperType", paperType);
        intent.putExtra("courseId", courseId);
        intent.putExtra("projectId", projectId);
        intent.putExtra("trainingId", trainingId);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_myanwer_pager_);
        ButterKnife.bind(this);
        // The check is needed because EventBus throws if the same subscriber is registered twice.
        boolean isRegister = EventBus.getDefault().isRegistered(this);
        if(!isRegister){
            EventBus.getDefault().register(this);
        }
        // Falls back to an empty string when no user id is stored, and that value is sent
        // unchanged by savePaper().
        userid = PerferencesUtil.getinstance(this).getString("userid", "");
        // Must follow ButterKnife.bind, because initData() uses the bound linearLayoutWeb and
        // tv_question_title.
        initData();

        PushAgent.getInstance(this).onAppStart();

        /**
         * 第一次答题、进入引导页
         */
        if (!Config.INSTANCE.getShowQuestionGuide()) {
            // The flag is set in memory and in preferences before the guide is shown, so the guide
            // appears only on the first exam.
            Config.INSTANCE.setShowQuestionGuide(true);
            PerferencesUtil.getinstance(this).saveBoolean("ShowQuestionGuide", true);
            GuideFragment.start(getSupportFragmentManager(), 0);
        }
    }

    private void initData() {
        // Relies on the extras that start() puts. getInt returns 0 and getString returns null for
        // any key that is missing.
        paper = (WantExam) getIntent().getExtras().getSerializable("paper");
        paperType = getIntent().getExtras().getInt("paperType");
        trainingId = getIntent().getExtras().getString("trainingId");
        courseId = getIntent().getExtras().getString("courseId");
        projectId = getIntent().getExtras().getString("projectId");

        // mWebViewClient is a field initializer, so it is already set when onCreate reaches this
        // call. The page fills linearLayoutWeb, comes from the app's assets, and may not open
        // other pages.
        mAgentWeb = AgentWeb.with(this)
                .setAgentWebParent(linearLayoutWeb, -1, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT))
                .useDefaultIndicator(-1, 3)
                .setWebViewClient(mWebViewClient)
                .setSecurityType(AgentWeb.SecurityType.STRICT_CHECK)
                .setAgentWebUIController(new UIController(this))
                .setMainFrameErrorView(R.layout.agentweb_error_page, -1)
                .setOpenOtherPageWays(DefaultWebClient.OpenOtherPageWays.DISALLOW)
                .interceptUnkownUrl()
                .createAgentWeb()
                .ready()
                .go("file:///android_asset/question/answer.html");

        // AgentWeb debugging is switched on only when the app is built debuggable.
        if ((getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
            AgentWebConfig.debug();
        }

        mAgentWeb.getWebCreator().getWebView().setOverScrollMode(WebView.OVER_SCROLL_NEVER);
        tv_question_title.setText("我要考试");
    }

    @OnClick(R.id.btn_left)
    public void back() {
        MyAnwerActivity.this.showBackMessage(this, "您还没有完成考试，确定返回？");
    }

    protected WebViewClient mWebViewClient = new WebViewClient() {
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {

        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Returning true keeps the web view from loading intent URLs that mention
            // com.youku.phone. Every other URL loads normally.
            return (url.startsWith("intent://") && url.contains("com.youku.phone"));
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // Below KitKat nothing is called, so qjPaper stays null, no pages are built, and
            // save() does nothing.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                // The two trailing arguments go to getPaper: the paper type as a string and the
                // WantExam as JSON. The string handed back is parsed as a QJPaper.
                mAgentWeb.getJsAccessEntrace().quickCallJs("getPaper", new ValueCallback<String>() {
                    @Override
                    public void onReceiveValue(final String message) {
                        Logger.d("========初始化全局试卷:" + message);
                        QJPaper qjPaper = JSON.parseObject(message, QJPaper.class);
                        MyAnwerActivity.this.qjPaper = qjPaper.paper;
                        questionAllCount = qjPaper.questionAllCount;
                        questionCount = qjPaper.questionCount;
                        mViewPager.addOnPageChangeListener(mPageChangeListener);
                        // Keeps two pages on each side of the current one alive, so nearby
                        // questions keep their fragments.
                        mViewPager.setOffscreenPageLimit(2);
                        // Clearing first means another page-finished callback rebuilds the list
                        // instead of adding a second set of pages.
                        menuFragments.clear();
                        for (int i = 0; i < questionCount; i++) {
                            QuestionFragment questionFragment = new QuestionFragment();
                            Bundle bundle = new Bundle();
                            bundle.putInt("modelType", paperType);
                            // questionIndex is the 1-based page number. question and
                            // questionNumber both come from QuestionUtils for the 0-based index i.
                            bundle.putSerializable("question", QuestionUtils.question(i,MyAnwerActivity.this.qjPaper));
                            bundle.putInt("questionIndex", i + 1);
                            bundle.putInt("questionNumber", QuestionUtils.questionNumber(i,MyAnwerActivity.this.qjPaper));
                            bundle.putInt("questinAllCount", questionAllCount);//试卷总题数
                            questionFragment.setArguments(bundle);
                            menuFragments.add(questionFragment);
                        }
                        PagerAdapter adapter = new PagerAdapter(getSupportFragmentManager(), menuFragments);
                        mViewPager.setAdapter(adapter);
                        // Setting an adapter does not report the first page as selected, so this
                        // direct call scrolls the list to item 0.
                        mPageChangeListener.onPageSelected(0);
                    }
                }, paperType + "", JSON.toJSONString(paper));
            }

        }
    };

    /**
     * Keeps recyclerView scrolled to the item whose position matches the current question page.
     */
    private ViewPager.SimpleOnPageChangeListener mPageChangeListener = new ViewPager.SimpleOnPageChangeListener() {
        @Override
        public void onPageSelected(int position) {
            Logger.d("=======当前试题位置：" + position);
            recyclerView.smoothScrollToPosition(position);
        }
    };

    @OnClick(R.id.text_save)
    public void save() {
        // Example with questionAllCount 20, ten answered and eight of them right: didCount 10,
        // errorCount 2, unanswered 10, rate (100 / 20) * 8 = 40.
        int rightCount = 0;
        int errorCount = 0;
        int didCount = 0;
        if (qjPaper == null) {
            return;
        }
        for (QJPaper.PaperBean paperBean : qjPaper) {
            // A question counts as answered only when ua has a non-blank character, so null, empty
            // or all-space answers are skipped.
            if (!TextUtils.isEmpty(paperBean.ua) && paperBean.ua.trim().length() > 0) {
                didCount++;
                // The comparison is an exact string match on the untrimmed ua, so case and spacing
                // must match ca.
                if (paperBean.ca.equals(paperBean.ua)) {
                    rightCount++;
                } else {
                    errorCount++;
                }
            }
        }
        //正确率
        float rate = (100 / (float) questionAllCount) * rightCount;
        // Order: answered, unanswered, right, wrong, percent. Rates above 99 become 100, which
        // also absorbs float error: with 3 of 3 right, 100 / 3f * 3 gives 99.99999. When
        // questionAllCount is 0 and nothing is right, the rate is NaN and casts to 0. When
        // questionAllCount is 0 and something is right, the rate is infinite and becomes 100.
        int[] resultScores = new int[]{didCount, questionAllCount - didCount, rightCount, errorCount, rate >99 ? 100 : (int) rate};
        MyAnwerActivity.this.showMessage(this, "确定保存并结束", resultScores);
    }


    /**
     * No threadMode is given, so EventBus runs this on the thread that posted the event, whatever
     * the method name says.
     */
    @Subscribe
    public void onEventMainThread(QuestionEvent event) {
        if (event != null) {
            switch (event.flag) {
                // Flag 10001 carries one question's updated PaperBean and its 1-based
                // questionIndex.
                case 10001:
                    //维护试卷
                    Logger.d("========开始的维护试卷:" + JSON.toJSONString(qjPaper.get(event.questionIndex - 1)));
                    // Overwriting the shared entry is what makes save() count the new answer.
                    qjPaper.set(event.questionIndex - 1, event.paperBean);
                    Logger.d("========结束的维护试卷:" + JSON.toJSONString(qjPaper.get(event.questionIndex - 1)));

                    // A new fragment is built from the updated entry with the same arguments as in
                    // onPageFinished, and it replaces the old one in menuFragments.
                    QuestionFragment questionFragment = new QuestionFragment();
                    Bundle bundle = new Bundle();
                    bundle.putInt("modelType", paperType);
                    bundle.putSerializable("question", QuestionUtils.question(event.questionIndex - 1,qjPaper));
                    bundle.putInt("questionIndex", event.questionIndex);
                    bundle.putInt("questionNumber", QuestionUtils.questionNumber(event.questionIndex - 1,qjPaper));
                    bundle.putInt("questinAllCount", questionAllCount);//试卷总题数
                    questionFragment.setArguments(bundle);
                    menuFragments.set(event.questionIndex - 1, questionFragment);
                    break;
            }
        }
    }

    @Override
    protected void onDestroy() {
        // The web view is torn down before the activity's own destroy runs.
        mAgentWeb.getWebLifeCycle().onDestroy();
        super.onDestroy();

        // Unregistering stops the bus from holding and calling a destroyed activity.
        boolean isRegister = EventBus.getDefault().isRegistered(this);
        if(isRegister){
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * The dialog cannot be cancelled, so the user must pick a button. Only the positive button
     * submits, and it shows a progress message while doing so. Cancel just closes the dialog.
     */
    public void showMessage(Context context, String mess, int[] result) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle("提示").setMessage(mess).setCancelable(false)
                .setNegativeButton("取消", (dialog, id) -> {
                })
                .setPositiveButton("确定", (dialog, id) ->
                {
                    //保存到后台
                    savePaper(userid, courseId, projectId, trainingId, result, true);
                }
                );
        AlertDialog alert = builder.create();
        alert.setCancelable(false);
        alert.show();
    }

    /**
     * The activity finishes only when the user confirms. Cancel leaves the exam open.
     */
    public void showBackMessage(Context context, String mess) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle("提示").setMessage(mess).setCancelable(false)
                .setPositiveButton("确定", (dialog, id) -> finish())
                .setNegativeButton("取消", (dialog, id) -> {
                });
        AlertDialog alert = builder.create();
        alert.setCancelable(false);
        alert.show();
    }


    /**
     * 保存到后台
     *
     * @param userid
     * @param results
     */
    private void savePaper(String userid, String courseId, String projectId, String trainingId, int[] results, boolean isShow) {

        final EntityRequest<JSONObject> request;
        // Of the five counts, only the percent at results[4] is posted as the score. The whole
        // array goes to the result screen on success.
        request = new EntityRequest<JSONObject>(Connect.INSTANCE.getAPP_SUBMIT_WANT_EXAM_PAPER(), RequestMethod.POST, JSONObject.class);
        request.setCancelSign("");
        request.add("userId", userid);
        request.add("courseId", courseId);
        request.add("projectId", projectId);
        request.add("trainingId", trainingId);
        request.add("score", results[4]);

        HttpListener<JSONObject> httpListener = new HttpListener<JSONObject>() {
            @Override
            public void onSucceed(int what, Result<JSONObject> response) {
                try {
                    // The reply is expected to hold an integer result, where 1 means success, and
                    // an errMsg string. A missing body or a missing result ends in the catch and
                    // shows the generic toast.
                    final JSONObject info = response.getResult();
                    final int flag = info.getInteger("result");
                    String msg = info.getString("errMsg");
                    if (flag == 1) {
                        // Type 1 tells the result screen to close this activity when the user
                        // leaves it.
                        MyExamResultActivity.start(MyAnwerActivity.this, results, 1);
                    } else {
                        ToastUtils.error(msg);
                    }
                } catch (Exception e) {
                    ToastUtils.error("提交失败，请重试");
                }
            }

            @Override
            public void onFailed(int what) {
            }

            @Override
            public void onFinish(int what) {
            }
        };
        // With isShow set, the NoHttpUtils overload that shows a progress message is used. The
        // dialog in showMessage always passes true.
        if (isShow) {
            NoHttpUtils.getInstance().add(this, "正在提交试卷", true, 0, request, httpListener);
        } else {
            NoHttpUtils.getInstance().add(0, request, httpListener);
        }
    }

    @Override
    protected void onPause() {
        // The web view is paused and resumed together with the activity.
        mAgentWeb.getWebLifeCycle().onPause();
        super.onPause();
    }

    @Override
    protected void onResume() {
        mAgentWeb.getWebLifeCycle().onResume();
        super.onResume();
    }


}
