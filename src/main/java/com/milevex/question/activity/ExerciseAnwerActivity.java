/*
 * Runs an exercise session whose questions live in a bundled HTML page shown in an AgentWeb view,
 * and shows them natively as a ViewPager of QuestionFragment pages. onCreate reads the intent
 * extras and loads the page. When the page finishes loading, the WebViewClient passes the paper
 * from QuestionUtils to the page's getPaper, builds one fragment per question into menuFragments,
 * then asks answerLocation which page to resume on. QuestionEvent messages from EventBus replace
 * single questions, move the pager, or trigger submission or exit. Submission gets a simplified
 * paper from the page and posts it with the token, opening ExerciseResultActivity on success;
 * qjPaper is the copy of the paper that the JavaScript calls and the event handler both read and
 * change.
 */
package com.milevex.question.activity;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.webkit.ValueCallback;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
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
import com.milevex.api.AppApplication;
import com.milevex.api.Config;
import com.milevex.api.Connect;
import com.milevex.fragment.GuideFragment;
import com.milevex.fragment.UIController;
import com.milevex.http.NoHttpUtils;
import com.milevex.http.Result;
import com.milevex.http.listener.HttpListener;
import com.milevex.http.request.EntityRequest;
import com.milevex.question.adapter.PagerAdapter;
import com.milevex.question.bean.DTKBean;
import com.milevex.question.bean.ExercisePaper;
import com.milevex.question.bean.ExercisePaperSubmitResult;
import com.milevex.question.bean.QJPaper;
import com.milevex.question.bean.QuestionEvent;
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
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class ExerciseAnwerActivity extends AppCompatActivity {

    @BindView(R.id.tv_question_title)
    TextView tv_question_title;
    @BindView(R.id.linearLayout)
    LinearLayout linearLayoutWeb;
    @BindView(R.id.view_pager_menu)
    ViewPager mViewPager;
    @BindView(R.id.list)
    RecyclerView recyclerView;

    /**
     * One fragment per question, in paper order; list slot i holds question index i+1, which is
     * why the event handler subtracts 1 from event.questionIndex.
     */
    private List<QuestionFragment> menuFragments = new ArrayList<>();
    /**
     * Sent as tid in the submission payload.
     */
    private int exerciseId;//训练ID
    private ExercisePaper paper;
    /**
     * Set from the page's getPaper result in onPageFinished; its JSON is handed back to
     * getAnswers, answerLocation and simplifyPaper, so the page and the fragments work on the same
     * data.
     */
    private List<QJPaper.PaperBean> qjPaper;
    /**
     * Passed to each fragment as modelType.
     */
    private int paperType;
    /**
     * Sent as the jwttoken header of the save request.
     */
    private String token;//交卷的token
    private String userid;
    /**
     * A single progress dialog, created on first use by startLoading and reused afterwards.
     */
    private ProgressDialog dialog;
    /**
     * questionCount decides how many fragments are built; questionAllCount is only forwarded to
     * the fragments and to the answer card.
     */
    int questionCount = 0;
    int questionAllCount = 0;
    /**
     * The values 10007 and 10008 choose which sticky event backHome posts; the flag is also
     * forwarded to the result screen.
     */
    private int pageFlag = 0;//入口分支标识
    private String titleName;
    protected AgentWeb mAgentWeb;

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {

        }
    };

    /**
     * Only the five scalar values travel as extras; initData reads the paper from the static
     * QuestionUtils.paper, so that must be set before this is called.
     */
    public static void start(Context context, ExercisePaper paper, String titleName, int paperType, String token, int exerciseId, int pageFlag) {
        Intent intent = new Intent(context, ExerciseAnwerActivity.class);
        intent.putExtra("paperType", paperType);
        intent.putExtra("token", token);
        intent.putExtra("exerciseId", exerciseId);
        intent.putExtra("pageFlag", pageFlag);
        intent.putExtra("titleName", titleName);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_question_myexercise_pager);
        ButterKnife.bind(this);

        // The guard matters because EventBus throws if the same subscriber registers twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // Empty string when no user id is stored; the value is used both in the submit URL and in
        // the payload.
        userid = PerferencesUtil.getinstance(this).getString("userid", "");

        // initData opens the loading dialog, which stays up until the getPaper callback calls
        // endLoading.
        initData();
        PushAgent.getInstance(this).onAppStart();

        //第一次启动，考试界面
        if (!Config.INSTANCE.getShowQuestionGuide()) {
            Config.INSTANCE.setShowQuestionGuide(true);
            PerferencesUtil.getinstance(this).saveBoolean("ShowQuestionGuide", true);
            GuideFragment.start(getSupportFragmentManager(), 0);
        }
    }

    private void initData() {
        startLoading("正在初始化试题...");
        paper = QuestionUtils.paper;
        // getExtras() is assumed non-null because start always adds extras; missing ints read as
        // 0.
        paperType = getIntent().getExtras().getInt("paperType");
        token = getIntent().getExtras().getString("token");
        titleName = getIntent().getExtras().getString("titleName");
        pageFlag = getIntent().getExtras().getInt("pageFlag", 0);
        exerciseId = getIntent().getExtras().getInt("exerciseId");
        // Must come after the extras are read, because onPageFinished later uses paperType and
        // paper.
        initWeb();
        tv_question_title.setText(titleName);
    }

    private void initWeb() {

        // Loads the bundled answer.html into linearLayoutWeb with mWebViewClient, so
        // onPageFinished drives question setup; opening other pages is disallowed and unknown URL
        // schemes are intercepted.
        mAgentWeb = AgentWeb.with(this)//
                .setAgentWebParent(linearLayoutWeb, -1, new LinearLayout.LayoutParams(-1, -1))//
                .useDefaultIndicator(-1, 3)//
                .setWebViewClient(mWebViewClient)
                .setSecurityType(AgentWeb.SecurityType.STRICT_CHECK)
                .setAgentWebUIController(new UIController(this))
                .setMainFrameErrorView(R.layout.agentweb_error_page, -1)
                .setOpenOtherPageWays(DefaultWebClient.OpenOtherPageWays.DISALLOW)//
                .interceptUnkownUrl()
                .createAgentWeb()//
                .ready()//
                .go("file:///android_asset/question/answer.html");
        // WebView debugging is turned on only when the app is built debuggable.
        if ((getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
            AgentWebConfig.debug();
        }

        mAgentWeb.getWebCreator().getWebView().setOverScrollMode(WebView.OVER_SCROLL_NEVER);//不显示水波纹
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The hardware back key is consumed with a toast pointing to the answer-card page; leaving
        // goes through the on-screen left button and its confirmation instead.
        boolean returnValue;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            ToastUtils.normal("请到答题卡页面，确认无误后，再进行交卷！");
            returnValue = true;
        } else {
            returnValue = super.onKeyDown(keyCode, event);
        }
        return returnValue;
    }


    @OnClick(R.id.ibtn_left)
    public void back() {
        showBackMessage(this, "您还没有完成练习，确定返回练习列表？");
    }

    @OnClick(R.id.rlayout_dtk)
    public void openDTK() {
        // Sends qjPaper to the page's getAnswers, parses the reply into DTKBean items and opens
        // the answer card with 10006, the same flag this activity handles for submit and exit
        // events.
        startLoading("正在加载...");
        // quickCallJs with a ValueCallback relies on evaluateJavascript, which exists from API 19.
        if (Build.VERSION.SDK_INT >= 19) {
            mAgentWeb.getJsAccessEntrace().quickCallJs("getAnswers", new ValueCallback<String>() {
                @Override
                public void onReceiveValue(String value) {
                    Logger.d("========答题卡记录:" + value);

                    final List<DTKBean> dtkBeans = JSON.parseArray(value, DTKBean.class);

                    // endLoading and the activity start are posted through mHandler so they run on
                    // the main thread.
                    mHandler.post(new Runnable() {//在handler中运行这两句代码
                        @Override
                        public void run() {
                            endLoading();
                            DTKActivity.start(ExerciseAnwerActivity.this, dtkBeans, null, questionAllCount, 1, 10006, 0);
                        }
                    });

                }
            }, JSON.toJSONString(qjPaper));
        }

    }

    /**
     * Keeps the RecyclerView scrolled to the item that matches the current pager position.
     */
    private ViewPager.SimpleOnPageChangeListener mPageChangeListener = new ViewPager.SimpleOnPageChangeListener() {
        @Override
        public void onPageSelected(int position) {
            Logger.d("=======当前试题位置：" + position);
            recyclerView.smoothScrollToPosition(position);
        }
    };


    @Subscribe
    public void onEventMainThread(QuestionEvent event) {
        // Dispatches on event.flag; flags other than 10001, 10002 and 10006 are ignored.
        if (event != null) {
            switch (event.flag) {
                // event.qsBean.questionIndex is used directly as the pager position.
                case 10002:
                    Logger.d("========答题卡跳转的试题:" + JSON.toJSONString(event.qsBean));
                    mViewPager.setCurrentItem(event.qsBean.questionIndex);
                    break;

                // Type 0 submits the exercise and type 1 leaves without submitting; any other type
                // does nothing.
                case 10006:
                    Logger.d("========手动交卷:");
                    if (event.type == 0) submitExam();
                    else if (event.type == 1) backHome();
                    break;

                // event.questionIndex is 1-based, so slot questionIndex-1 of both qjPaper and
                // menuFragments is replaced; for example questionIndex 3 replaces element 2. The
                // new fragment gets the same arguments as in onPageFinished, built from the
                // updated qjPaper.
                case 10001:
                    Logger.d("========开始的维护试卷:" + JSON.toJSONString(qjPaper.get(event.questionIndex - 1)));
                    //更新列表数据
                    qjPaper.set(event.questionIndex - 1, event.paperBean);
                    Logger.d("========结束的维护试卷:" + JSON.toJSONString(qjPaper.get(event.questionIndex - 1)));

                    QuestionFragment fragment = new QuestionFragment();
                    Bundle bundle = new Bundle();
                    bundle.putInt("modelType", paperType);
                    bundle.putSerializable("question", QuestionUtils.question(event.questionIndex - 1, qjPaper));
                    bundle.putInt("questionIndex", event.questionIndex);
                    bundle.putInt("questionNumber", QuestionUtils.questionNumber(event.questionIndex - 1, qjPaper));
                    bundle.putInt("questinAllCount", questionAllCount);
                    fragment.setArguments(bundle);

                    // Only the list slot changes; no adapter notification is made here.
                    menuFragments.set(event.questionIndex - 1, fragment);//修改
                    break;
            }
        }
    }

    @Override
    protected void onDestroy() {
        // The WebView is torn down before super.onDestroy, and the subscriber is unregistered
        // afterwards so no further events reach the finished activity.
        mAgentWeb.getWebLifeCycle().onDestroy();
        super.onDestroy();

        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        Logger.d("=========后台重新进入考试");
    }

    //试卷提交
    private void submitExam() {
        // Asks the page to reduce qjPaper through simplifyPaper, then wraps the result with uid
        // and tid; for example userid "42" and exerciseId 7 give {"uid":"42","tid":7,"txs":[...]}.
        startLoading("正在保存练习...");
        if (Build.VERSION.SDK_INT >= 19) {
            mAgentWeb.getJsAccessEntrace().quickCallJs("simplifyPaper", new ValueCallback<String>() {
                @Override
                public void onReceiveValue(String value) {
                    Map<String, Object> data = new HashMap<>();
                    data.put("uid", userid);
                    data.put("tid", exerciseId);

                    // Parsed into a JSON array so it is nested as JSON, not as a quoted string,
                    // when data is serialized.
                    Object object = JSON.parseArray(value);
                    data.put("txs", object);
                    // Passes isShow false because submitExam already shows its own loading dialog.
                    getExamPaper(userid, JSON.toJSONString(data), token, false);
                }
            }, JSON.toJSONString(qjPaper));
        }


    }

    private void getExamPaper(String userid, String jsonData, String token, final boolean isShow) {
        // Posts jsonData to the submit URL with userid and "/save" appended, also sending uid as a
        // field and the token as the jwttoken header.
        EntityRequest<ExercisePaperSubmitResult> request = new EntityRequest<>(Connect.INSTANCE.getAPP_SUBMIT_EXERCISE_PAPER() + userid + "/save", RequestMethod.POST, ExercisePaperSubmitResult.class);
        request.setCancelSign("");
        request.add("uid", userid);
        request.add("jsonData", jsonData);
        request.addHeader("jwttoken", token);
        // On status 1 the result screen opens with result.data and pageFlag, and this activity
        // stays open until ExerciseResultActivity.closeResult finishes it. Any other status, an
        // exception while reading the result, or a network failure shows a toast and exits through
        // backHome. onFinish closes the dialog opened by submitExam.
        HttpListener<ExercisePaperSubmitResult> httpListener = new HttpListener<ExercisePaperSubmitResult>() {

            @Override
            public void onSucceed(int what, Result<ExercisePaperSubmitResult> response) {
                try {
                    ExercisePaperSubmitResult result = response.getResult();
                    if (result.status == 1) {
                        ExerciseResultActivity.start(ExerciseAnwerActivity.this, result.data, pageFlag);
                    } else {
                        ToastUtils.error("保存失败");
                        backHome();
                    }
                } catch (Exception e) {
                    ToastUtils.error("保存失败");
                    backHome();
                }
            }

            @Override
            public void onFailed(int what) {
                ToastUtils.error(getString(R.string.host_unknown));
                backHome();
            }

            @Override
            public void onFinish(int what) {
                endLoading();
            }

        };
        // With isShow true, NoHttpUtils is given its own progress message; submitExam always
        // passes false.
        if (isShow)
            NoHttpUtils.getInstance().add(this, "正在提交试卷", true, 0, request, httpListener);
        else
            NoHttpUtils.getInstance().add(0, request, httpListener);
    }

    /**
     * Posts a sticky event for pageFlag 10007 or 10008, so a subscriber that registers later still
     * receives it; other flags post nothing. It then finishes any ExerciseAnwerActivity that
     * AppApplication.findActivity reports, and then this one.
     */
    private void backHome() {
        //按入口标识发送粘性事件
        if (pageFlag == 10007)
            EventBus.getDefault().postSticky(new QuestionEvent(10007));
        else if (pageFlag == 10008)
            EventBus.getDefault().postSticky(new QuestionEvent(10008));

        //关闭所有考试界面
        ExerciseAnwerActivity anwerActivity = (ExerciseAnwerActivity) AppApplication.findActivity(ExerciseAnwerActivity.class);
        if (anwerActivity != null) anwerActivity.finish();
        finish();
    }

    /**
     * Only the two buttons close the dialog: confirm calls backHome, and cancel just dismisses it.
     */
    public void showBackMessage(Context context, String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle("提示")
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton("确定", (dialog, id) -> backHome())
                .setNegativeButton("取消", (dialog, id) -> {

                });

        AlertDialog alert = builder.create();
        alert.setCancelable(false);
        alert.show();
    }

    /**
     * A null message keeps the previous title, and an empty one gets a default loading title. The
     * back key can cancel the dialog but an outside touch cannot, and cancelling only dismisses
     * it.
     */
    public void startLoading(String message) {
        if (dialog == null) dialog = new ProgressDialog(this);
        if (message != null) dialog.setTitle(TextUtils.isEmpty(message) ? "正在加载中..." : message);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {

            @Override
            public void onCancel(DialogInterface dialog) {


            }
        });
        dialog.show();
    }

    public void endLoading() {
        // Does nothing if startLoading has never run.
        if (dialog != null) dialog.dismiss();
    }

    /**
     * Only logs load errors, through both the older and the newer onReceivedError callbacks.
     */
    protected WebViewClient mWebViewClient = new WebViewClient() {

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            Logger.d("=========onReceivedError: ------->errorCode" + errorCode + ":" + description);
        }

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            super.onReceivedError(view, request, error);
            // WebResourceError.getDescription exists only from API 23, hence the version check.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
                Logger.d("=========onReceivedError: ------->errorCode" + error.getDescription().toString());

        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            return url.startsWith("intent://") && url.contains("com.youku.phone");//优酷app拉起判断
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {

        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);

            try {
                if (Build.VERSION.SDK_INT >= 19) {
                    // Calls getPaper with "0" and the JSON of paper; the reply is parsed as a
                    // QJPaper holding the question list, questionAllCount and questionCount.
                    mAgentWeb.getJsAccessEntrace().quickCallJs("getPaper", new ValueCallback<String>() {

                        @Override
                        public void onReceiveValue(String value) {
                            Logger.d("========初始化全局试卷:" + value);

                            QJPaper jPaper = JSON.parseObject(value, QJPaper.class);

                            qjPaper = jPaper.paper;
                            questionAllCount = jPaper.questionAllCount;
                            questionCount = jPaper.questionCount;

                            // Cleared first so a repeated page load rebuilds the list instead of
                            // appending to it.
                            menuFragments.clear();
                            // Fragment i gets questionIndex i+1 and a questionNumber worked out by
                            // QuestionUtils from qjPaper; for example questionCount 3 gives
                            // indexes 1, 2, 3 at list positions 0, 1, 2.
                            for (int i = 0; i < questionCount; i++) {
                                QuestionFragment fragment = new QuestionFragment();
                                Bundle bundle = new Bundle();
                                bundle.putInt("modelType", paperType);
                                bundle.putSerializable("question", QuestionUtils.question(i, qjPaper));
                                bundle.putInt("questionIndex", i + 1);
                                bundle.putInt("questionNumber", QuestionUtils.questionNumber(i, qjPaper));
                                bundle.putInt("questinAllCount", questionAllCount);
                                fragment.setArguments(bundle);
                                menuFragments.add(fragment);
                            }

                            endLoading();

                            //恢复答题记录
                            mAgentWeb.getJsAccessEntrace().quickCallJs("answerLocation", new ValueCallback<String>() {
                                @Override
                                public void onReceiveValue(String value) {
                                    Logger.d("========重新答题返回坐标:" + value);

                                    //重新答题返回坐标
                                    int questionIndex;
                                    JSONObject jsonObject = JSON.parseObject(value);
                                    // The page's answerLocation reply is a JSON object whose
                                    // questionIndex becomes the starting pager position.
                                    questionIndex = jsonObject.getInteger("questionIndex");

                                    // The adapter is created only after answerLocation replies, so
                                    // the pager is empty until then; two pages on each side stay
                                    // alive off screen.
                                    PagerAdapter pagerAdapter = new PagerAdapter(getSupportFragmentManager(), menuFragments);
                                    mViewPager.setAdapter(pagerAdapter);
                                    mViewPager.setCurrentItem(questionIndex);
                                    mViewPager.addOnPageChangeListener(mPageChangeListener);
                                    mViewPager.setOffscreenPageLimit(2);
                                }
                            }, JSON.toJSONString(qjPaper));

                        }
                    }, "0", JSON.toJSONString(paper));
                }
            } catch (Exception e) {
                // Only exceptions thrown while the call is being made reach this point; exceptions
                // inside the later callbacks do not.
                ToastUtils.error("加载数据失败，请重试！");
                finish();
            }
        }
    };

    @Override
    protected void onPause() {
        // Pauses and resumes the WebView together with the activity.
        mAgentWeb.getWebLifeCycle().onPause();
        super.onPause();

    }

    @Override
    protected void onResume() {
        mAgentWeb.getWebLifeCycle().onResume();
        super.onResume();
    }

}
