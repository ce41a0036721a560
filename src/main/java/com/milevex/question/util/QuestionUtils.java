/*
 * Exam-paper helpers. They count and locate items in the section-based Paper model, number and
 * simplify the flat QJPaper list, and run bundled JavaScript through Rhino. In simplifyPaper, tx
 * values of 7 or more mark composite items whose sub-questions nest inside them, and
 * simplifyPaperJs holds a JavaScript twin of that method. runScript picks one of four embedded
 * scripts by type, evaluates it in a fresh Rhino scope and calls its entry function; each embedded
 * function returns a JSON string. QuestionFragment uses the two page URLs and FLAG_QUESTION_INDEX.
 */
package com.milevex.question.util;

import android.content.Context;
import android.widget.TextView;

import com.milevex.bean.QuestionBankAPaper;
import com.milevex.question.bean.ExercisePaper;
import com.milevex.question.bean.Paper;
import com.milevex.question.bean.QJPaper;
import com.milevex.question.bean.Question;

import java.util.ArrayList;
import java.util.List;

import org.mozilla.javascript.Function;
import org.mozilla.javascript.Scriptable;
import org.mozilla.javascript.ScriptableObject;

public class QuestionUtils {

    public static final int FLAG_MOCK_EXAM_SBLL = 10014;
    public static final int FLAG_MOCK_EXAM_ZSD = 10015;
    public static final int FLAG_MOCK_EXAM_PAPER = 10016;
    public static final int FLAG_MOCK_EXAM_CLOSE = 10017;
    public static final int FLAG_MOCK_EXAM_WYZJ = 10018;
    public static final int FLAG_MY_QUESTIONBANK_SUCCESS = 10018;
    public static final int FLAG_TRAIN_EXERCISE_LIST = 10007;
    public static final int FLAG_MY_EXERCISE_LIST = 10008;
    public static final int FLAG_QUESTION_TRAIN_EXAM_SEARCH_NAME = 10009;

    public static final int FLAG_MYEXAM_LIST = 10005;
    public static final int FLAG_QUESTION_TZ_H5 = 10013;
    public static final int FLAG_TRAIN_LIST = 10004;
    public static final int FLAG_QUESTION_MY_EXAM_SEARCH_NAME = 10010;
    public static final int FLAG_QUESTION_TRAIN_EXERCISE_SEARCH_NAME = 10011;
    public static final int FLAG_QUESTION_MY_EXERCISE_SEARCH_NAME = 10012;
    /**
     * 手动提交试卷
     */
    public static final int FLAG_QUESTION_HAND_SUBMIT_PAPER = 10003;
    public static final int FLAG_QUESTION_EXERCISE_HAND_SUBMIT_PAPER = 10006;

    public static final int FLAG_QUESTION_DTK_INDEX = 10002;

    public static final int FLAG_QUESTION_INDEX = 10001;


    public static final String QUESTION_H5_URL = "file:///android_asset/question/answer.html";

    /**
     * Page loaded when a preview flag of 0 to 3 is given.
     */
    public static final String PREVIEW_QUESTION_H5_URL = "file:///android_asset/question/viewPaper.html";


    /**
     * Multiplies by scaledDensity, which includes the user's font scale; e.g. 14sp at
     * scaledDensity 3.0 gives 42px.
     */
    public static float sp2px(Context context, float spValue) {
        final float scale = context.getResources().getDisplayMetrics().scaledDensity;
        return spValue * scale;
    }

