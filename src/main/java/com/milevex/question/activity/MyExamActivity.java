/*
 * Shows two exam lists, TrainExamFragment and MyExamFragment, as tabs: a ViewPager linked to a
 * TabLayout. A search popup opens at the top of the screen. A search posts a sticky QuestionEvent
 * with the trimmed keyword: flag 10009 when the first tab is current, 10010 when the second is.
 * Being sticky, the event also reaches a fragment that registers later. While the popup is open
 * the window is dimmed, and dismissing it restores full opacity.
 */
package com.milevex.question.activity;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.PopupWindow;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.milevex.R;
import com.milevex.question.bean.QuestionEvent;
import com.milevex.question.fragment.MyExamFragment;
import com.milevex.question.fragment.TrainExamFragment;
import com.milevex.util.ClearEditText;
import com.milevex.util.KeyBoardUtils;
import com.milevex.util.ToastUtils;
import com.milevex.util.Util;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

/**
 * Registered with ARouter under this path, so it can be opened by route as well as by class.
 */
@Route(path = "/app/learn/activity_wdks")
public class MyExamActivity extends FragmentActivity {
    private ClearEditText et_question_search;
    private PopupWindow popWindow;
    /**
     * Index-aligned with mFragments: position 0 is the training-class exams and position 1 is the
     * user's own exams.
     */
    private String[] mTitles = {"培训班考试", "我的考试"};
    private TabLayout tabLayout;
    private ViewPager vp;
    private ArrayList<Fragment> mFragments = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_question_exam_tab);
        PushAgent.getInstance(this).onAppStart();

        ImageButton btn_left = (ImageButton) this.findViewById(R.id.btn_left);
        ImageButton ib_search = (ImageButton) this.findViewById(R.id.ib_search);
        btn_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MyExamActivity.this.finish();
            }
        });
        ib_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPopupWindow(v);
            }
        });


        // This order fixes both the tab positions and which search flag each tab receives.
        mFragments.add(new TrainExamFragment());
        mFragments.add(new MyExamFragment());
        tabLayout = (TabLayout) findViewById(R.id.tl);
        vp = (ViewPager) findViewById(R.id.vp);
        vp.setAdapter(new MyPagerAdapter(getSupportFragmentManager()));
        tabLayout.setupWithViewPager(vp);
        vp.setCurrentItem(0);
    }

    /**
     * Serves the instances already held in mFragments. Titles come from mTitles at the same
     * position, so the two arrays must stay the same length.
     */
    private class MyPagerAdapter extends FragmentPagerAdapter {
        public MyPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return mFragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mTitles[position];
        }

        @Override
        public Fragment getItem(int position) {
            return mFragments.get(position);
        }
    }

    private void showPopupWindow(View v) {
        // The popup is built once and then reused. Later opens only clear the keyword field.
        if (popWindow == null) {
            LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View view = inflater.inflate(R.layout.layout_question_search, null);
            // The focusable flag lets the search field take the keyboard.
            popWindow = new PopupWindow(view, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT, true);
            initPop(view);
        }
        if (et_question_search != null) {
            et_question_search.setText("");
        }
        //背景设置为半透明阴影
        setBackgroundAlpha(0.5f);
        //显示在页面顶部
        popWindow.setAnimationStyle(android.R.style.Animation_InputMethod);
        popWindow.setFocusable(true);
        popWindow.setOutsideTouchable(true);
        // The background drawable is set together with outside touch, so tapping outside the popup
        // dismisses it.
        popWindow.setBackgroundDrawable(new BitmapDrawable());
        popWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        popWindow.showAtLocation(v, Gravity.TOP, 0, 0);
        // Every dismiss, by the back button, an outside tap or a search, brings the window alpha
        // back to 1.
        popWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                setBackgroundAlpha(1f);
            }
        });

    }

    /**
     * lp.alpha takes 0.0 to 1.0 for the whole activity window. The popup uses 0.5 while open.
     */
    public void setBackgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha; //0.0-1.0
        getWindow().setAttributes(lp);
    }

    /**
     * Holds the tab that was current at the last search, 0 or 1.
     */
    protected int index = 0;

    public void initPop(View view) {
        ImageButton btn_search_left = (ImageButton) view.findViewById(R.id.btn_search_left);
        et_question_search = (ClearEditText) view.findViewById(R.id.et_question_search);
        et_question_search.setHint("考试名称");
        ImageButton btn_question_search = (ImageButton) view.findViewById(R.id.btn_question_search);
        btn_search_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (popWindow != null) {
                    popWindow.dismiss();
                }
            }
        });

        //搜索
        btn_question_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                KeyBoardUtils.closeKeybord(et_question_search, MyExamActivity.this);
                // Offline, only a warning is shown and no event is posted. The popup is dismissed
                // in every case.
                if (Util.isNetwork(MyExamActivity.this)) {
                    String paperNameKey = et_question_search.getText().toString().trim();
                    // A blank keyword posts nothing.
                    if (!TextUtils.isEmpty(paperNameKey)) {
                        index = vp.getCurrentItem();
                        if (index == 0) {
                            // Sticky, so the event stays on the bus after delivery and a
                            // subscriber that registers later still gets the latest one.
                            EventBus.getDefault().postSticky(new QuestionEvent(10009, paperNameKey));
                        } else if (index == 1) {
                            EventBus.getDefault().postSticky(new QuestionEvent(10010, paperNameKey));
                        }
                    }
                } else {
                    ToastUtils.warning(getString(R.string.no_network));
                }
                if (popWindow != null)
                    popWindow.dismiss();
            }
        });
    }


    @Override
    public void onResume() {
        super.onResume();
        // Umeng session tracking is paired with onPause below.
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }
}
