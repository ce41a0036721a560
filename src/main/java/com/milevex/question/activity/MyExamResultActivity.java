/*
 * Shows an exam's score summary from an int array through MyAnwerAdapter, with a close row as the
 * list footer. The type extra names the exam screen that opened this one: 1, 2 or 3. Closing
 * finishes that screen, looked up through AppApplication.findActivity, and then this one. The back
 * key is swallowed and the left button hidden, so the footer is the way out.
 */
package com.milevex.question.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.KeyEvent;
import android.view.View;

import butterknife.BindView;

import com.milevex.R;
import com.milevex.api.AppApplication;
import com.milevex.mvp.BasePersenter;
import com.milevex.question.activity.mock.MockAnwerActivity;
import com.milevex.question.adapter.MyAnwerAdapter;
import com.milevex.ui.BaseActivity;
import com.milevex.view.ListViewDecoration;
import com.umeng.analytics.MobclickAgent;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

public class MyExamResultActivity extends BaseActivity {
    @BindView(R.id.list)
    SwipeMenuRecyclerView list;
    MyAnwerAdapter mWrapper;
    /**
     * Built by MyAnwerActivity.save() as answered, unanswered, right, wrong and percent.
     */
    int[] result;
    int type ;
    public static void start(Context context, int[] result,int type) {
        Intent intent = new Intent(context, MyExamResultActivity.class);
        intent.putExtra("result", result);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        result = getIntent().getIntArrayExtra("result");
        // Defaults to 0, which matches no branch in the footer, so only this screen closes.
        type = getIntent().getIntExtra("type", 0);
        super.onCreate(savedInstanceState);


        list.addItemDecoration(new ListViewDecoration());
        list.setLayoutManager(new LinearLayoutManager(this));

        View footerView = getLayoutInflater().inflate(R.layout.layout_question_myanwer_result_footer, list, false);
        footerView.findViewById(R.id.rl_close_myanswer_result).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(type==1){
                    // findActivity may return null when that exam screen is already gone, hence
                    // the null check before finish.
                    MyAnwerActivity ac = (MyAnwerActivity) AppApplication.findActivity(MyAnwerActivity.class);
                    if (ac != null) {
                        ac.finish();
                    }
                }else if(type==2){
                    MockAnwerActivity ac = (MockAnwerActivity) AppApplication.findActivity(MockAnwerActivity.class);
                    if (ac != null) {
                        ac.finish();
                    }
                }else if(type==3){
                    MRWKAnwerActivity ac = (MRWKAnwerActivity) AppApplication.findActivity(MRWKAnwerActivity.class);
                    if (ac != null) {
                        ac.finish();
                    }
                }
                // Runs after any matching exam screen is finished, so both close together.
                finish();
            }
        });

        list.addFooterView(footerView);

        // The adapter receives the raw result array and lays out the rows from it.
        mWrapper = new MyAnwerAdapter(this, result);
        list.setAdapter(mWrapper);


    }

    @Override
    public boolean onKeyDown(final int keyCode, final KeyEvent event) {
        // 4 is the back key code. Returning true consumes it, so back does nothing on this screen.
        if (keyCode == 4) {
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    protected BasePersenter createPresent() {
        // No presenter is used here.
        return null;
    }

    @Override
    public void clickLeftButton() {
        finish();
    }

    @Override
    public View getContentView() {
        // Besides supplying the layout, this sets the title and hides the left button.
        View childContent = View.inflate(this, R.layout.activity_question_result, null);
        setTitle("结果");
        btn_left.setVisibility(View.GONE);
        return childContent;
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }
}