    /**
     * getPaper(modelType, json): mode 2 maps a raw list (qid, stem, ans, opts) to question objects
     * with empty ua and jx. Other modes take data (mode 0) or data.ts. In mode 1, when meta.tco is
     * 1, questions are shuffled within each section, or within each item for tx 8. Sections are
     * then flattened in tx order 0, 7, 8, 1 to 6, and p, span, b, div and br tags are stripped. It
     * returns the paper with questionAllCount (sub-questions counted singly) and questionCount
     * (top-level items).
     */
    static String getPaperjs = "function getPaper(modelType,j){var json=JSON.parse(j);if(modelType==2){return JSON.stringify(convertQuestion(json))}else{var tempPaper=modelType==0?json.data:json.data.ts;if(modelType==1){if(json.meta.tco==1){paperOutOfOrder(tempPaper)}}var paper=paperSort(tempPaper);var result=paperQuestionCount(paper);questinAllCount=result.questionAllCount;removeHtmlTagByPaper(paper);return JSON.stringify({paper:paper,questionAllCount:result.questionAllCount,questionCount:result.questionCount})}}function convertQuestion(json){var qs=json.data;var result=[];for(var i=0;i<qs.length;i++){var question={id:qs[i].qid,tx:0,tg:qs[i].stem,ca:qs[i].ans,ua:'',jx:'',os:[]};for(var j=0;j<qs[i].opts.length;j++){question.os.push({k:qs[i].opts[j].opt,v:qs[i].opts[j].ctnt})}removeHtmlTag(question);result.push(question)}return{paper:result,questionAllCount:result.length,questionCount:result.length}}function paperOutOfOrder(paper){for(var i=0;i<paper.length;i++){if(paper[i].tx==8){for(var j=0;j<paper[i].qs.length;j++){outOfOrder(paper[i].qs[j])}}else{if(paper[i].qs.length>1){outOfOrder(paper[i])}}}}function outOfOrder(tx){for(var j,x,i=tx.qs.length;i;j=parseInt(Math.random()*i),x=tx.qs[--i],tx.qs[i]=tx.qs[j],tx.qs[j]=x){}}function paperSort(paper){var newPaper=[];addQuestions(questionsByTx(paper,0),newPaper);addQuestions(questionsByTx(paper,7),newPaper);addQuestions(questionsByTx(paper,8),newPaper);addQuestions(questionsByTx(paper,1),newPaper);addQuestions(questionsByTx(paper,2),newPaper);addQuestions(questionsByTx(paper,3),newPaper);addQuestions(questionsByTx(paper,4),newPaper);addQuestions(questionsByTx(paper,5),newPaper);addQuestions(questionsByTx(paper,6),newPaper);return newPaper}function addQuestions(tx,paper){if(tx!=null){for(var i=0;i<tx.qs.length;i++){paper.push(tx.qs[i])}}}function questionsByTx(paper,tx){for(var i=0;i<paper.length;i++){if(paper[i].tx==tx){return paper[i]}}return null}function removeHtmlTagByPaper(paper){for(var i=0;i<paper.length;i++){this.removeHtmlTag(paper[i])}}function removeHtmlTag(question){var reg=new RegExp('</?p[^>|<]*>|</?span[^>|<]*>|</?b[^>|<]*>|</?div[^>|<]*>|<br />','gi');if(question.tg!=undefined){question.tg=question.tg.replace(reg,'')}if(question.jx!=undefined){question.jx=question.jx.replace(reg,'')}if(question.os!=undefined&&question.os.length>0){for(var i=0;i<question.os.length;i++){question.os[i].v=question.os[i].v.replace(reg,'')}}if(question.qs!=undefined&&question.qs.length>0){for(var i=0;i<question.qs.length;i++){this.removeHtmlTag(question.qs[i])}}}function paperQuestionCount(paper){var qsAllCount=0;for(var i=0;i<paper.length;i++){qsAllCount+=questionCount(paper[i])}return{questionAllCount:qsAllCount,questionCount:paper.length}}function questionCount(question){if(question.qs!=undefined&&question.qs.length>0){return question.qs.length}return 1};";
    /**
     * answerLocation(paper) returns {questionIndex}: the 0-based index of the last top-level item
     * with a non-empty answer, a composite (tx above 6) counting once any sub-question is
     * answered. E.g. answers at items 0 and 3 give 3; no answers give 0.
     */
    static String answerLocationJs = "function answerLocation(p){var paper=JSON.parse(p);var questionIndex=0;var answerQuestionIndex=0;for(var i=0;i<paper.length;i++){var question=paper[i];if(question.tx>6){if(question.qs.length>0){var subQuestions=question.qs;var isAnswer=false;for(var k=0;k<subQuestions.length;k++){var subQuestion=subQuestions[k];if(subQuestion.ua!=undefined&&subQuestion.ua!=null&&subQuestion.ua.length!=''){isAnswer=true}}}questionIndex++;if(isAnswer){answerQuestionIndex=questionIndex}}else{questionIndex++;if(question.ua!=undefined&&question.ua!=null&&question.ua.length!=''){answerQuestionIndex=questionIndex}}}return JSON.stringify({questionIndex:answerQuestionIndex==0?0:answerQuestionIndex-1})};";
    /**
     * getAnswers(paper) builds answer-sheet groups per tx in first-seen order, folding every tx
     * above 6 into group 0. Each entry holds ns (0 when absent), ua, a running number that counts
     * sub-questions one by one, and questionIndex, the top-level item it belongs to.
     */
    static String getAnswersJs = "function getAnswers(p){var paper=JSON.parse(p);var userAnswers=[];var number=0;for(var i=0;i<paper.length;i++){var question=paper[i];if(!existsAnswerTX(userAnswers,question.tx)){userAnswers.push(createTX(question.tx))}var tx=getAnswerTX(userAnswers,question.tx);if(question.tx<7){number+=1;tx.qs.push(answerModel(question,number,i))}else{for(var j=0;j<question.qs.length;j++){number+=1;tx.qs.push(answerModel(question.qs[j],number,i))}}}return JSON.stringify(userAnswers)}function answerModel(question,number,index){return{ns:question.ns==undefined?0:question.ns,ua:question.ua,number:number,questionIndex:index}}function createTX(tx){if(tx>6){tx=0}var txName='';switch(tx){case 0:txName='单选题';break;case 1:txName='多选题';break;case 2:txName='是非题';break;case 3:txName='填空题';break;case 4:txName='名词解释';break;case 5:txName='简答题';break;case 6:txName='论述题';break}return{tx:tx,txn:txName,qs:[]}}function existsAnswerTX(paper,tx){if(tx>6){tx=0}for(var i=0;i<paper.length;i++){if(paper[i].tx==tx){return true}}return false}function getAnswerTX(userAnswers,tx){if(tx>6){tx=0}for(var i=0;i<userAnswers.length;i++){if(userAnswers[i].tx==tx){return userAnswers[i]}}return null};";
    /**
     * simplifyPaper(paper): JavaScript counterpart of the Java simplifyPaper, keeping only id, tx
     * and ua.
     */
    static String simplifyPaperJs = "function simplifyPaper(p){var paper=JSON.parse(p);var newPaper=[];for(var i=0;i<paper.length;i++){var question=paper[i];if(!existsTX(newPaper,question.tx)){newPaper.push({tx:question.tx,qs:[]})}var tx=getTX(newPaper,question.tx);if(question.tx<7){simplifyQuestion(tx,question)}else{var newQuestion={id:question.id,tx:question.tx,qs:[]};for(var k=0;k<question.qs.length;k++){simplifyQuestion(newQuestion,question.qs[k])}tx.qs.push(newQuestion)}}return JSON.stringify(newPaper)}function existsTX(paper,tx){for(var i=0;i<paper.length;i++){if(paper[i].tx==tx){return true}}return false}function getTX(paper,tx){for(var i=0;i<paper.length;i++){if(paper[i].tx==tx){return paper[i]}}return null}function simplifyQuestion(qs,question){qs.qs.push({id:question.id,tx:question.tx,ua:question.ua==null?null:question.ua})};";
    public static ExercisePaper paper;

