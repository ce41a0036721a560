/*
 * Hosts two tabs, the answer card and exam information, in one FrameLayout. A RadioGroup drives a
 * FragmentStatePagerAdapter by hand instead of through a ViewPager. Each radio change destroys the
 * old tab's fragment, instantiates the new one, marks it primary and commits with finishUpdate.
 * The answer-card list arrives through start, and the save button only shows a notice.
 */
package com.milevex.question.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.milevex.R;
import com.milevex.question.bean.DTKBean;
import com.milevex.question.fragment.DTKFragment;
import com.milevex.question.fragment.KSXXFragment;
import com.milevex.util.ToastUtils;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;

import java.io.Serializable;
import java.util.List;

/**
 * @Comments : 答题卡Act
 */
public class DTKCopyActivity extends FragmentActivity {

    private List<DTKBean> dtkBean;
    private RadioGroup radioGroup;
    private FrameLayout fl_content;
    protected int index;
    private Fragment currentFragment;

    public static void start(Context context, List<DTKBean> dtkBean){
        Intent intent=new Intent(context, DTKCopyActivity.class);
        intent.putExtra("dtk", (Serializable) dtkBean);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // dtkBean must be set before radioGroup.check below, because that check builds DTKFragment
        // from it through getItem.
        dtkBean= (List<DTKBean>) getIntent().getSerializableExtra("dtk");
        setContentView(R.layout.activity_question_dtk_tab);

        PushAgent.getInstance(this).onAppStart();

        fl_content = (FrameLayout) findViewById(R.id.fl_content);
        ImageButton btn_left = (ImageButton) findViewById(R.id.btn_left);
        TextView tv_question_save_exam = (TextView) findViewById(R.id.tv_question_save_exam);
        tv_question_save_exam.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ToastUtils.normal("正在开发中...");
            }
        });
        btn_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        radioGroup = (RadioGroup) findViewById(R.id.radioGroup);
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedid) {
                // An unknown id leaves index unchanged, and then no fragment is destroyed.
                int oldIndex = index;
                switch (checkedid) {
                    case R.id.radio_dtk:
                        index = 0;
                        break;
                    case R.id.radio_ksxx:
                        index = 1;
                        break;
                }

                // On the first call both indices are 0 and currentFragment is null, so nothing is
                // destroyed.
                if (currentFragment != null && oldIndex != index) {
                    fspAdapter.destroyItem(fl_content, oldIndex, currentFragment);
                }
                Fragment fragment = (Fragment) fspAdapter.instantiateItem(fl_content,
                        index);
                currentFragment = fragment;
                // Marks the new fragment as primary. finishUpdate then commits the pending
                // fragment transaction, so the change appears in fl_content.
                fspAdapter.setPrimaryItem(fl_content, 0, fragment);
                fspAdapter.finishUpdate(fl_content);
            }
        });
        // Triggers the listener above, so the answer card is shown on open.
        radioGroup.check(R.id.radio_dtk);
    }

    /**
     * getItem is called only when a tab is instantiated, so it sees the dtkBean loaded in
     * onCreate. Any index other than 0 or 1 yields null.
     */
    FragmentStatePagerAdapter fspAdapter = new FragmentStatePagerAdapter(getSupportFragmentManager()) {

        @Override
        public Fragment getItem(int index) {
            Fragment fragment = null;
            switch (index) {
                case 0:
                    fragment = DTKFragment.getInstance(dtkBean);
                    break;
                case 1:
                    fragment = new KSXXFragment();
                    break;
            }

            return fragment;
        }

        @Override
        public int getCount() {
            return 2;
        }
    };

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
