/*
 * Runs a timed exam screen in which a local HTML page, loaded in an AgentWeb WebView, holds the
 * paper state. The activity reads that state through JavaScript calls, shows one QuestionFragment
 * per question in a ViewPager, and posts answers to the server. Once the page loads, getPaper
 * fills qjPaper and the pager, then starts a countdown that submits at zero and a task that saves
 * silently every two minutes. When moduleNum is positive, the page listener and the two bottom
 * buttons use minIndex and each entry's mid and uf to block going back and to ask before crossing
 * modules. When displayScoreFlag is set, a random delay arms an in-exam photo that is captured,
 * compressed and uploaded through a chain of server-time, token, storage and report requests.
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
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.android.arouter.launcher.ARouter;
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
import com.milevex.permission.DefaultRationale;
import com.milevex.permission.PermissionSetting;
import com.milevex.question.adapter.PagerAdapter;
import com.milevex.question.bean.DTKBean;
import com.milevex.question.bean.Paper;
import com.milevex.question.bean.PaperSubmitResult;
import com.milevex.question.bean.QJPaper;
import com.milevex.question.bean.QuestionEvent;
import com.milevex.question.fragment.QuestionFragment;
import com.milevex.question.util.QuestionUtils;
import com.milevex.ui.photo.ExamTakePhotoActivity;
import com.milevex.ui.photo.phone.ExamPhoneActivity;
import com.milevex.util.FormatUtils;
import com.milevex.util.GUIDUtil;
import com.milevex.util.MD5Util;
import com.milevex.util.PerferencesUtil;
import com.milevex.util.StringUtil;
import com.milevex.util.ToastUtils;
import com.milevex.util.Util;
import com.milevex.view.CustomViewpager;
import com.just.agentweb.AgentWeb;
import com.just.agentweb.AgentWebConfig;
import com.just.agentweb.DefaultWebClient;
import com.qiniu.android.storage.UploadManager;
import com.umeng.message.PushAgent;
import com.yanzhenjie.album.Album;
import com.yanzhenjie.nohttp.Logger;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.Permission;
import com.yanzhenjie.permission.Rationale;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

public class AnwerActivity extends AppCompatActivity {

    /**
     * onCreate hands this custom pager the two bottom buttons, and the page listener turns its two
     * scroll flags on and off for each page in module mode.
     */
    @BindView(R.id.view_pager_menu)
    CustomViewpager mViewPager;
    @BindView(R.id.btn_question_left)
    ImageButton btnQuestionLeft;
    @BindView(R.id.tv_question_title)
    TextView tv_question_title;
    @BindView(R.id.tv_question_name)
    TextView tv_question_name;
    @BindView(R.id.tv_question_time)
    TextView tv_question_time;
    @BindView(R.id.tv_question_dtk)
    TextView tvQuestionDtk;
    @BindView(R.id.sliding_layout)
    LinearLayout slidingLayout;
    @BindView(R.id.dragView)
    LinearLayout dragView;
    /**
     * Kept in step with the pager: every page selection scrolls this list to the same position.
     */
    @BindView(R.id.list)
    RecyclerView recyclerView;
    @BindView(R.id.linearLayout)
    LinearLayout linearLayoutWeb;
    @BindView(R.id.tv_modular_name)
    TextView tv_modular_name;
    //左下角按钮
    @BindView(R.id.btn_left)
    Button btnLeft;
    //右下角按钮
    @BindView(R.id.btn_right)
    Button btnRight;
    //底部view
    @BindView(R.id.view_bottom_btn)
    View view_bottom_btn;

    /**
     * Built once over menuFragments in onPageFinished; event 10001 swaps entries in that list but
     * does not rebuild the adapter.
     */
    private PagerAdapter pagerAdapter;
    /**
     * One fragment per pager page, indexed from zero like qjPaper; it is cleared and refilled
     * every time getPaper returns.
     */
    private List<QuestionFragment> menuFragments = new ArrayList<>();
    /**
     * Index of the selected page. Only the module branch of onPageSelected sets it, so it stays 0
     * in non-module mode, where the buttons that read it are hidden.
     */
    int pagerNum = 0;
    /**
     * Number of pages and fragments built from the JS paper; questionAllCount is kept apart and
     * passed to each fragment and to the answer card.
     */
    int questionCount = 0;
    int questionAllCount = 0;//题目总数量
    private ProgressDialog dialog;
    private int examId;
    private String trainingid;
    private String userid;
    private String token;
    private String studentName;
    private Paper paper;
    /**
     * Taken from the JS paper. A positive value opens AnwerRefreshTestActivity; otherwise the
     * pager opens at this index, which is then 0.
     */
    int maxid = 0;
    //最小索引
    int minIndex = 0;
    //最后点击时间
    private long clickTime = 0;
    /**
     * backHome acts only on 10004 and 10005, posting a sticky QuestionEvent with that flag; the
     * value is also forwarded to the photo route.
     */
    private int pageFlag = 0;
    /**
     * A positive value turns on module rules, the bottom buttons and the module name; zero hides
     * them and skips every mid/uf check in the page listener.
     */
    private int moduleNum = 0;
    /**
     * Passed unchanged to each QuestionFragment as modelType.
     */
    private int paperType;
    //是否显示分数
    private boolean displayScoreFlag;
    /**
     * Working copy of the paper entries returned by the page, in pager order. Each entry's mid
     * (module), uf (0 for unanswered) and mn (module name) drive navigation, and the whole list
     * goes back to JS for getAnswers and simplifyPaper.
     */
    private List<QJPaper.PaperBean> qjPaper;
    /**
     * Set when the random face countdown ends or a capture attempt fails. The next page selection
     * then shows a prompt and clears the flag before starting takePhoto.
     */
    private Boolean isHaveGoFace = false;
    /**
     * Turns false after an upload failure while isShowUPloadPhoto is true. While it is false, each
     * page selection starts the upload chain again until uploadPhotoCount reaches 5.
     */
    private Boolean isUploadSuccess = true;
    /**
     * Retries set this to false. Failure toasts are then skipped and isUploadSuccess is not
     * touched, but a successful report still sets it true.
     */
    private Boolean isShowUPloadPhoto = true;
    /**
     * Raised by every getServiceTime call, both first attempts and retries, so a capture followed
     * by four failed retries stops the retries.
     */
    private int uploadPhotoCount = 0;

    /**
     * Shared only by the two module dialogs, so opening one dismisses the other first; the result,
     * back and photo dialogs use local variables.
     */
    AlertDialog alert;
    @SuppressLint("HandlerLeak")
    private Handler autoHandler = new Handler();
    /**
     * Delays the start of the face countdown by ten percent of the exam time; onDestroy clears its
     * pending callbacks.
     */
    private Handler faceHandler = new Handler();
    private MyTimeCount faceTimeCount;

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
        }
    };


    /**
     * Runs on every page selection, including the direct calls made after programmatic jumps, so
     * the module floor, button state, photo prompt and upload retry always follow the page shown.
     */
    private ViewPager.SimpleOnPageChangeListener mPageChangeListener = new ViewPager.SimpleOnPageChangeListener() {
        @Override
        public void onPageSelected(final int position) {
            Logger.d("=======\u5f53\u524d\u8bd5\u9898\u4f4d\u7f6e\uff1a" + position);
            // minIndex is the lowest page the user may return to. Example with mids A,A,B, uf
            // 1,0,0 and minIndex 0: a swipe to 1 stays in A and page 1 is unanswered, so minIndex
            // stays 0. A swipe to 2 snaps back to 1 and opens showMessage2, and confirming sets
            // minIndex to 2. A later swipe to 1 snaps back to 2 with a toast.
            if (moduleNum > 0) {
                // At the floor, or while the floor is still 0: the page becomes the floor if it
                // starts a new module or is already answered.
                if (minIndex == 0 || position == minIndex) {
                    if (minIndex > 0 && !qjPaper.get(minIndex - 1).mid.equals(qjPaper.get(minIndex).mid)) {
                        // minIndex - 1 不是 minIndex, 两个模块
                        minIndex = position;
                    } else {
                        //uf 0 没答  非0 已答
                        if (qjPaper.get(position).uf != 0) {
                            minIndex = position;
                        }
                    }
                } else if (position < minIndex) {

                    // Below the floor, the pager snaps back at once, which reports minIndex as a
                    // new selection. The toasts and early returns apply when the floor page is
                    // answered or starts its module; otherwise handling continues with the
                    // position that was requested.
                    mViewPager.setCurrentItem(minIndex);
                    if (minIndex > 0) {
                        // minIndex - 1 是 minIndex, 同一个模块
                        if (qjPaper.get(minIndex - 1).mid.equals(qjPaper.get(minIndex).mid)) {
                            //最小索引已作答时，不可回退
                            if (qjPaper.get(minIndex).uf != 0) {//该题已作答
                                ToastUtils.normal("\u8be5\u6a21\u5757\u4e0d\u53ef\u56de\u9000");
                                return;
                            }
                        } else {
                            ToastUtils.normal("\u6a21\u5757\u4e4b\u95f4\u4e0d\u53ef\u56de\u9000");
                            return;
                        }

                    } else {
                        //最小索引已作答时，不可回退
                        if (qjPaper.get(minIndex).uf != 0) {//该题已作答
                            ToastUtils.normal("\u8be5\u6a21\u5757\u4e0d\u53ef\u56de\u9000");
                            return;
                        }
                    }

                } else {//position > minIndex;
                    // Forward within one module, an answered page raises the floor. Crossing into
                    // another module snaps back one page and asks through showMessage2, whose
                    // confirm makes this position the floor.
                    if (position > 0) {
                        // 当前位置与前一个位置是否同一模块
                        if (qjPaper.get(position - 1).mid.equals(qjPaper.get(position).mid)) {
                            if (qjPaper.get(position).uf != 0) {
                                minIndex = position;
                            }
                        } else {
                            mViewPager.setCurrentItem(position - 1);
                            showMessage2(AnwerActivity.this, "\u6a21\u5757\u95f4\u4e0d\u53ef\u56de\u505a\uff0c\u662f\u5426\u8fdb\u5165 \u4e0b\u4e00\u6a21\u5757\uff1f", position);
                            return;

                        }
                    } else {
                        if (qjPaper.get(position).uf != 0) {
                            minIndex = position;
                        }
                    }
                }
            }
            // Runs in both modes, so the list follows the pager even without modules.
            recyclerView.smoothScrollToPosition(position);

            if (moduleNum > 0) {
                btnLeft.setPressed(false);
                btnRight.setPressed(false);

                // An unanswered page enables the left button and sets the next-scroll flag. An
                // answered page disables the left button and becomes the floor, so the user cannot
                // go back from it.
                pagerNum = position;
                if (qjPaper.get(pagerNum).uf == 0) {
                    //没有作答
                    mViewPager.setNextIsCanScrollble(true);
                    btnLeft.setEnabled(true);
                } else {
                    btnLeft.setEnabled(false);
                    //已作答 右移修改索引
                    minIndex = position;
                }


                // The first page of a module also becomes the floor and clears the pager's
                // next-scroll flag.
                if (pagerNum > 0) {
                    //与前一题不在同一模块
                    if (!qjPaper.get(pagerNum - 1).mid.equals(qjPaper.get(pagerNum).mid)) {
                        mViewPager.setNextIsCanScrollble(false);
                        minIndex = position;

                    }
                }
                // The last-scroll flag is set when the following entry is in the same module and
                // cleared on the final page. When the next page is in another module and this is
                // not the last page, the flag keeps its earlier value.
                if (pagerNum >= qjPaper.size() - 1 || qjPaper.get(pagerNum + 1).mid.equals(qjPaper.get(pagerNum).mid)) {
                    mViewPager.setLastIsCanScrollble(true);
                }
                if (pagerNum >= qjPaper.size() - 1) {
                    mViewPager.setLastIsCanScrollble(false);
                }
                if (qjPaper.get(position).mn != null) {
                    tv_modular_name.setText("" + qjPaper.get(position).mn);
                }
            }
            // The armed photo prompt appears on the first page change after MyTimeCount finishes.
            // It cannot be cancelled, and its only button clears the flag and starts takePhoto.
            if (isHaveGoFace) {
                AlertDialog.Builder builder = new AlertDialog.Builder(AnwerActivity.this);
                builder.setTitle("\u6e29\u99a8\u63d0\u793a").setMessage("\u60a8\u5c06\u8fdb\u884c\u4eba\u8138\u56fe\u50cf\u91c7\u96c6").setCancelable(false)
                        .setNegativeButton("\u786e\u5b9a", (dialog, id) -> {
                            isHaveGoFace = false;
                            takePhoto();
                        });
                AlertDialog alert = builder.create();
                alert.setCancelable(false);
                alert.show();

            }

            // A failed upload is retried quietly from the path saved in twoImagePath, while fewer
            // than 5 attempts have been counted in total.
            if (!isUploadSuccess) {
                if (uploadPhotoCount < 5) {
                    isShowUPloadPhoto = false;
                    getServiceTime();
                }

            }
        }
    };

    /**
     * Cancels earlier timers so repeated calls don't stack. The first save is delayed by a whole
     * number of seconds from 0 to 99: Math.random()*100 is cast to int before scaling, so 0.537
     * gives 53 and then 53000 ms. The countdown covers recLen seconds and ticks every second.
     */
    private void startTimer() {
        int time = (int) (Math.random() * 100) * 1000;
        Logger.d("=====\u5ef6\u8fdf" + time);
        if (timeCount != null) {
            timeCount.cancel();
        }
        autoHandler.removeCallbacks(rTask);
        autoHandler.postDelayed(rTask, time);
        timeCount = new TimeCount(recLen * 1000, 1000);
        timeCount.start();

    }


    /**
     * Sets autoHandler to null after removing rTask, which onFinish checks; the countdown is
     * cancelled as well.
     */
    private void stopTimer() {
        if (autoHandler != null) {
            autoHandler.removeCallbacks(rTask);
            autoHandler = null;
        }
        if (timeCount != null) {
            timeCount.cancel();
        }

    }

    TimeCount timeCount;

    /**
     * Countdown that copies the seconds left into the static recLen and the time label, and
     * submits automatically when time runs out.
     */
    class TimeCount extends CountDownTimer {

        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);//参数依次为总时长,和计时的时间间隔
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Integer division truncates, so a tick with 800 ms left gives 0. That tick stops the
            // timers, cancelling this countdown, and submits here instead of in onFinish.
            recLen = (int) (millisUntilFinished / 1000);
            Logger.d("=======\u5012\u8ba1\u65f6" + recLen);
            if (recLen <= 0) {
                stopTimer();
                ToastUtils.normal("\u4ea4\u5377\u65f6\u95f4\u5df2\u5230\uff0c\u7cfb\u7edf\u81ea\u52a8\u4ea4\u5377");
                tv_question_time.setText("");
                submitExam(true, false, false);
            } else {
                tv_question_time.setText(FormatUtils.getInstance().stringForTime(recLen));

            }
        }

        @Override
        public void onFinish() {//计时完毕时触发
            // Reached when no tick reported zero. It removes the save task the same way stopTimer
            // does, then submits automatically.
            if (autoHandler != null) {
                autoHandler.removeCallbacks(rTask);
                autoHandler = null;
            }
            ToastUtils.normal("\u4ea4\u5377\u65f6\u95f4\u5df2\u5230\uff0c\u7cfb\u7edf\u81ea\u52a8\u4ea4\u5377");
            tv_question_time.setText("");
            submitExam(true, false, false);
        }

    }


    /**
     * Posts its next run 120000 ms later before the silent save submitExam(true, true, false), so
     * saves keep coming every two minutes. Once recLen is zero it submits for real and leaves
     * through backHome.
     */
    Runnable rTask = new Runnable() {

        @Override
        public void run() {
            Logger.d("=======\u81ea\u52a8\u4fdd\u5b58\u5012\u8ba1\u65f6" + recLen);

            if (recLen <= 0) {
                ToastUtils.normal("\u4ea4\u5377\u65f6\u95f4\u5df2\u5230\uff0c\u7cfb\u7edf\u81ea\u52a8\u4ea4\u5377");
                submitExam(true, false, false);
                backHome();
            } else {
                autoHandler.postDelayed(this, 1000 * 120);
                submitExam(true, true, false);

            }
        }
    };

    /**
     * Built in initData. onPause, onResume and onDestroy forward the activity lifecycle to it.
     */
    protected AgentWeb mAgentWeb;

    /**
     * Errors are only logged; the error page set in initData handles what the user sees.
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
            // WebResourceError.getDescription needs API 23, hence the version check.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                Logger.d("=========onReceivedError: ------->errorCode" + error.getDescription().toString());
            }
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, final String url) {
            if (url.startsWith("intent://") && url.contains("com.youku.phone")) {
                return true;
            }
            return false;
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {

        }

        // Starts the exam once answer.html has loaded; nothing else fills qjPaper or starts the
        // timers.
        @Override
        public void onPageFinished(final WebView view, String url) {
            super.onPageFinished(view, url);
            Logger.d("========\u521d\u59cb\u5316\u5168\u5c40\u8bd5\u5377\u5b8c\u6210:" + url);
            // The JS result callback needs KitKat. Below it the paper is never loaded, so no pages
            // appear and no timer starts.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                // getPaper is given "1" and the serialized Paper and answers with JSON holding the
                // entry list, maxid and both question counts.
                mAgentWeb.getJsAccessEntrace().quickCallJs("getPaper", new ValueCallback<String>() {
                    @Override
                    public void onReceiveValue(String value) {
                        Logger.d("========\u521d\u59cb\u5316\u5168\u5c40\u8bd5\u5377:" + value);
                        QJPaper paper = JSON.parseObject(value, QJPaper.class);
                        qjPaper = paper.paper;
                        maxid = paper.maxid;
                        questionAllCount = paper.questionAllCount;
                        questionCount = paper.questionCount;
                        // Removing the listener before adding it stops a second page load from
                        // registering it twice.
                        mViewPager.removeOnPageChangeListener(mPageChangeListener);
                        mViewPager.addOnPageChangeListener(mPageChangeListener);
                        mViewPager.setNextIsCanScrollble(true);
                        mViewPager.setLastIsCanScrollble(true);
                        mViewPager.setOffscreenPageLimit(1);
                        // Each fragment gets a 1-based questionIndex plus the entry and number
                        // that QuestionUtils derives for zero-based index i.
                        menuFragments.clear();
                        for (int i = 0; i < questionCount; i++) {
                            QuestionFragment newInstance = new QuestionFragment();
                            Bundle bundle = new Bundle();
                            bundle.putInt("modelType", paperType);
                            bundle.putSerializable("question", QuestionUtils.question(i, qjPaper));
                            bundle.putInt("questionIndex", (i + 1));
                            bundle.putInt("questionNumber", QuestionUtils.questionNumber(i, qjPaper));
                            bundle.putInt("questinAllCount", questionAllCount);
                            newInstance.setArguments(bundle);
                            menuFragments.add(newInstance);
                        }

                        pagerAdapter = new PagerAdapter(getSupportFragmentManager(), menuFragments);
                        mViewPager.setAdapter(pagerAdapter);


                        // A positive maxid opens AnwerRefreshTestActivity instead of choosing a
                        // page; the timer below starts either way.
                        if (paper.maxid > 0) {
                            AnwerRefreshTestActivity.start(AnwerActivity.this, paper.maxid);
                        } else {

                            mViewPager.setCurrentItem(maxid);

                            // setCurrentItem on the item already shown reports no selection, so
                            // the listener is called directly to set the module and button state
                            // for the opening page.
                            mPageChangeListener.onPageSelected(maxid);

                        }
                        // Started only after qjPaper is filled, because each save and submit sends
                        // qjPaper to simplifyPaper.
                        startTimer();
                        // The left button is refused with a toast when the previous page belongs
                        // to another module. Otherwise it scrolls only while enabled, and
                        // onPageSelected disables it on answered pages.
                        btnLeft.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                                if (pagerNum > 0) {
                                    // pagerNum - 1 不是 pagerNum
                                    if (!qjPaper.get(pagerNum - 1).mid.equals(qjPaper.get(pagerNum).mid)) {
                                        ToastUtils.normal("\u6a21\u5757\u4e4b\u95f4\u4e0d\u53ef\u56de\u9000");
                                        return;
                                    }
                                }
                                if (btnLeft.isEnabled()) {
                                    mViewPager.arrowScroll(View.FOCUS_LEFT);
                                }


                            }
                        });

                        // At a module boundary the right button asks through showMessage instead
                        // of moving. On the final page it shows a toast, and arrowScroll is still
                        // called.
                        btnRight.setOnClickListener(v -> {
                            if (pagerNum < qjPaper.size() - 1) {
                                // pagerNum +1 不是 pagerNum 模块不在一起
                                if (!qjPaper.get(pagerNum + 1).mid.equals(qjPaper.get(pagerNum).mid)) {
                                    showMessage(AnwerActivity.this, "\u6a21\u5757\u95f4\u4e0d\u53ef\u56de\u505a\uff0c\u662f\u5426\u8fdb\u5165 \u4e0b\u4e00\u6a21\u5757\uff1f");
                                    return;
                                }
                            }
                            if (pagerNum >= qjPaper.size() - 1) {
                                ToastUtils.normal("\u540e\u9762\u6ca1\u6709\u9898\u4e86");
                            }
                            mViewPager.arrowScroll(View.FOCUS_RIGHT);
                        });
                    }
                }, "1", JSON.toJSONString(paper));


            }
        }
    };

    /**
     * ButterKnife must bind before initData, which sets views. The face schedule reads recLen,
     * which initData loads from the paper.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_menu_pager_anwer);
        ButterKnife.bind(this);
        mViewPager.setNextButton(btnLeft, btnRight);

        //注册 EventBus
        boolean registered = EventBus.getDefault().isRegistered(this);
        // EventBus throws when a subscriber registers twice, so registration is checked first.
        if (!registered) {
            EventBus.getDefault().register(this);
        }

        userid = PerferencesUtil.getinstance(this).getString("userid", "");

        initData();
        PushAgent.getInstance(this).onAppStart();
        // The guide shows once. The flag is set in Config and saved to preferences before the
        // guide opens.
        if (!Config.INSTANCE.getShowQuestionGuide()) {
            Config.INSTANCE.setShowQuestionGuide(true);
            PerferencesUtil.getinstance(this).saveBoolean("ShowQuestionGuide", true);
            GuideFragment.start(getSupportFragmentManager(), 0);
        }
        // Example: recLen 3600 gives rlsbLen 360 and rlsbTotal 720. After 360 s a MyTimeCount of a
        // random 0 to 719 s starts, so the prompt is armed between 360 and 1079 seconds into the
        // exam.
        if (displayScoreFlag) {//考中刷
            mSetting = new PermissionSetting(this);
            mRationale = new DefaultRationale();
            uploadManager = new UploadManager();

            if (recLen > 0) {  //进入刷题页面的时候请求
                isHaveGoFace = false;
                isShowUPloadPhoto = true;//判断是否显示上传上片成功失败
                int rlsbLen = (int) (recLen * 0.10);//试卷总时长 10% 后开始人脸识别
                int rlsbTotal = (int) (recLen * 0.20);//人脸识别随机时间段 随机时间从 系试卷总时长 10% 后开始取随机数，在总时长的20% 时间结束
                int time = (int) ((Math.random() * (rlsbTotal)));//考试识别即时间 秒作单位
                Logger.d("==========\u8003\u8bd5\u4e2d\u4eba\u8138\u8bc6\u522b10%\u5ef6\u8fdf\u65f6\u95f4S\uff1a" + rlsbLen);
                Logger.d("==========\u8003\u8bd5\u4e2d\u4eba\u8138\u8bc6\u522b\u5ef6\u8fdf\u65f6\u95f4\u6bb5\uff1a" + rlsbTotal);
                faceHandler.postDelayed(() -> {
                    Logger.d("==========\u8003\u8bd5\u4e2d\u4eba\u8138\u8bc6\u522b\u5ef6\u8fdf\u65f6\u95f4\uff1a" + time);
                    faceTimeCount = new MyTimeCount(time * 1000, 1000);
                    faceTimeCount.start();
                }, rlsbLen * 1000);


            }

        }
    }

    /**
     * Only onFinish does anything here. It arms the prompt that the next page selection shows.
     */
    class MyTimeCount extends CountDownTimer {
        public MyTimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {//计时完毕时触发
            isHaveGoFace = true;
        }

        @Override
        public void onTick(long millisUntilFinished) {

        }

    }

    /**
     * Reads the extras under the keys written by start. recLen is reloaded from the paper's trt
     * field, replacing whatever value the static field held before.
     */
    private void initData() {
        paper = (Paper) getIntent().getExtras().getSerializable("paper");
        paperType = getIntent().getExtras().getInt("paperType");
        studentName = getIntent().getExtras().getString("studentName");
        token = getIntent().getExtras().getString("token");
        trainingid = getIntent().getExtras().getString("trainingid");
        pageFlag = getIntent().getExtras().getInt("pageFlag", 0);
        examId = getIntent().getExtras().getInt("examId");
        displayScoreFlag = getIntent().getExtras().getBoolean("displayScoreFlag");
        moduleNum = getIntent().getExtras().getInt("moduleNum");
        // Module mode shows the bottom buttons and the module name. Otherwise the buttons are GONE
        // and the name is INVISIBLE, so the name still takes its layout space.
        if (moduleNum > 0) {  //系试
            view_bottom_btn.setVisibility(View.VISIBLE);  //分开显示
            tv_modular_name.setVisibility(View.VISIBLE);
        } else {
            view_bottom_btn.setVisibility(View.GONE);  //全部隐藏
            tv_modular_name.setVisibility(View.INVISIBLE);

        }

        //系统考试时长
        recLen = paper.data.trt;

        // Loads the bundled answer.html into linearLayoutWeb; the exam flow continues in
        // mWebViewClient.onPageFinished.
        mAgentWeb = AgentWeb.with(this)
                //以线性布局为父布局
                .setAgentWebParent(linearLayoutWeb, -1, new LinearLayout.LayoutParams(-1, -1))
                .useDefaultIndicator(-1, 3)
                .setWebViewClient(mWebViewClient)
                .setSecurityType(AgentWeb.SecurityType.STRICT_CHECK)
                .setAgentWebUIController(new UIController(this))
                .setMainFrameErrorView(R.layout.agentweb_error_page, -1)//参数1是错误显示的布局，参数2点击刷新控件ID -1表示点击整个布局都刷新
                .setOpenOtherPageWays(DefaultWebClient.OpenOtherPageWays.DISALLOW)//不允许打开其他应用
                .interceptUnkownUrl() //拦截找不到相关页面的Scheme
                .createAgentWeb()
                .ready()
                .go("file:///android_asset/question/answer.html");
        // WebView debugging is turned on only for debuggable builds.
        if ((getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
            AgentWebConfig.debug();
        }
        // Turns off the overscroll effect on the inner WebView.
        mAgentWeb.getWebCreator().getWebView().setOverScrollMode(WebView.OVER_SCROLL_NEVER);

        tv_question_name.setText(studentName);
        tv_question_title.setText(paper.data.meta.exam.examName);
    }


    /**
     * The back key is used up with a toast, so the only ways out are the title-bar button,
     * submission or the end of the timer.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            ToastUtils.normal("\u8bf7\u5230\u7b54\u9898\u5361\u9875\u9762\uff0c\u786e\u8ba4\u65e0\u8bef\u540e\uff0c\u518d\u8fdb\u884c\u4ea4\u5377\uff01");
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }

    }

    /**
     * Network is checked first because confirming the dialog saves the paper to the server before
     * leaving.
     */
    @OnClick(R.id.btn_question_left)
    public void back() {
        if (Util.isNetwork(this)) {
            showBackMessage(this, "\u60a8\u8fd8\u6ca1\u6709\u5b8c\u6210\u8003\u8bd5\uff0c\u786e\u5b9a\u9000\u51fa\u8003\u8bd5\u5417\uff1f");
        } else {
            ToastUtils.error(getString(R.string.no_network));
        }
    }

    /**
     * 答题卡
     */
    @OnClick(R.id.tv_question_dtk)
    public void openDTK() {
        // getAnswers is given the current qjPaper as JSON and returns the answer-card rows.
        // DTKActivity is started through mHandler so it runs on the UI thread.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {

            mAgentWeb.getJsAccessEntrace().quickCallJs("getAnswers", new ValueCallback<String>() {
                @Override
                public void onReceiveValue(String value) {
                    Logger.d("========\u7b54\u9898\u5361\u8bb0\u5f55:" + value);
                    List<DTKBean> gradeInfoBeans = JSON.parseArray(value, DTKBean.class);
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            DTKActivity.start(AnwerActivity.this, gradeInfoBeans, paper, questionAllCount, 0, 10003, moduleNum);
                        }
                    });

                }
            }, JSON.toJSONString(qjPaper));

        }
    }

    /**
     * Confirming sets the floor to the next page before scrolling, so onPageSelected accepts the
     * first page of the new module. Cancel leaves the user where they are.
     */
    public void showMessage(Context context, String message) {
        if (alert != null) {
            alert.dismiss();
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle("\u8fdb\u5165\u4e0b\u4e00\u6a21\u5757").setMessage(message).setCancelable(false)
                .setNegativeButton("\u53d6\u6d88", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                    }

                }).setPositiveButton("\u786e\u5b9a", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                minIndex = mViewPager.getCurrentItem() + 1;
                mViewPager.arrowScroll(View.FOCUS_RIGHT);
            }
        });
        alert = builder.create();
        alert.setCanceledOnTouchOutside(false);
        alert.show();
    }

    /**
     * Confirming sets the floor to the requested page, jumps to it and runs the listener directly,
     * so the module state and photo checks follow that page.
     */
    public void showMessage2(Context context, String message, int position) {
        if (alert != null) {
            alert.dismiss();
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle("\u8fdb\u5165\u4e0b\u4e00\u6a21\u5757").setMessage(message).setCancelable(false)
                .setNegativeButton("\u53d6\u6d88", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                    }

                }).setPositiveButton("\u786e\u5b9a", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                minIndex = position;
                mViewPager.setCurrentItem(minIndex);
                mPageChangeListener.onPageSelected(minIndex);
            }
        });
        alert = builder.create();
        alert.setCanceledOnTouchOutside(false);
        alert.show();
    }

    /**
     * No threadMode is given, so EventBus calls this on the posting thread. Event 10001 carries a
     * 1-based questionIndex.
     */
    @Subscribe
    public void onEventMainThread(QuestionEvent event) {
        if (null != event) {
            switch (event.flag) {
                case 10001:
                    Logger.d("========\u5f00\u59cb\u7684\u7ef4\u62a4\u8bd5\u5377:" + JSON.toJSONString(qjPaper.get(event.questionIndex - 1)));
                    // The entry and its fragment at questionIndex - 1 are replaced, using the same
                    // arguments that onPageFinished builds.
                    qjPaper.set((event.questionIndex - 1), event.paperBean);
                    Logger.d("========\u7ed3\u675f\u7684\u7ef4\u62a4\u8bd5\u5377:" + JSON.toJSONString(qjPaper.get(event.questionIndex - 1)));
                    QuestionFragment newInstance = new QuestionFragment();
                    Bundle bundle = new Bundle();
                    bundle.putInt("modelType", paperType);
                    bundle.putSerializable("question", QuestionUtils.question(event.questionIndex - 1, qjPaper));
                    bundle.putInt("questionIndex", (event.questionIndex));
                    bundle.putInt("questionNumber", QuestionUtils.questionNumber(event.questionIndex - 1, qjPaper));
                    bundle.putInt("questinAllCount", questionAllCount);
                    newInstance.setArguments(bundle);
                    menuFragments.set((event.questionIndex - 1), newInstance);
                    break;
                case 10002: //答题卡跳转值
                    Logger.d("========\u7b54\u9898\u5361\u8df3\u8f6c\u7684\u8bd5\u9898:" + JSON.toJSONString(event.qsBean));

                    // qsBean.questionIndex is passed unchanged as the pager index; unlike 10001,
                    // no 1 is subtracted.
                    mViewPager.setCurrentItem(event.qsBean.questionIndex);

                    break;
                case 10003:
                    Logger.d("========\u624b\u52a8\u4ea4\u5377:");
                    // Manual submit: getExamPaper runs with a progress dialog and does not leave
                    // the screen automatically.
                    submitExam(false, false, false);
                    break;

            }
        }
    }

    @Override
    protected void onDestroy() {
        // The WebView is destroyed first. stopTimer, the face handler cleanup and the cancel then
        // make sure no save, submit or prompt fires after the screen is gone.
        mAgentWeb.getWebLifeCycle().onDestroy();
        super.onDestroy();
        stopTimer();
        faceHandler.removeCallbacksAndMessages(null);
        if (faceTimeCount != null) {
            faceTimeCount.cancel();
        }
        boolean registered = EventBus.getDefault().isRegistered(this);
        if (registered) {
            //在onDestory中注销 EventBus
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * The countdown keeps running while the activity is stopped, so recLen may reach zero in the
     * background; the user is then sent home.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        Logger.d("=========\u540e\u53f0\u91cd\u65b0\u8fdb\u5165\u8003\u8bd5");
        if (recLen <= 0) {
            ToastUtils.normal("\u60a8\u5df2\u7ecf\u9519\u8fc7\u4ea4\u5377\u65f6\u95f4\uff0c\u8003\u8bd5\u65f6\u95f4\u5df2\u8fc7\uff0c\u65e0\u6cd5\u4ea4\u5377");
            backHome();
        }
    }

    /**
     * Posts jsonData to the user's save endpoint with the jwttoken header. With isShow, from the
     * back dialog: a progress dialog shows, success closes only this screen and failure runs
     * backHome. Without it, as the periodic save: the save is silent, and ec 2, 3 or 401 toast the
     * server message and end the exam.
     */
    private void autoSavePaper(final String userid, String jsonData, String token, final boolean isShow) {
        EntityRequest<PaperSubmitResult> request = new EntityRequest<PaperSubmitResult>(Connect.INSTANCE.getAPP_AUTO_SAVE_PAPER() + userid + "/save", RequestMethod.POST, PaperSubmitResult.class);
        request.setCancelSign("");
        request.add("uid", userid);
        request.add("jsonData", jsonData);
        request.addHeader("jwttoken", token);
        HttpListener<PaperSubmitResult> httpListener = new HttpListener<PaperSubmitResult>() {
            @Override
            public void onSucceed(int what, Result<PaperSubmitResult> response) {
                // Any exception while reading the response is caught and ignored, and the screen
                // stays as it is.
                try {
                    if (isShow) {

                        finish();
                    } else {
                        PaperSubmitResult paperSubmitResult = response.getResult();
                        int ec = paperSubmitResult.data.ec;
                        if (ec == 2 || ec == 3 || ec == 401) {
                            ToastUtils.normal(paperSubmitResult.data.mg);
                            if (displayScoreFlag) {//考中刷  //拍照
                                goFace("\u63d0\u793a", "\u4ea4\u5377\u6210\u529f");
                            } else {
                                backHome();

                            }
                        }
                    }
                } catch (Exception e) {

                }
            }

            @Override
            public void onFailed(int what) {
                if (isShow) {
                    backHome();
                }

            }

            @Override
            public void onFinish(int what) {

            }
        };
        // The overload with a message shows a progress dialog for the request; the other sends it
        // in the background.
        if (isShow) {
            NoHttpUtils.getInstance().add(this, "\u6b63\u5728\u63d0\u4ea4\u8bd5\u5377", true, 0, request, httpListener);

        } else {
            NoHttpUtils.getInstance().add(0, request, httpListener);
        }


    }

    /**
     * Flags in use: (true, true, false) periodic save, (false, true, true) back confirm, (true,
     * false, false) time up, (false, false, false) manual submit. The save flag is checked first,
     * so it wins over isAutoOrHandSubmit.
     */
    private void submitExam(final boolean isAutoOrHandSubmit, final boolean isAutoSavePaper, final boolean isShowAutoSavePaper) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // simplifyPaper turns qjPaper into the answer list sent to the server; the result is
            // posted to mHandler before any request is built.
            mAgentWeb.getJsAccessEntrace().quickCallJs("simplifyPaper", new ValueCallback<String>() {
                @Override
                public void onReceiveValue(String value) {
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {

                            Map<String, Object> params = new HashMap<String, Object>();
                            params.put("uid", userid);
                            params.put("tid", examId);
                            params.put("trainingid", trainingid);
                            // txs holds the parsed array, not its string, so the whole map
                            // serializes as one nested JSON object into jsonData.
                            params.put("txs", JSON.parseArray(value));
                            if (isAutoSavePaper) {
                                autoSavePaper(userid, JSON.toJSONString(params), token, isShowAutoSavePaper);
                            } else if (isAutoOrHandSubmit) {
                                //自动交卷
                                getExamPaper(userid, JSON.toJSONString(params), token, false, isAutoOrHandSubmit);
                            } else {
                                //手动交卷
                                getExamPaper(userid, JSON.toJSONString(params), token, true, isAutoOrHandSubmit);
                            }

                        }
                    });
                }
            }, JSON.toJSONString(qjPaper));
        }
    }

    /**
     * 交卷
     *
     * @param userid
     * @param jsonData
     * @param token
     * @param isShow   是否显示提交进度框
     */
    private void getExamPaper(final String userid, String jsonData, String token, final boolean isShow, final boolean isAutoBackHome) {
        // Same request shape as autoSavePaper but sent to the submit endpoint. isShow chooses the
        // progress dialog, and isAutoBackHome says whether failures leave the screen.
        EntityRequest<PaperSubmitResult> request = new EntityRequest<PaperSubmitResult>(Connect.INSTANCE.getAPP_SUBMIT_TEST_PAPER() + userid + "/submit", RequestMethod.POST, PaperSubmitResult.class);
        request.setCancelSign("");
        request.add("uid", userid);
        request.add("jsonData", jsonData);
        request.addHeader("jwttoken", token);
        HttpListener<PaperSubmitResult> httpListener = new HttpListener<PaperSubmitResult>() {
            @Override
            public void onSucceed(int what, Result<PaperSubmitResult> response) {
                try {

                    PaperSubmitResult paperSubmitResult = response.getResult();
                    PaperSubmitResult.DataBean data = paperSubmitResult.data;
                    if (data != null) {
                        int ec = data.ec;
                        // A missing message falls back to a fixed title, and a missing score to
                        // fixed wording, so the result dialog always has text.
                        String mg = TextUtils.isEmpty(paperSubmitResult.data.mg) ? "\u63d0\u793a" : paperSubmitResult.data.mg;
                        String score = "\u6210\u7ee9\uff1a" + (TextUtils.isEmpty(data.score) ? "\u4e0d\u516c\u5e03" : data.score);
                        // ec 1: with displayScoreFlag the photo route opens, otherwise a result
                        // dialog whose button runs backHome. Both isAutoBackHome branches do the
                        // same thing.
                        if (ec == 1) {
                            if (isAutoBackHome) {
                                if (displayScoreFlag) {//考中刷  //拍照
                                    goFace(mg, score);
                                } else {
                                    showMessage(AnwerActivity.this, mg, score);
                                }
                            } else {
                                if (displayScoreFlag) {//考中刷  //拍照
                                    goFace(mg, score);
                                } else {
                                    showMessage(AnwerActivity.this, mg, score);
                                }

                            }
                        } else if (ec == 3 || ec == 401) {
                            // ec 3 or 401 ends the exam at once with the server message, however
                            // the submit started.
                            ToastUtils.normal(mg);
                            backHome();
                        } else {
                            // Other codes: an automatic submit leaves at once, while a manual one
                            // shows the result dialog.
                            if (isAutoBackHome) {
                                ToastUtils.normal(mg);
                                backHome();
                            } else {
                                showMessage(AnwerActivity.this, mg, score);
                            }

                        }
                    } else {
                        // Without data the top-level message is shown and the user stays on the
                        // exam.
                        ToastUtils.normal(paperSubmitResult.message);

                    }

                } catch (Exception e) {
                    // A response that cannot be read ends an automatic submit; a manual one stays
                    // and shows an error toast.
                    if (isAutoBackHome) {
                        backHome();

                    } else {
                        ToastUtils.error(getString(R.string.host_unknown));
                    }

                }
            }

            @Override
            public void onFailed(int what) {
                // On network failure an automatic submit leaves, while a manual one stays so it
                // can be sent again.
                if (isAutoBackHome) {
                    backHome();
                }

            }

            @Override
            public void onFinish(int what) {

            }
        };
        if (isShow) {
            NoHttpUtils.getInstance().add(this, "\u6b63\u5728\u63d0\u4ea4\u8bd5\u5377", true, 0, request, httpListener);

        } else {
            NoHttpUtils.getInstance().add(0, request, httpListener);
        }


    }

    //二次拍照
    private PermissionSetting mSetting;
    private Rationale mRationale;
    private UploadManager uploadManager;

    /**
     * Second step of the photo upload. The sign is sha256 of timestamp, bucket name and "1", the
     * same value as uptokenType: timestamp "T" with bucket "b" signs "Tb1". Code 0 with a token
     * goes on to the upload; every other outcome closes the loading dialog and marks failure.
     */
    private void getToken(final String timestamp) {
        EntityRequest<JSONObject> request = new EntityRequest<JSONObject>(Connect.APP_GET_QINIU_TOKEN, RequestMethod.GET, JSONObject.class);
        request.setCancelSign("");
        //   上传类型
        request.add("uptokenType", 1);
        request.add("timestamp", timestamp);
        request.add("bucketName", Config.INSTANCE.getBucketName());
        //	根据“timestamp+bucket+uptokenType”计算签名
        request.add("sign", StringUtil.INSTANCE.sha256(timestamp + Config.INSTANCE.getBucketName() + "1"));

        HttpListener<JSONObject> listener = new HttpListener<JSONObject>() {
            @Override
            public void onSucceed(int what, Result<JSONObject> response) {
                try {
                    JSONObject object = response.getResult();
                    int code = object.getInteger("code");
                    if (code == 0) {
                        String token = object.getString("token");
                        String domain = object.getString("domain");
                        if (!TextUtils.isEmpty(token)) {
                            getTwoImageUrl(token, domain);
                        } else {
                            endLoading();
                            if (isShowUPloadPhoto) {
                                isUploadSuccess = false;
                                ToastUtils.normal("\u4e0a\u4f20\u7167\u7247\u5931\u8d25");
                            }
                        }
                    } else {
                        endLoading();
                        if (isShowUPloadPhoto) {
                            isUploadSuccess = false;
                            ToastUtils.normal("\u4e0a\u4f20\u7167\u7247\u5931\u8d25");
                        }
                    }

                } catch (Exception e) {
                    endLoading();
                    if (isShowUPloadPhoto) {
                        isUploadSuccess = false;
                        ToastUtils.normal("\u4e0a\u4f20\u7167\u7247\u5931\u8d25");
                    }
                }
            }

            @Override
            public void onFailed(int what) {
                endLoading();
                if (isShowUPloadPhoto) {
                    isUploadSuccess = false;
                    ToastUtils.error(getResources().getString(R.string.host_unknown));
                }

            }

            @Override
            public void onFinish(int what) {


            }
        };
        NoHttpUtils.getInstance().add(0, request, listener);
    }

    /**
     * First step of the photo upload, and also the retry entry point, so each call counts toward
     * the limit of 5. The server time string it gets is signed and sent by getToken.
     */
    private void getServiceTime() {
        uploadPhotoCount++;
        EntityRequest<JSONObject> request = new EntityRequest<JSONObject>(Connect.APP_GET_SERVICE_TIME, RequestMethod.GET, JSONObject.class);
        request.setCancelSign("");
        request.add("formatType", 1);
        HttpListener<JSONObject> httpListener = new HttpListener<JSONObject>() {
            @Override
            public void onSucceed(int what, Result<JSONObject> response) {
                try {
                    JSONObject object = response.getResult();
                    int code = object.getInteger("code");
                    if (code == 0) {
                        String time = object.getString("time");
                        if (!TextUtils.isEmpty(time)) {
                            getToken(time);
                        } else {
                            endLoading();
                            if (isShowUPloadPhoto) {
                                isUploadSuccess = false;
                                ToastUtils.normal("\u4e0a\u4f20\u7167\u7247\u5931\u8d25");
                            }
                        }
                    } else {
                        endLoading();
                        if (isShowUPloadPhoto) {
                            isUploadSuccess = false;
                            ToastUtils.normal("\u4e0a\u4f20\u7167\u7247\u5931\u8d25");
                        }
                    }
                } catch (Exception e) {
                    endLoading();
                    if (isShowUPloadPhoto) {
                        isUploadSuccess = false;
                        ToastUtils.normal("\u4e0a\u4f20\u7167\u7247\u5931\u8d25");
                    }
                }
            }

            @Override
            public void onFailed(int what) {
                endLoading();
                if (isShowUPloadPhoto) {
                    isUploadSuccess = false;
                    ToastUtils.error(getResources().getString(R.string.host_unknown));
                }

            }

            @Override
            public void onFinish(int what) {

            }
        };
        NoHttpUtils.getInstance().add(0, request, httpListener);
    }


    /**
     * Uploads twoImagePath under a random key in staticDK/temp/. On success the public URL is
     * domain followed by key, and it is reported as the test image with no original image.
     */
    private void getTwoImageUrl(String token, String domain) {
        String fileName = "staticDK/temp/" + GUIDUtil.INSTANCE.guid() + ".png";
        uploadManager.put(twoImagePath, fileName, token,
                (key, info, response) -> {
                    if (info.isOK()) {
                        String twoImage = domain + key;
                        uploadFaceStatus("", twoImage);
                    } else {
                        endLoading();
                        if (isShowUPloadPhoto) {
                            isUploadSuccess = false;
                            ToastUtils.normal("\u4e0a\u4f20\u7167\u7247\u5931\u8d25");
                        }
                    }

                }, null);
    }

    /**
     * 直接上传照片
     *
     * @param firstImage 刷题先照照片 可为空
     * @param twoImage   刷题后照照片
     */
    public void uploadFaceStatus(String firstImage, String twoImage) {
        // The same ts goes into the ts field and into calcSignSum, so both carry the same value.
        long ts = System.currentTimeMillis();
        EntityRequest<JSONObject> request = new EntityRequest<JSONObject>(Connect.APP_EXAM_PAPER_UPLOAD, RequestMethod.POST, JSONObject.class);
        request.setCancelSign("");
        // 考试id
        request.add("examId", examId);
        // 用户id
        request.add("userId", Config.INSTANCE.getUserId());
        // 考试次数
        request.add("examCount", Config.INSTANCE.getExamUseCount() + 1);
        // 识别方法
        request.add("recognitionNo", 11);
        // 识别方式
        request.add("recognitionType", 11);
        // 原始照片
        request.add("origImgUrl", firstImage);//可以为空字符串
        // 识别照片
        request.add("testImgUrl", twoImage);
        // 识别结果
        request.add("resultState", 1);
        // 备注
        request.add("remark", "\u8003\u8bd5\u4e2d\u62cd\u7167");

        // 时间戳
        request.add("ts", ts);
        // 签名，规则：(考试id + "-" + 用户id + "-" + 时间戳) 进行MD5加密
        request.add("sign", calcSignSum(ts));
        HttpListener<JSONObject> listener = new HttpListener<JSONObject>() {
            @Override
            public void onSucceed(int what, Result<JSONObject> response) {
                try {
                    JSONObject object = response.getResult();
                    int code = object.getInteger("status");
                    // Status 0 means success. The success toast is shown even during silent
                    // retries.
                    if (code == 0) {
                        isUploadSuccess = true;
                        ToastUtils.normal("\u4e0a\u4f20\u7167\u7247\u6210\u529f");
                    } else {
                        if (isShowUPloadPhoto) {
                            isUploadSuccess = false;
                            ToastUtils.normal("\u4e0a\u4f20\u7167\u7247\u5931\u8d25");
                        }

                    }
                } catch (Exception e) {
                    if (isShowUPloadPhoto) {
                        isUploadSuccess = false;
                        ToastUtils.normal("\u4e0a\u4f20\u7167\u7247\u5931\u8d25");
                    }
                }
            }

            @Override
            public void onFailed(int what) {
                if (isShowUPloadPhoto) {
                    isUploadSuccess = false;
                    ToastUtils.error(getResources().getString(R.string.host_unknown));
                }

            }

            @Override
            public void onFinish(int what) {
                // The loading dialog is closed here instead of in each branch of this request.
                endLoading();
            }
        };
        NoHttpUtils.getInstance().add(0, request, listener);
    }


    /**
     * Joins examId, the user id and ts with hyphens and MD5-encodes the UTF-8 text; examId 12,
     * user 34 and ts 1000 give the hash of "12-34-1000".
     */
    public String calcSignSum(long ts) {
        String t = examId + "-" + Config.INSTANCE.getUserId() + "-" + ts;
        String signSum = MD5Util.MD5Encode(t, "UTF-8");
        return signSum;
    }

    /**
     * Stops the countdown and the save task before routing to the photo screen with isFirstRlsb
     * false; this activity itself is not finished here.
     */
    private void goFace(String tip, String message) {
        stopTimer();
        ARouter.getInstance()
                .build("/app/learn/wdks/activity_photo")
                .withInt("examId", examId)
                .withString("token", token)
                .withString("username", "")
                .withString("tip", tip)
                .withString("message", message)
                .withString("trainingid", trainingid)
                .withInt("pageFlag", pageFlag)
                .withBoolean("isFirstRlsb", false)
                .navigation();

    }

    /**
     * Path of the last compressed photo. Upload retries reuse it, and cancelling the camera clears
     * it.
     */
    private String twoImagePath;

    /**
     * Needs storage and camera permissions, then takes a photo, compresses it and starts the
     * upload chain. Each capture or compression failure sets isHaveGoFace again, so the prompt
     * returns on the next page change. A permanent denial opens the settings screen.
     */
    public void takePhoto() {
        try {
            // 二次拍照
            AndPermission.with(this)
                    .permission(Permission.Group.STORAGE, Permission.Group.CAMERA)
                    .rationale(mRationale)
                    .onGranted(permissions -> {

                        Album.camera(this).image().onResult(path -> {
                            if (!TextUtils.isEmpty(path)) {
                                // Luban leaves images under 100 KB uncompressed, and the filter
                                // skips empty paths and GIF files.
                                Luban.with(this)
                                        .load(path)
                                        .ignoreBy(100)//图片大小
                                        .setTargetDir(Config.INSTANCE.getIMAGE_PATH())
                                        .filter(path1 -> !(TextUtils.isEmpty(path1) || path1.toLowerCase().endsWith(".gif")))

                                        .setCompressListener(new OnCompressListener() {
                                            @Override
                                            public void onStart() {
                                            }

                                            @Override
                                            public void onSuccess(File file) {

                                                //file压缩后的图片
                                                twoImagePath = file.getAbsolutePath();
                                                // A usable file shows the loading dialog that the
                                                // upload chain closes, then starts with
                                                // getServiceTime.
                                                if (!TextUtils.isEmpty(twoImagePath)) {
                                                    startLoading("\u6b63\u5728\u4e0a\u4f20\u7167\u7247...");
                                                    getServiceTime();
                                                } else {
                                                    isHaveGoFace = true;
                                                    ToastUtils.normal("\u56fe\u7247\u9519\u8bef");
                                                }
                                            }

                                            @Override
                                            public void onError(Throwable e) {
                                                isHaveGoFace = true;
                                                ToastUtils.error("\u521d\u59cb\u5316\u56fe\u7247\u5931\u8d25");
                                            }
                                        }).launch();

                            } else {
                                isHaveGoFace = true;
                                ToastUtils.normal("\u56fe\u7247\u9519\u8bef");
                            }
                        }).onCancel(result -> {
                            twoImagePath = "";
                            isHaveGoFace = true;
                            // 用户取消了。
                            ToastUtils.normal("\u5df2\u53d6\u6d88");
                        }).start();
                    }).onDenied(permissions -> {
                if (AndPermission.hasAlwaysDeniedPermission(this, permissions)) {
                    mSetting.showSetting(permissions);

                }

            }).start();
        } catch (Exception e) {
            isHaveGoFace = true;
            ToastUtils.normal("\u56fe\u7247\u9519\u8bef");
        }
    }

    /**
     * Result dialog that cannot be cancelled; its only button ends the exam through backHome.
     */
    public void showMessage(Context context, String title, String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(title).setMessage(message).setCancelable(false)
                .setNegativeButton("\u786e\u5b9a", (dialog, id) -> {
                    backHome();
                });
        AlertDialog alert = builder.create();
        alert.setCancelable(false);
        alert.show();
    }

    /**
     * Confirming saves the paper with a progress dialog through submitExam(false, true, true); a
     * successful save closes only this screen.
     */
    public void showBackMessage(Context context, String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle("\u63d0\u793a").setMessage(message).setCancelable(false)
                .setPositiveButton("\u786e\u5b9a", (dialog, id) -> {
                    submitExam(false, true, true);
                }).setNegativeButton("\u53d6\u6d88", (dialog, id) -> {

        });
        AlertDialog alert = builder.create();
        alert.setCancelable(false);
        alert.show();
    }

    /**
     * The sticky post lets a subscriber that registers later still receive the 10004 or 10005
     * event. Then each exam-flow screen found open is finished, and this one last.
     */
    private void backHome() {
        if (pageFlag == 10004) {
            EventBus.getDefault().postSticky(new QuestionEvent(10004));
        } else if (pageFlag == 10005) {
            EventBus.getDefault().postSticky(new QuestionEvent(10005));
        }
        DTKActivity gradeInfoActivity = (DTKActivity) AppApplication.findActivity(DTKActivity.class);
        if (gradeInfoActivity != null) {
            gradeInfoActivity.finish();
        }
        ExamInfoActivity examInfoActivity = (ExamInfoActivity) AppApplication.findActivity(ExamInfoActivity.class);
        if (examInfoActivity != null) {
            examInfoActivity.finish();
        }
        ExamTakePhotoActivity examTakePhotoActivity = (ExamTakePhotoActivity) AppApplication.findActivity(ExamTakePhotoActivity.class);
        if (examTakePhotoActivity != null) {
            examTakePhotoActivity.finish();
        }
        ExamPhoneActivity examPhoneActivity = (ExamPhoneActivity) AppApplication.findActivity(ExamPhoneActivity.class);
        if (examPhoneActivity != null) {
            examPhoneActivity.finish();
        }
        ExamInfoForModuleActivity examInfoForModuleActivity = (ExamInfoForModuleActivity) AppApplication.findActivity(ExamInfoForModuleActivity.class);
        if (examInfoForModuleActivity != null) {
            examInfoForModuleActivity.finish();
        }
        finish();
    }

    /**
     * 描述：显示进度框
     */
    public void startLoading(String message) {
        // One dialog is reused. A null message keeps the previous title, and an empty one uses a
        // default title.
        if (dialog == null) {
            dialog = new ProgressDialog(this);
        }
        if (message != null) {
            dialog.setTitle(TextUtils.isEmpty(message) ? "\u6b63\u5728\u52a0\u8f7d\u4e2d..." : message);
        }
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
            }
        });
        dialog.show();

    }

    public void endLoading() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    /**
     * Seconds left in the exam, kept static so it outlives this activity. initData loads it from
     * the paper, each tick updates it, and onRestart and the timers read it.
     */
    public static int recLen = 0;

    /**
     * Writes every extra that initData reads; the keys must match on both sides.
     */
    public static void start(Context context, Paper paper, String studentName, int paperType, String token, int examId, String trainingid, int pageFlag, boolean displayScoreFlag, int moduleNum) {
        Intent intent = new Intent(context, AnwerActivity.class);
        intent.putExtra("paper", paper);
        intent.putExtra("paperType", paperType);
        intent.putExtra("studentName", studentName);
        intent.putExtra("token", token);
        intent.putExtra("examId", examId);
        intent.putExtra("trainingid", trainingid);
        intent.putExtra("pageFlag", pageFlag);
        intent.putExtra("displayScoreFlag", displayScoreFlag);
        intent.putExtra("moduleNum", moduleNum);
        context.startActivity(intent);
    }

    @Override
    protected void onPause() {
        // Only the WebView is paused; the countdown and save task keep running while the screen is
        // in the background.
        mAgentWeb.getWebLifeCycle().onPause();
        super.onPause();

    }

    @Override
    protected void onResume() {
        // The WebView resumes before the activity's own onResume.
        mAgentWeb.getWebLifeCycle().onResume();

        super.onResume();

    }

}