    public static void setText(TextView textView, Question.TsBean.QsBean subDataBean) {
    }

    /**
     * 返回 数组：总题数，总套数
     */
    public static int[] getPaperQuestionCount(Paper paper) {

        int questionAllCount = 0;   // 总题数
        int questionCount = 0;      // 总套数
        List<Paper.DataBean.TsBean> tss = paper.data.ts;

        for (Paper.DataBean.TsBean tss1 : tss) {
            if (tss1.qs == null || tss1.qs.size() <= 0) {
                continue;
            }
            List<Paper.DataBean.TsBean.QsBean> qs = tss1.qs;
            for (Paper.DataBean.TsBean.QsBean qs1 : qs) {
                // 为复合题时，计算复合里面的小题，单题则加1
                if (qs1.qs == null || qs1.qs.size() <= 0) {
                    questionAllCount++;
                    continue;
                }
                questionAllCount += qs1.qs.size();
            }
            questionCount += qs.size();
        }

        return new int[]{questionAllCount, questionCount};
    }

    /**
     * 根据总序号获取当前试卷index的tx
     */
    public static Paper.DataBean.TsBean.QsBean getPaperQuestionType(Paper paper, int index) {

        Paper.DataBean.TsBean.QsBean typeQs = null;
        int questionCount = 0;      // 总套数
        List<Paper.DataBean.TsBean> tss = paper.data.ts;

        for (Paper.DataBean.TsBean tss1 : tss) {
            if (tss1.qs == null || tss1.qs.size() <= 0) {
                continue;
            }
            List<Paper.DataBean.TsBean.QsBean> qs = tss1.qs;
            questionCount = questionCount + qs.size();
            if (index < questionCount) {
                int s = questionCount - qs.size();
                typeQs = qs.get(index - s);
                break;
            }
        }

        return typeQs;
    }

    /**
     * Returns the 1-based number of the first small question of the item at index, counting each
     * earlier tx 7 or 8 item by its sub-questions and any other as 1. E.g. [plain, tx 7 with 3
     * subs, plain] at index 2 gives 1 + 3 + 1 = 5. An out-of-range index returns 0.
     */
    public static int questionNumber(int index, List<QJPaper.PaperBean> paper) {
        int number = 0;
        for (int i = 0; i < paper.size(); i++) {
            if (i == index) {
                number++;
                return number;
            }
            if (paper.get(i).tx != 7 && paper.get(i).tx != 8) {
                number++;
            } else {
                number += paper.get(i).qs.size();
            }
        }
        return 0;
    }

    /**
     * Same as get for a valid index, but an out-of-range or negative index yields null instead of
     * throwing.
     */
    public static QJPaper.PaperBean question(int index, List<QJPaper.PaperBean> paper) {
        for (int i = 0; i < paper.size(); i++) {
            if (i == index) {
                return paper.get(i);
            }
        }
        return null;
    }

