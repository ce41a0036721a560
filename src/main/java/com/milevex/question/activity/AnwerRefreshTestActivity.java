package com.milevex.question.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.milevex.question.bean.DTKBean;
import com.milevex.question.bean.QuestionEvent;

import org.greenrobot.eventbus.EventBus;

/**
 * Started by AnwerActivity when the paper it opens was answered up to question maxid (0-based,
 * above 0): takes the paper there, as a tap on that question in the answer card does (event
 * 10002), and closes at once.
 */
public class AnwerRefreshTestActivity extends Activity {

    public static void start(Context context, int maxid) {
        Intent intent = new Intent(context, AnwerRefreshTestActivity.class);
        intent.putExtra("maxid", maxid);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DTKBean.QsBean qsBean = new DTKBean.QsBean();
        qsBean.questionIndex = getIntent().getIntExtra("maxid", 0);
        EventBus.getDefault().post(new QuestionEvent(10002, qsBean));
        finish();
    }
}
