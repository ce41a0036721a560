/*
 * A single two-option question is handed to QuestionFragment through its arguments, and the
 * fragment is hosted in a bare FragmentActivity. The test polls the page until the question text
 * shows, then answers by calling the page's chooseOption. That answer comes back as a sticky
 * QuestionEvent on the default EventBus. The event's paper bean is then fed to the page's
 * getAnswers, which groups it into JSON. The sticky event is the shared state, so it is cleared
 * before the answer and removed once it has been read.
 */
package com.milevex.question.fragment;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.webkit.WebView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.milevex.R;
import com.milevex.TestUtil;
import com.milevex.question.bean.QJPaper;
import com.milevex.question.bean.QuestionEvent;
import com.milevex.question.util.QuestionUtils;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The question page (question/answer.html) in QuestionFragment: an answer goes to the app and back. */
@RunWith(RobolectricTestRunner.class)
public class QuestionFragmentTest {

    @Test
    public void answerReachesTheInterfaceAndComesBackThroughGetAnswers() {
        // id 7 and option key "B" are the values chooseOption is called with below, so the page
        // can match the choice to this question.
        QJPaper.PaperBean question = new QJPaper.PaperBean();
        question.id = 7;
        question.tg = "成人高血压的诊断标准是？";
        question.os = new ArrayList<>();
        for (String k : new String[]{"A", "B"}) {
            QJPaper.PaperBean.OsBean option = new QJPaper.PaperBean.OsBean();
            option.k = k;
            option.v = k.equals("A") ? "≥120/80 mmHg" : "≥140/90 mmHg";
            question.os.add(option);
        }
        // questionIndex 4 is the value the answer event must carry back, which the test checks
        // after reading the event.
        Bundle args = new Bundle();
        args.putInt("modelType", 0);
        args.putSerializable("question", question);
        args.putInt("questionIndex", 4);
        args.putInt("questionNumber", 5);
        args.putInt("questinAllCount", 10);
        QuestionFragment fragment = new QuestionFragment();
        fragment.setArguments(args);
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        WebView page = fragment.getView().findViewById(R.id.webview__question_content);
        // Clears any sticky QuestionEvent left by earlier code, so the wait below ends only on the
        // event this answer posts.
        EventBus.getDefault().removeStickyEvent(QuestionEvent.class);

        // A one-element array lets the callback lambda store the value; it stays null until
        // evaluateJavascript's callback has run.
        String[] shown = new String[1];
        // Re-evaluates on each poll, because the page fills the content element only after its
        // scripts have run.
        TestUtil.idleUntil(() -> {
            page.evaluateJavascript("document.getElementById('content').innerHTML", value -> shown[0] = value);
            return shown[0] != null && shown[0].contains(question.tg);
        });
        // The page must show option B's text, not just the question title.
        assertTrue(shown[0].contains("≥140/90 mmHg"));
        // Calls the page's own handler as a tap would: '7' is question.id and 'B' is the second
        // option's key.
        page.evaluateJavascript("chooseOption('7','B')", null);
        TestUtil.idleUntil(() -> EventBus.getDefault().getStickyEvent(QuestionEvent.class) != null);
        // removeStickyEvent both returns the event and clears it, so no later test sees it.
        QuestionEvent answer = EventBus.getDefault().removeStickyEvent(QuestionEvent.class);
        assertEquals(QuestionUtils.FLAG_QUESTION_INDEX, answer.flag);
        assertEquals(4, answer.questionIndex);
        assertEquals("B", answer.paperBean.ua);

        String[] answers = new String[1];
        // The answered bean goes in as a one-element JSON array; the page's result comes back as a
        // JSON string, which is parsed below.
        page.evaluateJavascript("getAnswers(" + JSON.toJSONString(Collections.singletonList(answer.paperBean)) + ")",
                value -> answers[0] = value);
        TestUtil.idleUntil(() -> answers[0] != null);
        // The first group holds the single question; its txn names the question type and qs lists
        // the answered questions with their ua.
        JSONObject single = JSON.parseArray(answers[0]).getJSONObject(0);
        assertEquals("单选题", single.getString("txn"));
        assertEquals("B", single.getJSONArray("qs").getJSONObject(0).getString("ua"));
    }
}
