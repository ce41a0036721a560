/*
 * Runs an exam session whose paper is built by JavaScript in a bundled local HTML page hosted by
 * AgentWeb. The page is loaded during onCreate; when it finishes, the page's getPaper result fills
 * qjPaper and one QuestionFragment is built per question, then answerLocation gives the page to
 * open the ViewPager at. EventBus events replace a question's data and fragment, jump to a
 * question, or trigger submit or leave. Saving (after a confirmed back) and submitting both post
 * the simplified paper as JSON; a save then closes the screen and posts a sticky event, and a
 * successful submit opens the result screen. qjPaper stays null until the getPaper callback has
 * run.
 */
package com.milevex.question.activity.questionbank;

import android.annotation.SuppressLint;
import android.content.Context;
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
import com.milevex.api.Config;
import com.milevex.api.Connect;
import com.milevex.fragment.GuideFragment;
import com.milevex.fragment.UIController;
import com.milevex.http.NoHttpUtils;
import com.milevex.http.listener.HttpListener;
import com.milevex.http.request.EntityRequest;
import com.milevex.question.activity.DTKActivity;
import com.milevex.question.activity.questionbank.bean.QuestionBankResult;
import com.milevex.question.adapter.PagerAdapter;
import com.milevex.question.bean.DTKBean;
import com.milevex.question.bean.QJPaper;
import com.milevex.question.bean.QuestionEvent;
import com.milevex.question.bean.QuestionPaper;
import com.milevex.question.fragment.QuestionFragment;
import com.milevex.question.util.QuestionUtils;
import com.milevex.util.PerferencesUtil;
import com.milevex.util.ToastUtils;
import com.milevex.util.Util;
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

public class QuestionAnwerActivity extends AppCompatActivity {

    /**
     * Passed to each fragment as "modelType" and to the page's getPaper call as a string.
     */
    private int paperType;//试题类型

    private QuestionPaper paper;

    private List<QuestionFragment> menuFragments = new ArrayList<>();

    private String titleName;

    @BindView(R.id.tv_question_title)
    TextView tv_question_title;
    @BindView(R.id.linearLayout)
    LinearLayout linearLayoutWeb;



    /**
     * Zero-based list filled from the getPaper result; event 10001 replaces entries in place,
     * converting the event's one-based index.
     */
    private List<QJPaper.PaperBean> qjPaper;
    @BindView(R.id.view_pager_menu)
    ViewPager mViewPager;
    @BindView(R.id.list)
    RecyclerView recyclerView;
    /**
     * Number of fragments built; questionAllCount is the total handed to each fragment and to the
     * answer card.
     */
    int questionCount = 0;
    int questionAllCount = 0;
    private String userid;
    private String selfPaperId;
    private int projectId;
    private String projectName;

