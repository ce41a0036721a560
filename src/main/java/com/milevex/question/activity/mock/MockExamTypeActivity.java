/*
 * Lists knowledge-point categories from the "data" extra, and the flag extra sets both the list
 * shape and how it is used. With flag 1, only top-level entries (null parentId) are shown,
 * unchecked. Tapping one stores a checked copy in the list, closes the screen and posts sticky
 * event 10014 with the whole list. With flag 2, each top-level entry is followed by its matching
 * children, and a Save button closes the screen and posts sticky event 10018. Any other flag
 * leaves the list empty.
 */
package com.milevex.question.activity.mock;

import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import butterknife.BindView;

import com.milevex.R;
import com.milevex.mvp.BasePersenter;
import com.milevex.question.adapter.MockTypeAdapter;
import com.milevex.question.bean.MockExamFL;
import com.milevex.question.bean.QuestionEvent;
import com.milevex.ui.BaseActivity;
import com.milevex.view.ListViewDecoration;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class MockExamTypeActivity extends BaseActivity {
    MockTypeAdapter mAdapter;
    /**
     * The list the adapter displays, rebuilt from mockExamFls in initData.
     */
    private List<MockExamFL.DataBean> mockExamFlsNew = new ArrayList<>();
    private List<MockExamFL.DataBean> mockExamFls;
    @BindView(R.id.recycler_view_fl)
    SwipeMenuRecyclerView recycler_view_fl;

    private int flag;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Extras are read before super.onCreate, so flag is already set whenever getContentView
        // runs. A missing "data" extra leaves the list empty.
        mockExamFls = (List<MockExamFL.DataBean>) getIntent().getSerializableExtra("data");
        flag = getIntent().getIntExtra("flag", 0);
        super.onCreate(savedInstanceState);

        initData();
        initV();
    }

    private void initV() {
        recycler_view_fl.setLayoutManager(new LinearLayoutManager(this));
        recycler_view_fl.setItemAnimator(new DefaultItemAnimator());
        recycler_view_fl.addItemDecoration(new ListViewDecoration());
        // The adapter keeps a reference to mockExamFlsNew, which initData has already filled by
        // this point.
        mAdapter = new MockTypeAdapter(this, mockExamFlsNew, flag);
        mAdapter.setOnClickListener(new MockTypeAdapter.OnTopicClickListener() {
            @Override
            public void onClick(MockTypeAdapter.TopicViewHolder holder, int position) {
                // Taps do nothing unless flag is 1.
                if (flag == 1) {
                    // A new bean replaces the tapped entry. Only parentId, id and name are copied,
                    // and isCheck is set to true.
                    MockExamFL.DataBean dataBean = new MockExamFL.DataBean();
                    dataBean.isCheck = true;
                    dataBean.parentId = mockExamFlsNew.get(position).parentId;
                    dataBean.id = mockExamFlsNew.get(position).id;
                    dataBean.name = mockExamFlsNew.get(position).name;
                    mockExamFlsNew.set(position, dataBean);
                    mAdapter.notifyDataSetChanged();
                    // The screen finishes before the post; because the event is sticky, a receiver
                    // that registers later still gets it.
                    finish();
                    //点击返回
                    EventBus.getDefault().postSticky(new QuestionEvent(10014, mockExamFlsNew));
                }
            }
        });
        recycler_view_fl.setAdapter(mAdapter);
    }

    private void initData() {
        mockExamFlsNew.clear();
        if (mockExamFls != null && mockExamFls.size() > 0) {
            if (flag == 1) {
                for (MockExamFL.DataBean mdb : mockExamFls) {
                    // isCheck is reset on the same objects that came in through the intent.
                    if (mdb.parentId == null) {
                        mdb.isCheck = false;
                        mockExamFlsNew.add(mdb);
                    }
                }
            } else if (flag == 2) {
                for (MockExamFL.DataBean mdb : mockExamFls) {
                    if (mdb.parentId == null) {
                        mockExamFlsNew.add(mdb);
                        // Each top-level entry is followed by the entries whose parentId passes
                        // the == test against its id. For [A, B, c] with c under B, the result is
                        // [A, B, c]. A child of a non-top-level entry never appears.
                        for (MockExamFL.DataBean mdbs : mockExamFls) {
                            if (mdbs.parentId != null && mdbs.parentId == mdb.id) {
                                mockExamFlsNew.add(mdbs);
                            }
                        }
                    }
                }
            }
        }
    }

    @Override
    protected BasePersenter createPresent() {
        // This screen uses no presenter.
        return null;
    }

    @Override
    public void clickLeftButton() {
        finish();
    }

    @Override
    public View getContentView() {
        setTitle("选择知识点");
        // The Save button exists only in flag-2 mode. It posts 10018 with the whole list after
        // finishing.
        if (flag == 2) {
            setBtSaveUser(View.VISIBLE);
            bt_save_user.setText("保存");
            bt_save_user.setOnClickListener(v -> {
                finish();
                //点击返回
                EventBus.getDefault().postSticky(new QuestionEvent(10018, mockExamFlsNew));
            });
        }
        // The inflated layout is handed back to BaseActivity as the page body.
        View childContent = View.inflate(this, R.layout.activity_mock_exam_fl, null);
        return childContent;
    }
}
