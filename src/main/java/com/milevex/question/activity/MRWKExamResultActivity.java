/*
 * Shows the result of a submitted test: a grid built from the answered paper, plus counts and a
 * score handed over by the answer screen. The counts are recomputed here with the same rule as at
 * submission: an answer that is non-empty after trimming is answered, and right when it equals the
 * correct answer exactly. The "完成" button closes both this screen and the answer screen, if the
 * application still finds one.
 */
package com.milevex.question.activity;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.milevex.R;
import com.milevex.adapter.MRWKExamResultAdapter;
import com.milevex.api.AppApplication;
import com.milevex.mvp.BasePersenter;
import com.milevex.question.bean.QJPaper;
import com.milevex.ui.BaseActivity;

import java.util.List;

public class MRWKExamResultActivity extends BaseActivity{

    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.tv_mrwk_result_zts)
    TextView tv_mrwk_result_zts;
    @BindView(R.id.tv_mrwk_result_dds)
    TextView tv_mrwk_result_dds;
    @BindView(R.id.tv_mrwk_result_fs)
    TextView tv_mrwk_result_fs;
    private List<QJPaper.PaperBean> list;
    private String score;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        list = (List<QJPaper.PaperBean>) getIntent().getExtras().getSerializable("paper");
        score = getIntent().getExtras().getString("score");
        super.onCreate(savedInstanceState);

        MRWKExamResultAdapter mAdapter;
        mAdapter = new MRWKExamResultAdapter(R.layout.layout_mrwk_result_item, list);
        // At most five columns; a shorter paper uses one column per question, e.g. 3 questions
        // give 3 columns.
        GridLayoutManager manager = new GridLayoutManager(this, list.size() > 5 ? 5 : list.size());
        mRecyclerView.setLayoutManager(manager);
        mRecyclerView.setAdapter(mAdapter);
        int rightCount = 0;//正确题的数量
        int wrong = 0;//答错题目数量
        int selectQuestion = 0;//已答题数量
        for (QJPaper.PaperBean bean:list){
            if(!TextUtils.isEmpty(bean.ua) && bean.ua.trim().length() > 0){
                selectQuestion++;
                if(bean.ca.equals(bean.ua)){
                    rightCount++;
                }else{
                    wrong++;
                }
            }
        }
        // Shown as answered over total, where the total is the size of the passed list, e.g.
        // "12/20".
        tv_mrwk_result_zts.setText(selectQuestion + "/" + list.size());
        // Shown as right and wrong, e.g. "13 | 2".
        tv_mrwk_result_dds.setText(rightCount + " | " + wrong);
        // Displays the integer score text passed in, rather than recomputing it.
        tv_mrwk_result_fs.setText(score);
    }

    @Override
    protected BasePersenter createPresent() {
        // No presenter is created for this screen.
        return null;
    }

    @Override
    public void clickLeftButton() {
        finish();
    }

    @Override
    public View getContentView() {
        // Reuses the base layout's save button as the "完成" button.
        setTitle("答题结果");
        setBtSaveUser(0);
        bt_save_user.setText("完成");
        bt_save_user.setOnClickListener(view -> {
            // Finishes the answer screen too, so going back does not return to a paper that has
            // already been submitted.
            MRWKAnwerActivity anwerActivity = (MRWKAnwerActivity) AppApplication.findActivity(MRWKAnwerActivity.class);
            if(anwerActivity != null){
                anwerActivity.finish();
            }
            MRWKExamResultActivity.this.finish();
        });
        View childContent = View.inflate(this, R.layout.activity_mrwk_result, null);
        return childContent;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