    /**
     * Groups the flat paper by tx in first-seen order. Items with tx below 7 become id/tx/ua
     * entries in their group; others become one entry whose nested list receives their
     * sub-questions, so their qs must be non-null. E.g. tx 0, 1, 0, 7 yields groups 0 (two
     * entries), 1 (one) and 7 (one composite).
     */
    public static List<QuestionBankAPaper> simplifyPaper(List<QJPaper.PaperBean> paper) {

        List<QuestionBankAPaper> newPaper = new ArrayList<>();
        for (int i = 0; i < paper.size(); i++) {
            QJPaper.PaperBean question = paper.get(i);
            if (!existsTX(newPaper, question.tx)) {
                List<QuestionBankAPaper.DateBean> qs1 = new ArrayList<>();
                newPaper.add(new QuestionBankAPaper(question.tx, qs1));
            }
            // Not null here, because the step above ensures a group with this tx exists.
            List<QuestionBankAPaper.DateBean> tx = getTX(newPaper, question.tx);
            if (question.tx < 7) {
                simplifyQuestion(tx, question);
            } else {
                List<QuestionBankAPaper.DateBean> newqs = new ArrayList<>();
                QuestionBankAPaper.DateBean newQuestion = new QuestionBankAPaper.DateBean(question.id, question.tx, newqs);
                // Added before it is filled; the loop below appends straight into newQuestion.qs.
                tx.add(newQuestion);
                // 复合题的小题归入该复合题
                for (int k = 0; k < question.qs.size(); k++) {
                    simplifyQuestion(newQuestion, question.qs.get(k));
                }
            }
        }
        return newPaper;
    }

    /**
     * Linear search; true once any group has this tx.
     */
    public static boolean existsTX(List<QuestionBankAPaper> paper, int tx) {
        for (int i = 0; i < paper.size(); i++) {
            if (paper.get(i).tx == tx) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns the qs field of the first group with this tx, so callers append into that group;
     * null when none matches.
     */
    public static List<QuestionBankAPaper.DateBean> getTX(List<QuestionBankAPaper> paper, int tx) {
        for (int i = 0; i < paper.size(); i++) {
            if (paper.get(i).tx == tx) {
                return paper.get(i).qs;
            }
        }
        return null;
    }

    /**
     * Appends a flat entry carrying only id, tx and ua.
     */
    public static void simplifyQuestion(List<QuestionBankAPaper.DateBean> qs, QJPaper.PaperBean question) {
        qs.add(new QuestionBankAPaper.DateBean(question.id, question.tx, question.ua == null ? null : question.ua));
    }

    /**
     * Appends a sub-question entry to a composite entry's own qs list, which must be non-null.
     */
    public static void simplifyQuestion(QuestionBankAPaper.DateBean qs, QJPaper.PaperBean.QsBean question) {
        qs.qs.add(new QuestionBankAPaper.DateBean(question.id, question.tx, question.ua == null ? null : question.ua));
    }

    /**
     * @param type 0:getPaperjs，1:answerLocationJs,2:getAnswersJs,3:simplifyPaperJs
     */
    public static String runScript(int type, Object activity, Object[] functionParams) {
        String jsData = "";
        String method = "";
        switch (type) {
            case 0:
                jsData = getPaperjs;
                method = "getPaper";
                break;
            case 1:
                method = "answerLocation";
                jsData = answerLocationJs;
                break;
            case 2:
                method = "getAnswers";
                jsData = getAnswersJs;
                break;
            case 3:
                method = "simplifyPaper";
                jsData = simplifyPaperJs;
                break;

        }
        org.mozilla.javascript.Context rhino = org.mozilla.javascript.Context.enter();
        // Interpreted mode: Rhino cannot generate JVM bytecode that Android can load.
        rhino.setOptimizationLevel(-1);
        try {
            Scriptable scope = rhino.initStandardObjects();
            // activity must be non-null; it and its class loader become script globals javaContext
            // and javaLoader.
            ScriptableObject.putProperty(scope, "javaContext", org.mozilla.javascript.Context.javaToJS(activity, scope));
            ScriptableObject.putProperty(scope, "javaLoader", org.mozilla.javascript.Context.javaToJS(activity.getClass().getClassLoader(), scope));
            // Evaluation defines the script's functions in scope; the class name only labels the
            // source in error messages.
            rhino.evaluateString(scope, jsData, activity.getClass().getName(), 1, null);
            Function function = (Function) scope.get(method, scope);
            // functionParams map positionally to the function's parameters, e.g. {modelType, json}
            // for getPaper.
            Object result = function.call(rhino, scope, scope, functionParams);
            return result.toString();
        } finally {
            //Exit from the context.
            org.mozilla.javascript.Context.exit();
        }
    }
}
