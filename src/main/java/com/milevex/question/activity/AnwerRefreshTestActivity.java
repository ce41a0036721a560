package com.milevex.question.activity;

import android.content.Context;
import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.milevex.mvp.BasePersenter;
import com.milevex.question.bean.DTKBean;
import com.milevex.question.bean.QuestionEvent;
import com.milevex.ui.BaseActivity;

import org.greenrobot.eventbus.EventBus;

/**
 * @descr 继续答题：试卷上次答到第 maxid 题，点击后回到该题（同答题卡的跳转事件 10002）
 */
public class AnwerRefreshTestActivity extends BaseActivity {

    public static void start(Context context, int maxid) {
        Intent intent = new Intent(context, AnwerRefreshTestActivity.class);
        intent.putExtra("maxid", maxid);
        context.startActivity(intent);
    }

    @Override
    public View getContentView() {
        setTitle("继续答题");
        final int maxid = getIntent().getIntExtra("maxid", 0);
        TextView tv_continue = new TextView(this);
        tv_continue.setGravity(Gravity.CENTER);
        tv_continue.setPadding(0, 80, 0, 80);
        tv_continue.setText("上次答到第" + (maxid + 1) + "题，点击继续答题");
        tv_continue.setOnClickListener(v -> {
            DTKBean.QsBean qsBean = new DTKBean.QsBean();
            qsBean.questionIndex = maxid;
            EventBus.getDefault().postSticky(new QuestionEvent(10002, qsBean));
            finish();
        });
        return tv_continue;
    }

    @Override
    protected BasePersenter createPresent() {
        return null;
    }

    @Override
    public void clickLeftButton() {
        finish();
    }
}
