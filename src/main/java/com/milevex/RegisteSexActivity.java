/*
 * Gender picker for registration: the sex string from the intent preselects a box. Tapping a row
 * marks it, posts a sticky AppEvent with code 1003 carrying 0 with 男 or 1 with 女, and closes the
 * page. Clicks reach onClick because init registers this activity as the listener of both rows.
 */
package com.milevex;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.milevex.bean.AppEvent;
import com.milevex.mvp.BasePersenter;

import org.greenrobot.eventbus.EventBus;

/**
 * 描述：性别选择
 */
public class RegisteSexActivity extends BaseActivity{
    @BindView(R.id.rl_registe_man)
    RelativeLayout rl_registe_man;          //男
    @BindView(R.id.rl_registe_woman)
    RelativeLayout rl_registe_woman;        //女
    @BindView(R.id.iv_registe_man)
    ImageView iv_registe_man;               //男
    @BindView(R.id.iv_registe_woman)
    ImageView iv_registe_woman;             //女
    private String sex;

    @Override
    public void clickLeftButton() {
        finish();
    }

    @Override
    protected BasePersenter createPresent() {
        return null;
    }

    @Override
    public View getContentView() {
        setTitle("选择性别");
        View childContent = View.inflate(this, R.layout.activity_registe_sex, null);
        return childContent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The intent must carry extras; sex may be absent or empty.
        sex=getIntent().getExtras().getString("sex");
        super.onCreate(savedInstanceState);
        init();
    }
    private void init(){
        rl_registe_man.setOnClickListener(this);
        rl_registe_woman.setOnClickListener(this);
        // Matching uses contains, and 男 is tested first, so any value containing it checks the man
        // box; otherwise a value containing 女 checks the woman box. A non-empty value with neither
        // leaves both boxes as the layout draws them.
        if (!TextUtils.isEmpty(sex)){
            if (sex.contains("男")){
                iv_registe_man.setBackgroundResource(R.drawable.sex_check_box_select);
                iv_registe_woman.setBackgroundResource(R.drawable.sex_check_box_unselect);
            }else if (sex.contains("女")){
                iv_registe_man.setBackgroundResource(R.drawable.sex_check_box_unselect);
                iv_registe_woman.setBackgroundResource(R.drawable.sex_check_box_select);
            }
        }else{
            iv_registe_man.setBackgroundResource(R.drawable.sex_check_box_unselect);
            iv_registe_woman.setBackgroundResource(R.drawable.sex_check_box_unselect);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_registe_man:           //男
                iv_registe_man.setBackgroundResource(R.drawable.sex_check_box_select);
                iv_registe_woman.setBackgroundResource(R.drawable.sex_check_box_unselect);
                // Sticky post, so a subscriber that registers after this page closes still
                // receives the choice.
                EventBus.getDefault().postSticky(new AppEvent(1003,
                        "0","男"));
                finish();
                break;
            case R.id.rl_registe_woman:         //女
                iv_registe_man.setBackgroundResource(R.drawable.sex_check_box_unselect);
                iv_registe_woman.setBackgroundResource(R.drawable.sex_check_box_select);
                EventBus.getDefault().postSticky(new AppEvent(1003,
                        "1","女"));
                finish();
                break;
        }
        // Passed on to BaseActivity.onClick after the local cases.
        super.onClick(v);
    }
}
