/*
 * Shows one exam question in a WebView by loading a bundled H5 page and, once the page finishes
 * loading, calling its showQuestion script function with the question serialized as JSON plus its
 * position numbers. The fragment arguments choose the mode. A prewviewFlag of 0 to 3 picks the
 * preview page and replaces modelType; any other value picks the answer page and also passes
 * questionIndex. When the page reports an answer through the injected interface, the parsed
 * question replaces the shared question field and is posted as a sticky EventBus event. In mode 3
 * the page is then asked to show the correct answer.
 */
package com.milevex.question.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ConsoleMessage;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.milevex.R;
import com.milevex.question.bean.QJPaper;
import com.milevex.question.bean.QuestionEvent;
import com.milevex.question.util.QuestionUtils;
import com.yanzhenjie.nohttp.Logger;

import org.greenrobot.eventbus.EventBus;

public class QuestionFragment extends Fragment {

    private int modelType = 0;
    /**
     * The default of -1, also used when the argument is absent, means a normal exam; only 0 to 3
     * switch to preview.
     */
    private int prewviewFlag = -1;
    private int questionNumber = 0;
    private int questinAllCount = 0;
    /**
     * Sent to the page only in normal mode. getInt returns 0 for a missing key, so this -1 is
     * always overwritten in onCreate.
     */
    private int questionIndex = -1;

    private ProgressBar webview_pb;
    private WebView webView;
    /**
     * Replaced by the copy parsed in each answer callback, so later showQuestion and showAnswer
     * calls use the latest answered state.
     */
    private QJPaper.PaperBean question;
    private String webviewURL;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments() must be non-null, so the fragment has to be created with an arguments
        // Bundle carrying these keys.
        modelType = getArguments().getInt("modelType");
        prewviewFlag = getArguments().getInt("prewviewFlag", -1);
        question = (QJPaper.PaperBean) getArguments().getSerializable("question");
        questionIndex = getArguments().getInt("questionIndex");
        // 第几题
        questionNumber = getArguments().getInt("questionNumber");
        // 总题数
        questinAllCount = getArguments().getInt("questinAllCount");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.layout_question_anwer_item_web, container, false);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {

        webView = (WebView) view.findViewById(R.id.webview__question_content);
        webview_pb = (ProgressBar) view.findViewById(R.id.webview_pb);
        webview_pb.setMax(100);

        // 取消webview长按事件
        webView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                // Returning true consumes the event, so the WebView's default long-press handling
                // never runs.
                return true;
            }
        });
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {

        super.onActivityCreated(savedInstanceState);

        if (prewviewFlag == 0 || prewviewFlag == 1 || prewviewFlag == 2 || prewviewFlag == 3) {
            // 预览题目
            webviewURL = QuestionUtils.PREVIEW_QUESTION_H5_URL;
            // In preview the flag itself becomes the mode passed to showQuestion and checked by
            // the answer callback.
            modelType = prewviewFlag;
        } else {
            // 普通考试
            webviewURL = QuestionUtils.QUESTION_H5_URL;
        }

        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        MJavascriptInterface inter = new MJavascriptInterface(getActivity());
        //与js交互
        webView.addJavascriptInterface(inter, "function");
        webView.loadUrl(webviewURL);

        webView.setWebChromeClient(new WebChromeClient() {

            @Override
            public void onProgressChanged(WebView view, int newProgress) {

                // newProgress runs from 0 to 100, matching the maximum set in onViewCreated; the
                // bar disappears once loading completes.
                webview_pb.setProgress(newProgress);
                if (newProgress == 100) {
                    webview_pb.setVisibility(View.GONE);
                }
                super.onProgressChanged(view, newProgress);
            }

            @Override
            public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {
                // Confirming at once and returning true means no dialog is shown and the page's
                // alert call returns immediately.
                result.confirm();
                return true;
            }

            //日志
            @Override
            public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
                Logger.d("=======[" + consoleMessage.messageLevel() + "] "
                        + consoleMessage.message() + "(" + consoleMessage.sourceId() + ":"
                        + consoleMessage.lineNumber() + ")");
                return super.onConsoleMessage(consoleMessage);
            }
        });

        webView.setWebViewClient(new WebViewClient() {

            @Override
            public void onPageFinished(WebView view, String url) {

                super.onPageFinished(view, url);
                // Queues the script call on the UI thread to run after this callback returns.
                webView.post(new Runnable() {
                    @Override
                    public void run() {
                        String js = "";
                        // Preview pages take four arguments, without questionIndex. For example,
                        // normal mode with modelType 0, index 2, number 5 and total 20 builds
                        // javascript:showQuestion(0,{...},2,5,20), with the question inlined as a
                        // JSON object literal.
                        if (prewviewFlag == 0 || prewviewFlag == 1 || prewviewFlag == 2 || prewviewFlag == 3) {
                            //调用js中的函数：showQuestion(modelType,question,questionNumber,questinAllCount)
                            js = "javascript:showQuestion(" + modelType + "," + JSON.toJSONString(question) + "," + questionNumber + "," + questinAllCount + ")";
                        } else {

                            //调用js中的函数：showQuestion(modelType, question, questionIndex, questionNumber, questinAllCount)
                            js = "javascript:showQuestion(" + modelType
                                    + "," + JSON.toJSONString(question)
                                    + "," + questionIndex
                                    + "," + questionNumber
                                    + "," + questinAllCount + ")";

                        }

                        Logger.d("======" + js);
                        webView.loadUrl(js);
                    }
                });

            }
        });
    }

    /**
     * 供H5页面调用的接口
     */
    private class MJavascriptInterface {

        private Context context;

        public MJavascriptInterface(Context context) {
            this.context = context;
        }

        /**
         * The page calls this with a JSON string holding a question object and a questionIndex.
         * WebView runs such methods off the UI thread, which is why the page is driven through
         * webView.post.
         */
        @JavascriptInterface
        public void answer(String msg) {
            Logger.d("=======H5点击回调：" + msg);
            JSONObject jsonObject = JSON.parseObject(msg);
            // Overwrites the fragment's question, so a later onPageFinished would also render this
            // answered copy.
            question = jsonObject.getObject("question", QJPaper.PaperBean.class);
            // Sticky posting keeps the last event, so subscribers that register later still
            // receive it.
            EventBus.getDefault().postSticky(new QuestionEvent(QuestionUtils.FLAG_QUESTION_INDEX,
                    question, jsonObject.getInteger("questionIndex")));

            // 模式为3时，显示正确答案
            if (modelType == 3) {
                // loadUrl has to run on the UI thread, hence the post; the id comes from the
                // question parsed just above.
                webView.post(new Runnable() {
                    @Override
                    public void run() {
                        //调用js中的函数：showAnswer()
                        String js = "javascript:showAnswer(" + question.id + ")";
                        Logger.d("=======" + js);
                        webView.loadUrl(js);
                    }
                });
            }
        }
    }
}
