/*
 * Supplies a shared screen frame for activities: it inflates a base layout with a title bar, a
 * loading overlay and a content area, then asks the subclass for its content view through
 * getContentView and places it in that area. onCreate runs a fixed order: it finds the frame
 * views, adds the child, binds ButterKnife fields, sets up an optional pull-to-refresh header,
 * wires the left button, and finally creates and attaches a presenter, which onDestroy detaches.
 * The text passed to setTitle is also the page name reported to MobclickAgent on resume and pause.
 * Subclasses handle the left button through clickLeftButton and can show a progress dialog, a
 * loading overlay or a one-button alert.
 */
package com.milevex.ui;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.milevex.R;
import com.milevex.mvp.BasePersenter;
import com.milevex.util.DynamicTimeFormat;
import com.milevex.util.PerferencesUtil;
import com.milevex.view.FocusedTextView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * The presenter is attached through an unchecked cast of this activity to V, so a subclass that
 * returns a presenter must itself be a V.
 */
public abstract class BaseActivity<V, T extends BasePersenter<V>>
        extends AppCompatActivity implements View.OnClickListener {
    protected ImageButton btn_left;
    protected TextView bt_save_user;
    protected TextView tv_fjj_sqxf;
    protected TextView tv_fjj_yi_sqxf;
    protected ImageButton bt_mrwk_help;

    private RelativeLayout fl_titlebar1;
    private FocusedTextView tv_title;
    private LinearLayout ll_child_content;
    private ProgressDialog dialog;
    private RelativeLayout rl_loading;
    private TextView tv_load;
    /**
     * Last value passed to setTitle and used as the analytics page name; it stays null if a
     * subclass never calls setTitle.
     */
    private String title;
    //下拉刷新控件
    protected SmartRefreshLayout mRefreshLayout;
    // 头部刷新
    private ClassicsHeader mClassicsHeader;
    // 刷新进度图
    private Drawable mDrawableProgress;
    /**
     * Comes from createPresent and may be null; both onCreate and onDestroy check for that before
     * using it.
     */
    protected T mPresent;
    /**
     * Glide
     */
    protected RequestManager glideRequest;
    protected PerferencesUtil perferencesUtil;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The base layout must be set before initView, which looks up the frame views in it.
        setContentView(R.layout.activity_base);
        ARouter.getInstance().inject(this);
        glideRequest = Glide.with(this);
        perferencesUtil = PerferencesUtil.getinstance(BaseActivity.this);
        PushAgent.getInstance(getApplicationContext()).onAppStart();
        initView();
        // Binding runs after initView has added the child content, so @BindView fields that point
        // into the subclass layout can be found.
        ButterKnife.bind(this);
        // Runs after binding so that a subclass can supply mRefreshLayout through a binding; while
        // it is null the refresh setup is skipped.
        initOnRefreshView();
        setOnClickListener();
        // Created last, once all views exist, so a presenter attached here can use them.
        mPresent = createPresent();
        if(mPresent!=null){
            mPresent.attachView((V) this);
        }

    }
    /**
     * 刷新头部加载
     */
    private void initOnRefreshView() {
        // 下拉刷新头部
        if(mRefreshLayout!=null){
            mClassicsHeader = (ClassicsHeader) mRefreshLayout.getRefreshHeader();
            mClassicsHeader.setLastUpdateTime(new Date(System.currentTimeMillis()));
            mClassicsHeader.setTimeFormat(new SimpleDateFormat("更新于 MM-dd HH:mm", Locale.CHINA));
            // The dynamic format is applied after the fixed date pattern, so it is the last format
            // set on the header.
            mClassicsHeader.setTimeFormat(new DynamicTimeFormat("更新于 %s"));
            // 3 是头部进度图片的 id
            mDrawableProgress = ((ImageView) mClassicsHeader.findViewById(3)).getDrawable();
            // When the progress image is layered, only its first layer is kept.
            if (mDrawableProgress instanceof LayerDrawable) {
                mDrawableProgress = ((LayerDrawable) mDrawableProgress).getDrawable(0);
            }
        }

    }
    /**
     * Returns the presenter to attach, or null for screens that have none.
     */
    protected abstract T createPresent();
    /**
     * Called from initView during onCreate, before ButterKnife binding; returning null leaves the
     * content area empty and the title bar colour unchanged.
     */
    public abstract View getContentView();

    public abstract void clickLeftButton();
    public void setLeftButton(int visibility){
        btn_left.setVisibility(visibility);
    }

    public void setBtSaveUser(int visibility){
        bt_save_user.setVisibility(visibility);
    }
    public void setTitleBarVisibility(int visibility){
        fl_titlebar1.setVisibility(visibility);
    }
    /**
     * A String overload that shows the text in the title bar and records it for page analytics.
     * Subclasses call it from getContentView, which works because tv_title is looked up before
     * that call.
     */
    public void setTitle(String title){
        this.title = title;
        tv_title.setText(title);
    }
    /**
     * Sets the overlay text and visibility together; for example, setLoad1(View.VISIBLE, text)
     * shows the overlay with that text.
     */
    public void setLoad1(int visibility,String loadMsg){
        tv_load.setText(loadMsg);
        rl_loading.setVisibility(visibility);
    }
    /** The loading overlay under the name the older web screens call it by. */
    public void setLeftLoad(int visibility){
        setLoad(visibility);
    }
    public void setLoad(int visibility){
        rl_loading.setVisibility(visibility);
    }
    private void initView() {
        btn_left = findViewById(R.id.btn_left);
        fl_titlebar1 = findViewById(R.id.fl_titlebar1);

        // tv_title must be found before getContentView runs below, since subclasses call setTitle
        // from there.
        tv_title = findViewById(R.id.tv_title);
        ll_child_content = (LinearLayout)findViewById(R.id.ll_child_activity);
        bt_mrwk_help = findViewById(R.id.bt_mrwk_help);
        rl_loading = (RelativeLayout)findViewById(R.id.rl_loading);
        tv_load = findViewById(R.id.tv_load);

        bt_save_user = findViewById(R.id.bt_save_user);
        tv_fjj_sqxf = findViewById(R.id.tv_fjj_sqxf);
        tv_fjj_yi_sqxf = findViewById(R.id.tv_fjj_yi_sqxf);
            View child = getContentView();
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
            if(child != null){
                // The title bar is given this colour, and the view added, only when a child view
                // is supplied.
                fl_titlebar1.setBackgroundColor(Color.parseColor("#CA3135"));
                ll_child_content.addView(child,params);
            }

    }

    private void setOnClickListener() {
        btn_left.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Only the left button is handled here, so subclasses that override onClick call this to
        // keep that button working.
        switch(v.getId()){
            case R.id.btn_left:
                clickLeftButton();
                break;
        }
    }

    /**
     * 开启加载进度条
     * @param content
     */
    public void startLoading(String content){
        // A single dialog is created lazily and reused by later calls.
        if(dialog == null){
            dialog = new ProgressDialog(this);
        }
        // A null content keeps the previous title, and an empty one shows the default loading
        // text.
        if(content!=null){
            dialog.setTitle(TextUtils.isEmpty(content)?"正在加载中...":content);
        }
        // The back key cancels the dialog but touches outside it do not; the cancel listener adds
        // no behaviour.
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
            }
        });
        dialog.show();
    }

    /**
     * 结束进度条
     */
    public void endLoading(){
        // Does nothing if startLoading was never called.
        if(dialog != null){
            dialog.dismiss();
        }
    }


    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(title);
        MobclickAgent.onPause(this);
    }
    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(title);
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onDestroy() {
        // The presenter is detached before the activity is torn down.
        if(mPresent!=null){
            mPresent.detach();
        }
        super.onDestroy();
    }

    /**
     * Shows a notice with a single button whose handler only closes the dialog.
     */
    protected void showMessage(String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("温馨提示").setMessage(message).setCancelable(false)
                .setPositiveButton("确定", (dialog, id) -> {
                });
        AlertDialog alert = builder.create();
        alert.setCanceledOnTouchOutside(true);
        alert.show();
    }
}