    /**
     * Each extra key written here must match the key initData reads back, or the field stays at
     * its default.
     */
    public static void start(Context context, QuestionPaper questionPaper, String paperName, int paperType, int pageFlag, int projectId, String projectName,String selfPaperId) {
        Intent intent = new Intent(context, QuestionAnwerActivity.class);
        intent.putExtra("paper", questionPaper);
        intent.putExtra("paperType", paperType);
        intent.putExtra("pageFlag", pageFlag);
        intent.putExtra("titleName", paperName);
        intent.putExtra("selfPaperId",selfPaperId);
        intent.putExtra("projectId",projectId);
        intent.putExtra("projectName",projectName);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_questionbank_pager);
        ButterKnife.bind(this);
        // EventBus throws if the same subscriber registers twice, so registration happens only
        // when not already registered.
        boolean isRegistered = EventBus.getDefault().isRegistered(this);
        if (!isRegistered) {
            EventBus.getDefault().register(this);//订阅
        }
        userid = PerferencesUtil.getinstance(this).getString("userid", "");
        initData();
        PushAgent.getInstance(this).onAppStart();
        // The flag is stored in Config and in preferences before the guide is shown, so the guide
        // appears only on the first visit.
        if (!Config.INSTANCE.getShowQuestionGuide()){
            Config.INSTANCE.setShowQuestionGuide(true);
            PerferencesUtil.getinstance(this).saveBoolean("ShowQuestionGuide", true);
            GuideFragment.start(getSupportFragmentManager(), 0);
        }
    }

    /**
     * getExtras() is dereferenced directly, so the activity expects to be opened with extras, as
     * start() does. initWeb begins the page load; qjPaper arrives later through onPageFinished.
     */
    private void initData() {
        paper = (QuestionPaper) getIntent().getExtras().getSerializable("paper");
        paperType = getIntent().getExtras().getInt("paperType");
        titleName = getIntent().getExtras().getString("titleName");

        projectId = getIntent().getExtras().getInt("projectId");
        projectName = getIntent().getExtras().getString("projectName");
        selfPaperId = getIntent().getExtras().getString("selfPaperId");


        initWeb();
        tv_question_title.setText(titleName);
    }
    protected WebViewClient mWebViewClient = new WebViewClient() {

        @Override
        public void onReceivedError(WebView webView, int errorCode, String description, String failingUrl) {
            super.onReceivedError(webView, errorCode, description, failingUrl);
            Logger.d("=========onReceivedError: ------->errorCode" + errorCode + ":" + description);
        }

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            super.onReceivedError(view, request, error);
            // WebResourceError.getDescription exists only from API 23, so older devices log
            // nothing here.
            if (Build.VERSION.SDK_INT >= 23) {
                Logger.d("=========onReceivedError: ------->errorCode" + error.getDescription().toString());
            }
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView webView, String s) {
            if (s.startsWith("intent://") && s.contains("com.youku.phone")) {
                return true;
            }
            return false;
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            Logger.d("========初始化全局试卷完成:" + url);
            try {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    mAgentWeb.getJsAccessEntrace().quickCallJs("getPaper", new ValueCallback<String>() {
                        @Override
                        public void onReceiveValue(String value) {
                            QJPaper qjPaper = JSON.parseObject(value, QJPaper.class);
                            // Stored on the activity so later events, the answer card and
                            // submission all work on this same list.
                            QuestionAnwerActivity.this.qjPaper = qjPaper.paper;
                            questionAllCount = qjPaper.questionAllCount;
                            questionCount = qjPaper.questionCount;

                            mViewPager.addOnPageChangeListener(mPageChangeListener);
                            mViewPager.setOffscreenPageLimit(2);

                            // onPageFinished can fire again on a reload, so the old fragments are
                            // cleared before rebuilding.
                            menuFragments.clear();
                            // With questionCount 3, fragments get questionIndex 1, 2 and 3 while
                            // their questions come from positions 0, 1 and 2.
                            for (int i = 0; i < questionCount; i++) {
                                QuestionFragment fragment = new QuestionFragment();
                                Bundle bundle = new Bundle();
                                bundle.putInt("modelType", paperType);
                                bundle.putSerializable("question", QuestionUtils.question(i, QuestionAnwerActivity.this.qjPaper));
                                bundle.putInt("questionIndex", (i + 1));
                                bundle.putInt("questionNumber", QuestionUtils.questionNumber(i, QuestionAnwerActivity.this.qjPaper));
                                bundle.putInt("questinAllCount", questionAllCount);
                                fragment.setArguments(bundle);
                                menuFragments.add(fragment);
                            }
                            // The adapter is attached only after the resume position returns, so
                            // the pager opens directly on that question.
                            QuestionAnwerActivity.this.mAgentWeb.getJsAccessEntrace().quickCallJs("answerLocation", new ValueCallback<String>() {
                                @Override
                                public void onReceiveValue(String value) {
                                    Logger.d("========重新答题返回坐标:" + value);
                                    JSONObject questionLocation = JSON.parseObject(value);
                                    int questionIndex = questionLocation.getInteger("questionIndex");
                                    PagerAdapter adapter = new PagerAdapter(getSupportFragmentManager(), menuFragments);
                                    mViewPager.setAdapter(adapter);
                                    // The returned questionIndex is used as-is as the pager
                                    // position; 0 opens the first fragment.
                                    mViewPager.setCurrentItem(questionIndex);
                                }
                            }, JSON.toJSONString(QuestionAnwerActivity.this.qjPaper));
                        }
                    }, paperType + "", JSON.toJSONString(paper));
                }
            } catch (Exception e) {
                ToastUtils.error("加载数据失败，请重试！");
                finish();
            }
        }
    };
    /**
     * Keeps the RecyclerView scrolled to the same position as the question shown in the pager.
     */
    private ViewPager.SimpleOnPageChangeListener mPageChangeListener =
            new ViewPager.SimpleOnPageChangeListener() {
                @Override
                public void onPageSelected(int position) {
                    Logger.d("=======当前试题位置：" + position);
                    recyclerView.smoothScrollToPosition(position);
                }
            };

    protected AgentWeb mAgentWeb;


    /**
     * Creates the WebView filling linearLayoutWeb and loads the bundled answer page;
     * mWebViewClient is attached here, so its onPageFinished drives the paper load.
     */
    private void initWeb() {
        mAgentWeb = AgentWeb.with(this)//传入Activity or Fragment
                .setAgentWebParent(linearLayoutWeb, -1, new LinearLayout.LayoutParams(-1, -1))//传入AgentWeb 的父控件 ，如果父控件为 RelativeLayout ， 那么第二参数需要传入 RelativeLayout.LayoutParams ,第一个参数和第二个参数应该对应。
                .useDefaultIndicator(-1, 3)//设置 进度条颜色 与 高度 ，-1为默认值
                .setWebViewClient(mWebViewClient)
                .setSecurityType(AgentWeb.SecurityType.STRICT_CHECK)
                .setAgentWebUIController(new UIController(this))
                .setMainFrameErrorView(R.layout.agentweb_error_page, -1)
                .setOpenOtherPageWays(DefaultWebClient.OpenOtherPageWays.DISALLOW)
                .interceptUnkownUrl() //拦截找不到相关页面的Scheme。
                .createAgentWeb()
                .ready()
                .go("file:///android_asset/question/answer.html");

        // WebView debugging is turned on only for builds marked debuggable.
        if ((getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
            AgentWebConfig.debug();
        }
        mAgentWeb.getWebCreator().getWebView().setOverScrollMode(WebView.OVER_SCROLL_NEVER);
    }

    @Override
    protected void onPause() {
        // Forwards lifecycle changes so the WebView pauses and resumes with the activity.
        mAgentWeb.getWebLifeCycle().onPause();
        super.onPause();
    }

    @Override
    protected void onResume() {
        mAgentWeb.getWebLifeCycle().onResume();
        super.onResume();
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is always consumed: with a network it asks for confirmation, which saves
        // before leaving; without one it closes at once without saving.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (Util.isNetwork(this)) {
                showBackMessage(this, "您还没有完成考试，确定退出考试吗？");


            } else {
                finish();
            }
            return true;

        }
        return super.onKeyDown(keyCode, event);
    }


    @OnClick(R.id.back)
    public void back() {
        if (Util.isNetwork(this)) {
            showBackMessage(this, "您还没有完成考试，确定退出考试吗？");
        } else {
            finish();
        }
    }
    @OnClick(R.id.iv_exercises_dtk_img)
    public void openDTK() {
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            mAgentWeb.getJsAccessEntrace().quickCallJs("getAnswers", new ValueCallback<String>() {
                @Override
                public void onReceiveValue(String s) {
                    Logger.d("========答题卡记录:"+s);
                    final List<DTKBean> dtkBeans = JSON.parseArray(s,DTKBean.class);
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            DTKActivity.start(QuestionAnwerActivity.this, dtkBeans, null, questionAllCount, 2,10016,0);
                        }
                    });
                }
            },JSON.toJSONString(qjPaper));

        }
    }

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message message) {
            super.handleMessage(message);
        }
    };
    @Subscribe
    public void onEventMainThread(QuestionEvent event) {
        if (event != null) {
            switch (event.flag) {
                case 10001:

                    Logger.d("========开始的维护试卷:" + JSON.toJSONString(qjPaper.get((event.questionIndex - 1))));
                    qjPaper.set(event.questionIndex - 1, event.paperBean);
                    Logger.d("========结束的维护试卷:" + JSON.toJSONString(qjPaper.get((event.questionIndex - 1))));

                    QuestionFragment fragment = new QuestionFragment();
                    Bundle bundle = new Bundle();
                    bundle.putInt("modelType", paperType);
                    // The fragment is rebuilt from the updated list so its arguments reflect the
                    // new question data.
                    bundle.putSerializable("question", QuestionUtils.question((event.questionIndex - 1), qjPaper));
                    bundle.putInt("questionIndex", (event.questionIndex));
                    bundle.putInt("questionNumber", QuestionUtils.questionNumber((event.questionIndex - 1), qjPaper));
                    bundle.putInt("questinAllCount", questionAllCount);
                    fragment.setArguments(bundle);
                    menuFragments.set((event.questionIndex - 1), fragment);

                    break;
                case 10002:
                    // qsBean.questionIndex is used directly as the pager position.
                    Logger.d("========答题卡跳转的试题:" + JSON.toJSONString(event.qsBean));
                    mViewPager.setCurrentItem(event.qsBean.questionIndex);
                    break;
                case 10006:
                    Logger.d("========手动交卷:");
                    // Type 0 submits, type 1 leaves without saving, and any other type does
                    // nothing.
                    if (event.type == 0) {
                        submitExam();
                    } else if (event.type == 1) {
                        backHome();
                    }
                    break;
                case 10016:
                    Logger.d("========模拟考试交卷:");
                    submitExam();
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    protected void onDestroy() {
        mAgentWeb.getWebLifeCycle().onDestroy();
        super.onDestroy();
        boolean isRegistered = EventBus.getDefault().isRegistered(this);
        if (isRegistered) {
            EventBus.getDefault().unregister(this);//反注册EventBus
        }

    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    private void submitExam() {
        //收集所有的答案

        String content = getPaper();
        savePaper(1, content);
    }

    private void backHome() {
        finish();
    }

    /**
     * Builds {userId, selfPaperId, txs}, with the answers reduced by QuestionUtils.simplifyPaper;
     * userId comes from Config, not the userid field read in onCreate.
     */
    private String getPaper() {
        Map<String, Object> map = new HashMap<>();
        map.put("userId",Config.INSTANCE.getUserId());
        map.put("selfPaperId",selfPaperId);
        map.put("txs", QuestionUtils.simplifyPaper(qjPaper));
        return JSON.toJSONString(map);
    }

    /**
     * Neither the dialog nor its builder can be cancelled, so the user must choose: confirm saves
     * with what = 0, which leaves once the request finishes; cancel only dismisses.
     */
    public void showBackMessage(Context context, String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle("提示")
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton("确定", (dialog, id) -> {
                    String content = getPaper();
                    savePaper(0, content);

                }).setNegativeButton("取消", (dialog, id) -> {
        });
        AlertDialog alert = builder.create();
        alert.setCancelable(false);
        alert.show();
    }


    /**
     * Posted sticky so a subscriber that registers after this screen closes still receives 10017
     * with the project id and name.
     */
    private void goQuestionHome() {
        finish();
        EventBus.getDefault().postSticky(new QuestionEvent(10017,projectId,projectName));
    }

    /**
     * what picks the endpoint and is also the request id handed back to the listener, so each
     * callback switches on it. For a save (0), onFinish leaves whether the request succeeded or
     * failed. For a submit (1), only status 0 with non-empty data opens the result screen; any
     * other reply or a failure shows an error toast.
     */
    public void savePaper(final int what, String content) {
        String api = "";
        if (what == 0) {
            api = Connect.APP_SELF_EXAM_PAPER_SAVE;
        } else {
            api = Connect.APP_SELF_EXAM_PAPER_SUBMIT;
        }
        // Both fields are sent as form parameters, with the whole paper inside the jsonData
        // string.
        EntityRequest<QuestionBankResult> request = new EntityRequest<>(api, RequestMethod.POST, QuestionBankResult.class);
        request.setCancelSign("");
        request.add("userId", Config.INSTANCE.getUserId());
        request.add("jsonData", content);
        HttpListener httpListener = new HttpListener<QuestionBankResult>() {

            @Override
            public void onSucceed(int what, com.milevex.http.Result<QuestionBankResult> result) {
                QuestionBankResult paper = result.getResult();
                switch (what) {
                    case 1:
                        if (paper != null && paper.status == 0 && !TextUtils.isEmpty(paper.data)) {
                            Intent intent = new Intent(QuestionAnwerActivity.this, QuestionExamResultActivity.class);
                            intent.putExtra("result",paper.data);
                            intent.putExtra("projectId",projectId);
                            intent.putExtra("projectName",projectName);
                            QuestionAnwerActivity.this.startActivity(intent);
                        } else {
                            ToastUtils.error("交卷失败");
                        }
                        break;
                }
            }

            @Override
            public void onFailed(int what) {
                switch (what) {
                    case 1:
                        ToastUtils.error(getResources().getString(R.string.host_unknown));
                        break;
                }
            }

            @Override
            public void onFinish(int what) {
                switch (what) {
                    case 0:
                        goQuestionHome();
                        break;
                }
            }
        };
        if (what == 0) {
            // Only the progress message differs between saving and submitting.
            NoHttpUtils.getInstance().add(this,"正在保存试卷...",true, what, request, httpListener);
        }else {
            NoHttpUtils.getInstance().add(this,"正在提交试卷...",true, what, request, httpListener);
        }
    }
}
