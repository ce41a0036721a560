/*
 * Shows the knowledge-point categories passed in the intent extra "data" as a list where each tap
 * toggles that item's isCheck flag in place. Saving posts that same list as a sticky QuestionEvent
 * with code 10015 and closes the screen, so the receiver gets the flags as the user left them.
 * Closing with the left button posts nothing, although the flags have already been changed in the
 * shared list.
 */
package com.milevex.question.activity.questionbank;

import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.milevex.R;
import com.milevex.mvp.BasePersenter;
import com.milevex.question.bean.QuestionEvent;
import com.milevex.question.bean.QuestionExamFL;
import com.milevex.ui.BaseActivity;
import com.milevex.view.ListViewDecoration;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class QuestionExamTypeActivity extends BaseActivity {
    @BindView(R.id.rv)
    RecyclerView mRecyclerView;
    KnowledgePointAdapter mAdapter;// 知识点适配器
    /**
     * This list is both the adapter's data and the event payload, so changes made by the click
     * handler are what gets saved.
     */
    private List<QuestionExamFL.DataBean.QuestionCategoryVOListBean> mockExamFls;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The list is read before super.onCreate, and initV, which hands it to the adapter, runs
        // only after it.
        mockExamFls = (List<QuestionExamFL.DataBean.QuestionCategoryVOListBean>) getIntent().getSerializableExtra("data");
        super.onCreate(savedInstanceState);
        initV();
    }

    private void initV() {
        // 设置管理器
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // 设置Item增加、移除动画
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        // 设置分隔线
        mRecyclerView.addItemDecoration(new ListViewDecoration());
        // 加载数据
        mAdapter = new KnowledgePointAdapter(R.layout.layout_item_knowledge_view, mockExamFls);

        // A null isCheck counts as unchecked, so the first tap sets true and the next sets false;
        // notifyDataSetChanged then rebinds every row, not just the tapped one.
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            if (mockExamFls.get(position).isCheck != null && mockExamFls.get(position).isCheck) {
                mockExamFls.get(position).isCheck = false;
            } else {
                mockExamFls.get(position).isCheck = true;
            }
            mAdapter.notifyDataSetChanged();
        });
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
        setTitle("选择知识点");
        setBtSaveUser(View.VISIBLE);
        bt_save_user.setText("保存");
        // Posting sticky keeps the event available to a subscriber that registers after this
        // screen has finished.
        bt_save_user.setOnClickListener(v -> {
            EventBus.getDefault().postSticky(new QuestionEvent(10015, mockExamFls));
            finish();
        });
        View childContent = View.inflate(this, R.layout.activity_question_exam_fl, null);
        return childContent;
    }
}
