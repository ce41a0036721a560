/*
 * Runs a mock exam whose question logic lives in JavaScript inside a local HTML asset that is
 * loaded into a hidden WebView. Native code calls a script function through a javascript: URL, and
 * the script returns its result with alert(JSON.stringify(...)), which onJsAlert intercepts. After
 * the page loads, getPaper builds the paper, and mHandler turns it into one QuestionFragment per
 * question. Then answerLocation returns the page to open, and only at that point is the pager
 * adapter installed. Each round trip swaps in a new WebChromeClient, so the client installed last
 * decides how the next alert is parsed. Calls must therefore follow this order. EventBus events
 * update answered questions, jump to a page from the answer card, or submit. Submitting scores
 * qjPaper and opens the result screen.
 */
package com.milevex.question.activity.mock;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.milevex.R;
import com.milevex.api.Config;
import com.milevex.fragment.GuideFragment;
import com.milevex.question.activity.DTKActivity;
import com.milevex.question.activity.MyExamResultActivity;
import com.milevex.question.adapter.PagerAdapter;
import com.milevex.question.bean.DTKBean;
import com.milevex.question.bean.MockPaper;
import com.milevex.question.bean.QJPaper;
import com.milevex.question.bean.QuestionEvent;
import com.milevex.question.fragment.QuestionFragment;
import com.milevex.question.util.QuestionUtils;
import com.milevex.util.PerferencesUtil;
import com.milevex.util.ToastUtils;
import com.umeng.message.PushAgent;
import com.yanzhenjie.nohttp.Logger;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class MockAnwerActivity extends AppCompatActivity {
    /**
     * One fragment per question: index i holds question i+1. A flag-10001 event replaces an entry
     * in place.
     */
    private List<QuestionFragment> menuFragments = new ArrayList<>();

    private MockPaper paper;
    /**
     * Passed to the script's getPaper and to every fragment as modelType.
     */
    private int paperType;

    @BindView(R.id.tv_question_title)
    TextView tv_question_title;

    @BindView(R.id.view_pager_menu)
    ViewPager mViewPager;

    @BindView(R.id.list)
    RecyclerView recyclerView;

    @BindView(R.id.webview__question)
    WebView webview__question;

    private String userid;
    /**
     * questionCount sets how many fragments are built. questionAllCount is the scoring total and
     * is also passed to the fragments and the answer card.
     */
    int questionCount = 0;
    int questionAllCount = 0;
    /**
     * The working copy of the questions. Answer events update it, and getAnswers, answerLocation
     * and submitExam all read it.
     */
    private List<QJPaper.PaperBean> qjPaper;
    private String titleName;

    /**
     * The extras are read back in initData, which casts paper with getSerializable, so paper goes
     * in through the Serializable overload.
     */
    public static void start(Context context, MockPaper paper, String titleName, int paperType, int pageFlag) {
        Intent intent = new Intent(context, MockAnwerActivity.class);
        intent.putExtra("paper", paper);
        intent.putExtra("paperType", paperType);
        intent.putExtra("pageFlag", pageFlag);
        intent.putExtra("titleName", titleName);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_question_myexercise_pager);
        ButterKnife.bind(this);

        // The check avoids registering twice, which EventBus rejects with an exception.
        boolean isRegistered = EventBus.getDefault().isRegistered(this);
        if (!isRegistered) {
            EventBus.getDefault().register(this);
        }

        userid = PerferencesUtil.getinstance(this).getString("userid", "");
        initData();
        PushAgent.getInstance(this).onAppStart();

        // The guide appears only once: the flag is set both in memory and in preferences before
        // the guide fragment is shown.
        if (!Config.INSTANCE.getShowQuestionGuide()) {
            Config.INSTANCE.setShowQuestionGuide(true);
            PerferencesUtil.getinstance(this).saveBoolean("ShowQuestionGuide", true);
            GuideFragment.start(getSupportFragmentManager(), 0);
        }
    }

    private void initData() {
        // Assumes the activity was started through start(); without extras, getExtras() returns
        // null and this line throws.
        paper = (MockPaper) getIntent().getExtras().getSerializable("paper");
        paperType = getIntent().getExtras().getInt("paperType");
        titleName = getIntent().getExtras().getString("titleName");

        WebSettings webSettings = webview__question.getSettings();
        // JavaScript must be on, because the paper logic and every result come from the asset
        // script.
        webSettings.setJavaScriptEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webview__question.loadUrl("file:///android_asset/question/answer.html");
        // The first client handles only the getPaper reply. confirm() closes the JS dialog. The
        // parsed QJPaper goes to mHandler, so fragments are built in handleMessage rather than
        // inside this callback.
        webview__question.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
                result.confirm();
                Logger.d("========初始化全局试卷:" + message);

                QJPaper qjPaper = JSON.parseObject(message, QJPaper.class);
                Message msg = Message.obtain();
                msg.obj = qjPaper;
                mHandler.sendMessage(msg);

                return true;
            }
        });

        webview__question.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);

                // Posted after the page finishes loading. For paperType 2 the URL calls
                // getPaper(2, <paper as JSON>), and JSON.stringify makes the alert carry text that
                // fastjson can parse.
                webview__question.post(new Runnable() {
                    @Override
                    public void run() {
                        //初始化全局试卷
                        String call = "javascript:alert(JSON.stringify(getPaper(" + paperType + "," + JSON.toJSONString(paper) + ")))";
                        webview__question.loadUrl(call);
                    }
                });
            }
        });

        tv_question_title.setText(titleName);
    }


    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            QJPaper paper = (QJPaper) msg.obj;

            qjPaper = paper.paper;
            questionAllCount = paper.questionAllCount;
            questionCount = paper.questionCount;
            mViewPager.addOnPageChangeListener(mPageChangeListener);
            // Keeps two pages on each side of the current page alive.
            mViewPager.setOffscreenPageLimit(2);
            menuFragments.clear();

            // For questionCount 3, this creates fragments with questionIndex 1, 2 and 3, holding
            // questions 0, 1 and 2 of qjPaper.
            for (int i = 0; i < questionCount; i++) {
                QuestionFragment newInstance = new QuestionFragment();
                Bundle bundle = new Bundle();
                bundle.putInt("modelType", paperType);
                bundle.putSerializable("question", QuestionUtils.question(i, qjPaper));
                bundle.putInt("questionIndex", i + 1);
                bundle.putInt("questionNumber", QuestionUtils.questionNumber(i, qjPaper));
                bundle.putInt("questinAllCount", questionAllCount);
                newInstance.setArguments(bundle);
                menuFragments.add(newInstance);
            }

            // The post only queues this call, so the client replacement below is already in place
            // when the script runs and its alert is caught by the new client.
            webview__question.post(new Runnable() {
                @Override
                public void run() {
                    String call = "javascript:alert(JSON.stringify(answerLocation(" + JSON.toJSONString(qjPaper) + ")))";
                    webview__question.loadUrl(call);
                }
            });

            webview__question.setWebChromeClient(new WebChromeClient() {
                @Override
                public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
                    result.confirm();
                    Logger.d("========重新答题返回坐标:" + message);
                    JSONObject jsonobject = JSON.parseObject(message);
                    // getInteger returns an Integer; if the key is missing it is null, and
                    // unboxing throws.
                    int questionIndex = jsonobject.getInteger("questionIndex");

                    // The adapter is created only now, so the pager stays empty until the script
                    // replies. The returned index is used directly as the 0-based page.
                    PagerAdapter pageradapter = new PagerAdapter(getSupportFragmentManager(), menuFragments);
                    mViewPager.setAdapter(pageradapter);
                    mViewPager.setCurrentItem(questionIndex);
                    return true;
                }
            });
        }
    };

    @OnClick(R.id.btn_left)
    public void back() {
        // The title-bar back button asks for confirmation; the hardware back key is blocked in
        // onKeyDown.
        showBackMessage(this, "您还没有完成考试，确定返回？");
    }

    @OnClick(R.id.btn_right)
    public void openDTK() {
        // Same pattern as in mHandler: the client below is installed before this queued script
        // call runs.
        webview__question.post(new Runnable() {
            @Override
            public void run() {
                //获取答题卡
                String call = "javascript:alert(JSON.stringify(getAnswers(" + JSON.toJSONString(qjPaper) + ")))";
                webview__question.loadUrl(call);
            }
        });

        // Replaces the previous client, so from now on alerts are parsed as a list of answer-card
        // entries.
        webview__question.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
                result.confirm();
                Logger.d("========答题卡记录:" + message);

                final List<DTKBean> dtkBeans = JSON.parseArray(message, DTKBean.class);

                // Opens the answer card from the handler rather than the JS callback. The card
                // gets the total count and flag 10016, which onEventMainThread treats as a submit.
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        //打开答题卡
                    DTKActivity.start(MockAnwerActivity.this, dtkBeans, null, questionAllCount, 2, 10016, 0);
                    }
                });
                return true;
            }
        });
    }

    private ViewPager.SimpleOnPageChangeListener mPageChangeListener = new ViewPager.SimpleOnPageChangeListener() {
        public void onPageSelected(int position) {
            Logger.d("=======当前试题位置：" + position);
            // Keeps the RecyclerView scrolled to the same position as the current pager page.
            recyclerView.smoothScrollToPosition(position);
        }
    };

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed and only a hint is shown; other keys keep their default
        // handling.
        boolean result = false;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            ToastUtils.normal("请到答题卡页面，确认无误后，再进行交卷！");
            result = true;
        } else {
            result = super.onKeyDown(keyCode, event);
        }
        return result;
    }

    /**
     * With no threadMode given, EventBus calls this on the posting thread, whatever the method's
     * name suggests.
     */
    @Subscribe
    public void onEventMainThread(QuestionEvent event) {
        if (event != null) {
            switch (event.flag) {

                case 10001://更新作答后的试题
                    // event.questionIndex is 1-based: questionIndex 4 replaces qjPaper[3] and
                    // menuFragments[3] with a fragment rebuilt from the updated question.
                    Logger.d("========开始的维护试卷:" + JSON.toJSONString(qjPaper.get(event.questionIndex - 1)));
                    qjPaper.set(event.questionIndex - 1, event.paperBean);
                    Logger.d("========结束的维护试卷:" + JSON.toJSONString(qjPaper.get(event.questionIndex - 1)));
                    QuestionFragment newInstance = new QuestionFragment();
                    Bundle bundle = new Bundle();
                    bundle.putInt("modelType", paperType);
                    bundle.putSerializable("question", QuestionUtils.question(event.questionIndex - 1, qjPaper));
                    bundle.putInt("questionIndex", event.questionIndex);
                    bundle.putInt("questionNumber", QuestionUtils.questionNumber(event.questionIndex - 1, qjPaper));
                    bundle.putInt("questinAllCount", questionAllCount);
                    newInstance.setArguments(bundle);
                    menuFragments.set(event.questionIndex - 1, newInstance);
                    break;

                case 10002://答题卡跳转
                    Logger.d("========答题卡跳转的试题:" + JSON.toJSONString(event.qsBean));
                    // The answer card's questionIndex is used directly as the pager position.
                    mViewPager.setCurrentItem(event.qsBean.questionIndex);
                    break;

                case 10006://手动交卷
                    Logger.d("========手动交卷:");
                    // Type 0 scores and opens the result screen; type 1 leaves without scoring.
                    if (event.type == 0) {
                        submitExam();//交卷
                    } else if (event.type == 1) {
                        backHome();//直接退出考试
                    }

                    break;
                case 10016://模拟考试交卷
                    Logger.d("========模拟考试交卷:");
                    submitExam();//交卷
                    break;
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters to match the registration in onCreate.
        boolean isRegistered = EventBus.getDefault().isRegistered(this);
        if (isRegistered) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    /**
     * The dialog can't be cancelled by touch or back. Only the positive button finishes the
     * activity; the negative button only closes the dialog.
     */
    public void showBackMessage(Context context, String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle("提示")
                .setMessage(message)
                .setCancelable(false)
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
     * 统计答题结果并跳转结果页面
     */
    private void submitExam() {
        int yes = 0, no = 0, all = questionAllCount, trueCount = 0, falseCount = 0, totalDefen = 0;
        for (QJPaper.PaperBean question : qjPaper) {
            // A question counts as answered when its ua has text after trimming. Correctness is an
            // exact equals of ca against the untrimmed ua.
            if (!TextUtils.isEmpty(question.ua) && question.ua.trim().length() > 0) {
                yes++;
                if (question.ca.equals(question.ua)) {
                    trueCount++;
                } else {
                    falseCount++;
                }
            }
        }

        // Unanswered is the script-supplied total minus answered, not the size of qjPaper.
        no = all - yes;

        //计算得分
        int mFraction = 100;
        int mLzfs = all;

        // Integer score out of 100, truncated: 7 correct of 20 gives 700/20 = 35, and 1 of 3 gives
        // 33. A total of 0 gives 0 instead of dividing by zero.
        totalDefen = mLzfs > 0 ? mFraction * trueCount / mLzfs : 0;
        // The result screen reads these by position: answered, unanswered, correct, wrong, score.
        int[] question = {yes, no, trueCount, falseCount, totalDefen};
        MyExamResultActivity.start(this, question, 2);
    }

    /**
     * 退出考试
     */
    private void backHome() {
        finish();
    }
}
