/*
 * Shows an objective-question paper (practice, weekly test or monthly test), builds its questions
 * through a bundled HTML page, and uploads the answers. Once the page loads, a JavaScript call
 * turns the passed-in paper into a full paper object. That object comes back as an alert's text,
 * which is parsed and posted to a handler that builds one QuestionFragment per question in the
 * ViewPager. Answer changes arrive over EventBus as QuestionEvent and replace the stored question
 * and its fragment. Submitting scores the answers locally, asks for confirmation and uploads the
 * record; on success a test opens the result screen, while a practice just closes.
 */
package com.milevex.question.activity;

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
import android.view.View;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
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
import com.milevex.api.EventBusFlag;
import com.milevex.bean.AppEvent;
import com.milevex.bean.PractiseBean;
import com.milevex.fragment.GuideFragment;
import com.milevex.net.listener.ObserverOnNextListener;
import com.milevex.net.method.UserMethods;
import com.milevex.net.utlis.MyObserver;
import com.milevex.question.adapter.PagerAdapter;
import com.milevex.question.bean.QJPaper;
import com.milevex.question.bean.QuestionEvent;
import com.milevex.question.fragment.QuestionFragment;
import com.milevex.question.util.QuestionUtils;
import com.milevex.util.PerferencesUtil;
import com.milevex.util.ToastUtils;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;
import com.yanzhenjie.nohttp.Logger;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.jetbrains.annotations.NotNull;

public class MRWKAnwerActivity extends AppCompatActivity {

    /**
     * Kept in step with the pager: each page change scrolls this list to the same zero-based
     * position.
     */
    @BindView(R.id.list)
    RecyclerView recyclerView;
    /*
    * 接收的试卷
    * */
    private PractiseBean paper;
    @BindView(R.id.tv_question_title)
    TextView tv_question_title;
    @BindView(R.id.tv_question_submit)
    TextView tv_question_submit;
    @BindView(R.id.webview__question)
    WebView webview__question;


    @BindView(R.id.view_pager_menu)
    ViewPager mViewPager;
    /**
     * One fragment per question, built in order, so index i holds question i+1; both the handler
     * and the QuestionEvent handler write into this list.
     */
    private List<QuestionFragment> menuFragments = new ArrayList<>();

    private String userid;//用户ID
    private String trainingId;

    private String titleName;//标题
    /**
     * Passed both to the page's getPaper call and to every fragment as "modelType".
     */
    private int paperType;
    private int paperFlag;//试卷类型 0：微课练习 1：周测 2：月考
    /**
     * With paperFlag 1 or 2, a value of 0 turns the screen into a read-only view whose back action
     * closes without asking.
     */
    private int prewviewFlag;//0：查看周测和月考

