/*
 * Lets the user pick male or female during registration. The "sex" extra pre-marks the matching
 * check box. Tapping either row marks it, posts a sticky AppEvent with code 1003 that carries
 * "0"/"男" or "1"/"女", and closes the screen. init registers this activity as click listener on
 * both rows after super.onCreate has bound them.
 */
package com.milevex.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.milevex.R;
import com.milevex.bean.AppEvent;
import com.milevex.mvp.BasePersenter;

import org.greenrobot.eventbus.EventBus;

/**
 * 注册界面选择性别
 */
public class RegisteSexActivity extends BaseActivity {
    /**
     * 男
     */
    @BindView(R.id.rl_registe_man)
    RelativeLayout rl_registe_man;
    /**
     * 女
     */
    @BindView(R.id.rl_registe_woman)
    RelativeLayout rl_registe_woman;
    /**
     * 女
     */
    @BindView(R.id.iv_registe_woman)
    ImageView iv_registe_woman;
    /**
     * 男
     */
    @BindView(R.id.iv_registe_man)
    ImageView iv_registe_man;

    private String sex;

    @Override
    protected BasePersenter createPresent() {
        return null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The launching intent must carry extras. A null or empty "sex" leaves both boxes
        // unselected.
        sex = getIntent().getExtras().getString("sex");
        super.onCreate(savedInstanceState);
        init();

    }

    private void init() {
        rl_registe_man.setOnClickListener(this);
        rl_registe_woman.setOnClickListener(this);
        if (!TextUtils.isEmpty(sex)) {
            // This is a substring test, so a value containing 男 wins even if it also contains 女. A
            // non-empty value with neither character leaves the drawables as the layout set them.
            if (sex.contains("男")) {
                iv_registe_man.setBackgroundResource(R.drawable.sex_check_box_select);
                iv_registe_woman.setBackgroundResource(R.drawable.sex_check_box_unselect);
            } else if (sex.contains("女")) {
                iv_registe_man.setBackgroundResource(R.drawable.sex_check_box_unselect);
                iv_registe_woman.setBackgroundResource(R.drawable.sex_check_box_select);
            }
        } else {
            iv_registe_man.setBackgroundResource(R.drawable.sex_check_box_unselect);
            iv_registe_woman.setBackgroundResource(R.drawable.sex_check_box_unselect);

        }

    }

    @Override
    public void clickLeftButton() {
        finish();
    }

    @Override
    public View getContentView() {
        setTitle("选择性别");
        View childContent = View.inflate(this, R.layout.activity_registe_sex, null);
        return childContent;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_registe_man:
                iv_registe_man.setBackgroundResource(R.drawable.sex_check_box_select);
                iv_registe_woman.setBackgroundResource(R.drawable.sex_check_box_unselect);
                // The post is sticky, so a subscriber that registers after this screen finishes
                // still receives the selection.
                EventBus.getDefault().postSticky(new AppEvent(1003, "0", "男"));
                finish();
                break;
            case R.id.rl_registe_woman:
                iv_registe_man.setBackgroundResource(R.drawable.sex_check_box_unselect);
                iv_registe_woman.setBackgroundResource(R.drawable.sex_check_box_select);
                EventBus.getDefault().postSticky(new AppEvent(1003, "1", "女"));
                finish();
                break;
        }
        // This runs for every click, including the two rows after finish() was requested, so
        // BaseActivity's handling still applies.
        super.onClick(v);
    }
}
