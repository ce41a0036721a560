/*
 * Lists the trainings passed in the mrwkTrainings extra as JSON text. A tap opens the daily-lesson
 * route for that training, passing its id as traningId.
 */
package com.milevex.ui;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSON;
import com.milevex.R;
import com.milevex.adapter.MRWKTraningAdapter;
import com.milevex.bean.MRWKTraining;
import com.milevex.mvp.BasePersenter;

import java.util.List;

/**
 * 每日微课培训班: the trainings with a daily micro-course (mrwkTrainings, as withObject sends it);
 * the chosen one opens its lesson of the day.
 */
@Route(path = "/app/learn/activity_mrwk_training")
public class MRWKTrainingActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This same list feeds the adapter and the click lookup, so an adapter position indexes it
        // directly.
        List<MRWKTraining.DataBean> trainings = JSON.parseArray(getIntent().getStringExtra("mrwkTrainings"), MRWKTraining.DataBean.class);
        RecyclerView mRecyclerView = findViewById(R.id.rv_list);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Each row uses the lv_pxb_item layout; glideRequest is handed to the adapter for its
        // image loading.
        MRWKTraningAdapter mAdapter = new MRWKTraningAdapter(R.layout.lv_pxb_item, trainings, glideRequest);
        // The position is valid in trainings because the adapter shows that list unchanged.
        mAdapter.setOnItemClickListener((adapter, view, position) ->
                ARouter.getInstance().build("/app/learn/activity_mrwk")
                        .withInt("traningId", trainings.get(position).getId())
                        .navigation(this));
        mRecyclerView.setAdapter(mAdapter);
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
        setTitle("每日微课");
        return View.inflate(this, R.layout.activity_mrwk_training, null);
    }
}