    /**
     * Puts every extra that initData reads back; trainingId and date are only forwarded unchanged
     * to the upload.
     */
    public static void start(Context context,PractiseBean paper,String trainingId, int paperType,int paperFlag,int prewviewFlag, String date){
        Intent intent = new Intent(context,MRWKAnwerActivity.class);
        intent.putExtra("paper",paper);
        intent.putExtra("paperType",paperType);
        intent.putExtra("paperFlag",paperFlag);
        intent.putExtra("prewviewFlag",prewviewFlag);
        intent.putExtra("trainingId",trainingId);
        intent.putExtra("date",date);
        context.startActivity(intent);
    }
    /**
     * Filled only when the page's alert arrives; until then save() falls into its catch and shows
     * the data-error toast.
     */
    private List<QJPaper.PaperBean> qjPaper;//试卷数据
    private String date;
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            QJPaper paper = (QJPaper) msg.obj;
            // questionCount decides how many fragments are built, while questionAllCount is passed
            // to each fragment and used as the divisor when scoring.
            qjPaper = paper.paper;
            questionAllCount = paper.questionAllCount;
            questionCount = paper.questionCount;
            mViewPager.addOnPageChangeListener(mPageChangeListener);
            // Keeps two pages on each side of the current one alive.
            mViewPager.setOffscreenPageLimit(2);
            // Cleared so that a repeated alert rebuilds the list instead of appending duplicates.
            menuFragments.clear();
            for (int i=0;i<questionCount;i++){
                QuestionFragment fragment = new QuestionFragment();
                Bundle bundle = new Bundle();
                bundle.putInt("modelType",paperType);
                bundle.putInt("prewviewFlag",prewviewFlag);
                // The loop index is zero-based; the fragment gets it as questionIndex i+1, plus
                // the display number that QuestionUtils derives from the paper.
                bundle.putSerializable("question", QuestionUtils.question(i,qjPaper));
                bundle.putInt("questionIndex",i + 1);//当前试题
                bundle.putInt("questionNumber",QuestionUtils.questionNumber(i,qjPaper));//当前试题题号
                bundle.putInt("questinAllCount",questionAllCount);
                fragment.setArguments(bundle);
                menuFragments.add(fragment);
            }
            PagerAdapter adapter = new PagerAdapter(getSupportFragmentManager(),menuFragments);
            mViewPager.setAdapter(adapter);
            // Setting an adapter does not fire onPageSelected for the first page, so it is called
            // by hand to align the list with page 0.
            mPageChangeListener.onPageSelected(0);
            // A paper that already holds any answer is treated as submitted and cannot be handed
            // in again.
            if(isExitUa()){//存在作答记录，则隐藏提交
                tv_question_submit.setVisibility(View.GONE);
            }
        }
    };
    int questionCount = 0;//题卷中当前包含的试题数量
    int questionAllCount = 0;//题卷中总试题数量
    /**
     * 翻页时将试题列表滚动到当前试题
     */
    private ViewPager.SimpleOnPageChangeListener mPageChangeListener = new ViewPager.SimpleOnPageChangeListener() {
        @Override
        public void onPageSelected(int position) {
            Logger.d("=======当前试题位置：" + position);
            recyclerView.smoothScrollToPosition(position);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mrwkanwer_pager_);
        ButterKnife.bind(this);
        // EventBus rejects registering the same subscriber twice, hence the check.
        boolean bRegistered = EventBus.getDefault().isRegistered(this);
        if (!bRegistered)
            EventBus.getDefault().register(this);
        // Falls back to an empty string when no user id is stored.
        userid = PerferencesUtil.getinstance(this).getString("userid","");
        initData();
        //开启友盟统计信息推送统计功能
        PushAgent.getInstance(this).onAppStart();
        //第一次进入试题展示引导
        if(!Config.INSTANCE.getShowQuestionGuide()){
            Config.INSTANCE.setShowQuestionGuide(true);
            PerferencesUtil.getinstance(this).saveBoolean("ShowQuestionGuide",true);
            GuideFragment.start(getSupportFragmentManager(),0);
        }
    }

    private void initData() {
        trainingId=getIntent().getExtras().getString("trainingId");
        date=getIntent().getExtras().getString("date");
        paperType = getIntent().getExtras().getInt("paperType");
        paperFlag = getIntent().getExtras().getInt("paperFlag");
        prewviewFlag = getIntent().getExtras().getInt("prewviewFlag");
        paper = (PractiseBean) getIntent().getExtras().getSerializable("paper");
        //试题视图初始化
        webview__question.getSettings().setJavaScriptEnabled(true);
        webview__question.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        // The page only defines getPaper; the paper is requested from it in onPageFinished below.
        webview__question.loadUrl("file:///android_asset/question/answer.html");
        webview__question.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
                // The alert must be confirmed or the page's alert call stays blocked; returning
                // true suppresses the native dialog.
                result.confirm();// 一定要返回
                Logger.d("========初始化全局试卷:" + message);
                // The message is the JSON text of getPaper's result, so it maps directly onto
                // QJPaper.
                QJPaper qjPaper = JSON.parseObject(message, QJPaper.class);
                Message msg = Message.obtain();
                msg.obj = qjPaper;
                // Posted rather than handled inline, so the pager is built after this WebView
                // callback returns.
                mHandler.sendMessage(msg);
                return true;
            }
        });
        webview__question.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Posted so the JavaScript call runs after the finish callback has returned.
                webview__question.post(new Runnable() {
                    @Override
                    public void run() {
                        // For paperType 1 this yields
                        // "javascript:alert(JSON.stringify(getPaper(1,{...paper json...})))"; the
                        // alert is the only channel that carries the result back to onJsAlert.
                        String methodText = "javascript:alert(JSON.stringify(getPaper("+paperType+","+JSON.toJSONString(paper)+")))";
                        webview__question.loadUrl(methodText);
                    }
                });
            }
        });
        //根据paperFlag初始化界面标题
        switch (paperFlag){
            case 0:
                titleName = "微课练习";
                tv_question_submit.setText("打卡");
                break;
            case 1:
                if(prewviewFlag == 0){
                    titleName = "查看周测试卷";
                }else {
                    titleName = "周测";
                }
                tv_question_submit.setText("交卷");
                break;
            case 2:
                if(prewviewFlag == 0){
                    titleName = "查看月考试卷";
                }else {
                    titleName = "月考";
                }
                tv_question_submit.setText("交卷");
                break;
        }
        tv_question_title.setText(titleName);
    }
    /*
    * 返回
    * */
    @OnClick(R.id.bt_back_user)
    public void back(){
        backTip();
    }

    /**
     * 提示是否退出考试
     */
    private void backTip(){
        // Practice always asks; a read-only test view closes at once; a test being taken asks.
        if (paperFlag == 0) {
            showBackMessage(this, "您还没有完成练习，确定返回？");
        } else if (prewviewFlag == 0) {
            finish();
        } else {
            showBackMessage(this, "确定返回？");
        }
    }
    /*
    * 客观题交卷
    * */
    @OnClick(R.id.tv_question_submit)
    public void save(){
        try {
            // Practice only checks that the first question has an answer, then uploads as type 1
            // with no record or score.
            if (paperFlag == 0) {
                // isEmpty covers both null and ""; the trim check also treats a whitespace-only
                // answer as unanswered.
                if(TextUtils.isEmpty(qjPaper.get(0).ua) || qjPaper.get(0).ua.trim().length() <= 0){
                    ToastUtils.normal("您还没有作答");
                }else{
                    savePaper(trainingId, date, userid, 1, null, null, Config.INSTANCE.getToken());
                }
            } else {
                int rightCount = 0;//正确题的数量
                int wrong = 0;//答错题目数量
                int selectQuestion = 0;//已答题数量
                Map<String, Object> mapParent = new HashMap<>();
                List<Map<String, Object>> qsList = new ArrayList<>();//若干个题目
                for (QJPaper.PaperBean bean:qjPaper){
                    Map<String, Object> map0 = new LinkedHashMap<>();
                    map0.put("id",bean.id);//试题id
                    map0.put("ua",bean.ua);//试题答案
                    // An unanswered question counts as neither right nor wrong, but is still put
                    // into the record with its empty answer.
                    if(!TextUtils.isEmpty(bean.ua) && bean.ua.trim().length() > 0){
                        selectQuestion++;
                        // Correctness is an exact string match between the correct answer and the
                        // user's answer.
                        if(bean.ca.equals(bean.ua)){
                            rightCount++;
                        }else{
                            wrong++;
                        }
                    }
                    qsList.add(map0);
                }
                // Each correct answer is worth 100/questionAllCount points, e.g. 13 right out of
                // 20 gives 5.0 × 13 = 65.0.
                float f = 100.0f / questionAllCount * rightCount;
                mapParent.put("score",f);//总分按答对题数折算
                mapParent.put("qs",qsList);
                // Anything above 99 shows as 100, which also absorbs float error on a full score;
                // otherwise the value is truncated, e.g. 2 of 3 gives about 66.67, shown as 66.
                Integer score = f > 99.0f ? 100 : (int) f;//高于99分按100分计，其余截断取整
                // Counts against questionAllCount, so questions not in the loaded list also count
                // as unanswered.
                int noAnswerCount = questionAllCount - selectQuestion;
                if(selectQuestion == 0){//题卷未答
                    ToastUtils.normal("您还没有作答");
                }else {
                    String titleText;
                    if(noAnswerCount == 0){
                        titleText = "确定要交卷吗？";
                    }else {
                        titleText = "还有" + noAnswerCount + "道题未答，确定要交卷吗？";
                    }
                    // The dialog shows the integer score, while the record JSON carries the
                    // unrounded float score plus each id/answer pair.
                    showMessage(this, titleText, score.toString(),JSON.toJSONString(mapParent));
                }
            }
        }catch (Exception e){
            ToastUtils.error("数据异常，请尝试重新做题！");
        }
    }
    /**
     * 判断当前试卷是否存在作答记录
     */
    private boolean isExitUa(){
        boolean isExitUa = false;
        for (QJPaper.PaperBean bean:qjPaper){
            if(!TextUtils.isEmpty(bean.ua) && bean.ua.trim().length() > 0){
                isExitUa = true;
                Logger.d("============存在历史答题记录，隐藏交卷");
                break;
            }
        }
        return isExitUa;
    }
    /**
     * EventBus自定义消息处理函数
     *
     * @param event 事件参数
     */
    @Subscribe
    public void onEventMainThread(QuestionEvent event) {
        // Only flag 10001 is handled; event.questionIndex is one-based, so 1 is subtracted for
        // every list access.
        if (event != null) {
            switch (event.flag) {
                case 10001://更新当前试题的作答内容
                    Logger.d("========开始的维护试卷:" + JSON.toJSONString(qjPaper.get(event.questionIndex - 1)));
                    // Replacing the bean keeps qjPaper current, so save() and the result screen
                    // see the new answer.
                    qjPaper.set(event.questionIndex - 1,event.paperBean);
                    Logger.d("========结束的维护试卷:" + JSON.toJSONString(qjPaper.get(event.questionIndex - 1)));
                    QuestionFragment fragment = new QuestionFragment();
                    Bundle bundle = new Bundle();
                    bundle.putInt("modelType",paperType);
                    bundle.putInt("prewviewFlag",prewviewFlag);
                    bundle.putSerializable("question", QuestionUtils.question(event.questionIndex - 1,qjPaper));
                    bundle.putInt("questionIndex",event.questionIndex);//当前试题
                    bundle.putInt("questionNumber",QuestionUtils.questionNumber(event.questionIndex - 1,qjPaper));//当前试题题号
                    bundle.putInt("questinAllCount",questionAllCount);
                    fragment.setArguments(bundle);
                    // The rebuilt fragment carries arguments taken from the updated question.
                    menuFragments.set(event.questionIndex - 1,fragment);
                    break;
            }
        }
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistered so the bus does not keep delivering events to a destroyed activity.
        boolean bRegistered = EventBus.getDefault().isRegistered(this);
        if (bRegistered)
            EventBus.getDefault().unregister(this);
    }
    /**
     * message is the dialog text, score the integer score as text, record the JSON answer record;
     * confirming uploads as type 2.
     */
    public void showMessage(Context context, String message,String score,String record){
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle("提示")
                .setMessage(message)
                .setCancelable(false)
                .setNegativeButton("取消", (dialog, id) -> {})
                .setPositiveButton("确定", (dialog, id) ->
                    savePaper(trainingId, date, userid, 2, record, score, Config.INSTANCE.getToken())
                );
        AlertDialog alert = builder.create();
        // Not cancelable on either the builder or the dialog, so back and outside taps do not
        // dismiss it; a button must be chosen.
        alert.setCancelable(false);
        alert.show();
    }
    public void showBackMessage(Context context, String message){
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle("提示")
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton("确定", (dialog, id) -> {
                    MRWKAnwerActivity.this.finish();
                })
                .setNegativeButton("取消", (dialog, id) -> {

                });
        AlertDialog alert = builder.create();
        alert.setCancelable(false);
        alert.show();
    }
    @Override
    protected void onPause() {
        super.onPause();
        // titleName doubles as the analytics page name, matching the onPageStart call in onResume.
        MobclickAgent.onPageEnd(titleName);
        MobclickAgent.onPause(this);
    }
    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(titleName);
        MobclickAgent.onResume(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is always consumed and routed through the same confirmation as the back button;
        // other keys go to the default handling.
        boolean ret = true;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            backTip();
        } else {
            ret = super.onKeyDown(keyCode, event);
        }
        return ret;
    }


    /*
    * score:分数
    * record:作答记录
    * */
    private void savePaper(String trainingId,String date, String userId, int paperFlag, String record, String score, String token) {
        UserMethods.record(new MyObserver<>(this, new ObserverOnNextListener<JSONObject>() {
            @Override
            public void onError(int code, @NotNull Throwable throwable) {
                ToastUtils.normal(getString(R.string.host_unknown));
            }

            @Override
            public void onNext(JSONObject result) {
                try {
                    // state 0 means success; a missing state unboxes null and falls into the catch
                    // below.
                    int state = result.getInteger("state");
                    String msg = result.getString("msg");
                    if (state == 0) {
                        if (MRWKAnwerActivity.this.paperFlag == 0) {
                            ToastUtils.normal("上传学习记录成功");
                            MRWKAnwerActivity.this.finish();
                        } else {
                            // Sticky, so a subscriber that registers later still receives that
                            // this test was finished.
                            EventBus.getDefault().postSticky(new AppEvent(EventBusFlag.MRWK_EXAM_FINSH, MRWKAnwerActivity.this.paperFlag));
                            Intent intent = new Intent(MRWKAnwerActivity.this, MRWKExamResultActivity.class);
                            // Sent as Serializable under "paper", where the result screen reads it
                            // back; score is the integer text shown in the dialog.
                            intent.putExtra("paper", (Serializable) qjPaper);
                            intent.putExtra("score", score);
                            MRWKAnwerActivity.this.startActivity(intent);
                        }
                    } else {
                        ToastUtils.error("上传学习记录失败，尝试重新做答");
                    }
                } catch (Exception e) {
                    ToastUtils.error("上传学习记录失败，尝试重新做答");
                }
            }
        }, true, "正在上传学习记录..."),trainingId,date ,userId, paperFlag, record, score, token);
    }
}
