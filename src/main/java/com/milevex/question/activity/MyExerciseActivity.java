/*
 * Shows two practice tabs, a training-course list and the user's own list, in a ViewPager tied to
 * a TabLayout, and adds a search popup. The search button builds the popup once, then reuses it:
 * each opening clears the query and dims the activity window, and closing it by any route restores
 * full brightness. Submitting a non-empty query while online posts a sticky QuestionEvent whose
 * flag depends on the tab that is current at that moment. Nothing else happens here, so whichever
 * fragment subscribes to that flag does the actual search. onResume and onPause report the session
 * to Umeng analytics.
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
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.PopupWindow;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.milevex.R;
import com.milevex.question.bean.QuestionEvent;
import com.milevex.question.fragment.MyExerciseFragment;
import com.milevex.question.fragment.TrainExerciseFragment;
import com.milevex.util.ClearEditText;
import com.milevex.util.KeyBoardUtils;
import com.milevex.util.ToastUtils;
import com.milevex.util.Util;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;
import com.yanzhenjie.nohttp.Logger;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

@Route(path = "/app/learn/activity_wdlx")
public class MyExerciseActivity extends FragmentActivity {
    /**
     * Read by position in getPageTitle, so this must keep the same length and order as mFragments:
     * index 0 labels the training tab and index 1 labels the user's own tab.
     */
    private String[] mTitles = {"培训班练习","我的练习"};
    /**
     * Filled once in onCreate; the adapter hands out these same instances instead of creating new
     * ones.
     */
    private ArrayList<Fragment> mFragments = new ArrayList<>();
    private TabLayout tabLayout;
    private ViewPager vp;

    /**
     * Stays null until the popup is first inflated in initPop; showPopupWindow checks for null
     * before clearing it.
     */
    private ClearEditText et_question_search;
    //创个弹窗
    private PopupWindow popWindow;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_question_exercise_tab);

        PushAgent.getInstance(this).onAppStart();
        // The order of adding fixes the pager positions 0 and 1, and the search handler maps those
        // positions to event flags.
        mFragments.add(new TrainExerciseFragment());
        mFragments.add(new MyExerciseFragment());

        tabLayout = (TabLayout) findViewById(R.id.tl);
        vp = (ViewPager) findViewById(R.id.vp);
        vp.setAdapter(new MyPagerAdapter(getSupportFragmentManager()));
        // The tab labels come from the adapter's getPageTitle once the TabLayout is linked to the
        // pager.
        tabLayout.setupWithViewPager(vp);
        vp.setCurrentItem(0);

        ImageButton btn_left = (ImageButton) findViewById(R.id.btn_left);
        ImageButton ib_search = (ImageButton) findViewById(R.id.ib_search);

        btn_left.setOnClickListener(v -> {
            finish();
        });

        ib_search.setOnClickListener(v -> {
            showPopupWindow(v);
        });

    }

    /**
     * 初始化弹框
     */
    private void showPopupWindow(View view) {
        // Lazy creation: the first click inflates and wires the layout; later clicks reuse the
        // same window and views.
        if (popWindow == null) {
            // 加载弹出框的布局
            View contentView = ((LayoutInflater) getSystemService(
                    Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.layout_question_search, null);
            // Passing true makes the popup focusable, so its text field can take keyboard input.
            popWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);

            initPop(contentView);
        }

        if (et_question_search != null) {
            et_question_search.setText("");
        }

        // 显示时将背景调暗
        setBackgroundAlpha(0.5f);
        // The window has already been dimmed to 0.5 alpha just before this; the dismiss listener
        // below undoes it.
        popWindow.setAnimationStyle(android.R.style.Animation_InputMethod);
        // 点击其他地方消失
        popWindow.setFocusable(true);
        popWindow.setOutsideTouchable(true);

        // A non-null background lets PopupWindow handle outside touches and the back key, so taps
        // outside close it.
        popWindow.setBackgroundDrawable(new BitmapDrawable());
        popWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        // The anchor view only supplies the window to attach to; the popup sits at the top with no
        // offset.
        popWindow.showAtLocation(view, Gravity.TOP, 0, 0);

        // The listener is set again on each show, and any dismissal (back, outside tap, either
        // button) brings the alpha back to 1.
        popWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            // 在dismiss中恢复透明度
            public void onDismiss() {
                setBackgroundAlpha(1f);
            }
        });
    }


    /*** 设置屏幕透明度0.0-1.0** @param bgAlpha*/
    public void setBackgroundAlpha(float bgAlpha) {
        // This changes the alpha of the whole activity window, not of a single view.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha;
        getWindow().setAttributes(lp);
    }

    /**
     * Called only when the popup is created; it stores the search field in a field so later
     * openings can clear it.
     */
    public void initPop(View view) {
        ImageButton btn_search_left = (ImageButton) view.findViewById(R.id.btn_search_left);
        et_question_search = (ClearEditText) view.findViewById(R.id.et_question_search);
        et_question_search.setHint("练习名称");
        ImageButton btn_question_search = (ImageButton) view.findViewById(R.id.btn_question_search);

        btn_search_left.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (popWindow != null) {
                    popWindow.dismiss();
                }
            }
        });

        btn_question_search.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The keyboard is closed first, whether or not the search goes ahead.
                KeyBoardUtils.closeKeybord(et_question_search, MyExerciseActivity.this);

                // Offline, only a warning is shown and no event is posted; the popup is still
                // dismissed below.
                if (!Util.isNetwork(MyExerciseActivity.this)) {
                    ToastUtils.warning(getString(R.string.no_network));
                } else {
                    // The query is trimmed, so an empty or all-space entry posts nothing.
                    String param = et_question_search.getText().toString().trim();
                    if (!TextUtils.isEmpty(param)) {
                        // The current tab picks the flag: position 0 posts 10011 and position 1
                        // posts 10012. The event is sticky, so a subscriber that registers later
                        // still gets the last one.
                        index = vp.getCurrentItem();
                        Logger.d("=======" + index);
                        if (index == 0) {
                            EventBus.getDefault().postSticky(new QuestionEvent(10011, param));
                        } else if (index == 1) {
                            EventBus.getDefault().postSticky(new QuestionEvent(10012, param));
                        }
                    }
                }

                // Dismissing here also fires the dismiss listener, which restores the window
                // alpha.
                if (popWindow != null) {
                    popWindow.dismiss();
                }
            }
        });
    }


    /**
     * Serves the prebuilt fragments from mFragments, so the page count equals that list's size
     * (two).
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

    /**
     * Holds the tab position at the time of the last search; only the search handler writes it.
     */
    protected int index = 0;

    @Override
    public void onResume() {
        super.onResume();
        // The Umeng session starts here and ends in onPause.
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }
}
