/*
 * Shows credit totals and per-group credits from the credits list that ARouter injection fills
 * from the credits extra. getContentView builds one summary line from each group's name and score,
 * then hands the same list to QueryCreditAdapter for the detail rows.
 */
package com.milevex.ui;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.milevex.R;
import com.milevex.adapter.QueryCreditAdapter;
import com.milevex.bean.QueryCreditsBean;
import com.milevex.mvp.BasePersenter;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.List;

/**
 * 学分查询: the credits fragment/LearnFragment hands over ("credits": I类, II类 and other, each
 * with its total and its credits).
 */
@Route(path = "/app/learn/activity_xfcx")
public class QueryCreditsActivity extends BaseActivity {

    @Autowired
    List<QueryCreditsBean> credits;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("学分查询");
    }

    @Override
    protected BasePersenter createPresent() {
        return null;
    }

    @Override
    public void clickLeftButton() {
        finish();
    }

    @Override
    public View getContentView() {
        View childContent = View.inflate(this, R.layout.activity_query_credits, null);
        // "#.#" keeps at most one decimal and drops a trailing zero: 12.0 prints "12" and 12.56
        // prints "12.6".
        NumberFormat nf = new DecimalFormat("#.#");
        StringBuilder totals = new StringBuilder();
        for (QueryCreditsBean group : credits) {
            // Example: groups I类 with 10 and II类 with 5.5 give "I类：10分  II类：5.5分  ". The trim
            // below removes the trailing spaces.
            totals.append(group.getName()).append("：").append(nf.format(group.getScore())).append("分  ");
        }
        ((TextView) childContent.findViewById(R.id.tv_query_credits_total)).setText(totals.toString().trim());
        RecyclerView recyclerView = childContent.findViewById(R.id.rv_query_credits);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(new QueryCreditAdapter(this, credits));
        return childContent;
    }
}
