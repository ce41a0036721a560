/*
 * Base for the app's screens. onCreate sets a shared frame with a title bar, a content area and a
 * loading overlay, asks the subclass for its view through getContentView, and adds it. It then
 * binds ButterKnife, routes the left button to clickLeftButton and attaches any presenter returned
 * by createPresent. The title also names the page for analytics in onResume and onPause.
 * startLoading and endLoading share one reusable progress dialog.
 */
package com.milevex;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.milevex.mvp.BasePersenter;
import com.milevex.util.PerferencesUtil;
import com.milevex.view.FocusedTextView;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;

/**
 * 功能说明： 所有Activtiy的基类
 */

public abstract class BaseActivity<V, T extends BasePersenter<V>> extends AppCompatActivity implements View.OnClickListener {
    /**
     * Page name reported to analytics; it stays null until setTitle is called.
     */
    private String title;

    /**
     * 左按钮
     */
    private ImageButton btn_left;

    /**
     * 标题栏
     */
    private RelativeLayout fl_titlebar1;

    /**
     * 标题
     */
    private FocusedTextView tv_title;

    /**
     * 视图内容主体
     */
    private LinearLayout ll_child_content;

    /**
     * 加载条
     */
    private RelativeLayout rl_loading;

    /**
     * 加载信息
     */
    private TextView tv_load;

    //Glide加载
    protected RequestManager glideRequest;

    /**
     * P层交互处理器
     */
    protected T mPresent;

    /**
     * SharePrefence 共享参数控制器
     */
    protected PerferencesUtil perferencesUtil;
    protected TextView tv_fjj_sqxf;
    protected TextView tv_fjj_yi_sqxf;

    /**
     * 创建P层处理器
     */
    protected abstract T createPresent();

    /**
     * 获取布局视图控件
     */
    public abstract View getContentView();

    /**
     * 点击左按钮事件
     */
    public abstract void clickLeftButton();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_base);
        glideRequest = Glide.with(this);
        perferencesUtil = PerferencesUtil.getinstance(this);
        PushAgent mPushAgent = PushAgent.getInstance(getApplicationContext());
        mPushAgent.onAppStart();

        // initView calls the subclass's getContentView while the subclass's onCreate is still
        // inside super.onCreate. Values the subclass reads before calling super are available
        // there, but values it sets after super are not. ButterKnife binds after this, so injected
        // views can include the child content.
        initView();


        //绑定View注入框架
        ButterKnife.bind(this);
        //设置点击事件
        setOnClickListener();
        //创建P层对象
        mPresent = createPresent();
        //连接V层
        if (mPresent != null) {
            // A null presenter is skipped here and in onDestroy, so createPresent may return null.
            mPresent.attachView(this);
        }
    }

    public void setLeftButton(int visible) {
        btn_left.setVisibility(visible);
    }

    public void setTitleBarVisibility(int visibility) {
        fl_titlebar1.setVisibility(visibility);
    }

    /**
     * Overloads Activity.setTitle with a String parameter, so a String argument reaches this
     * method. It updates the custom title view and stores the name for analytics.
     */
    public void setTitle(String value) {
        title = value;
        tv_title.setText(value);
    }

    public void setLoad1(int visible, String msg) {
        tv_load.setText(msg);
        rl_loading.setVisibility(visible);

    }

    public void setLoad(int visible) {
        rl_loading.setVisibility(visible);
    }

    /**
     * 初始化试图
     */
    private void initView() {
        btn_left = (ImageButton) findViewById(R.id.btn_left);
        fl_titlebar1 = (RelativeLayout) findViewById(R.id.fl_titlebar1);
        // The title bar and title view are looked up before getContentView, so a subclass can call
        // setTitle or setTitleBarVisibility from there.
        tv_title = (FocusedTextView) findViewById(R.id.tv_title);
        ll_child_content = (LinearLayout) findViewById(R.id.ll_child_activity);
        rl_loading = (RelativeLayout) findViewById(R.id.rl_loading);
        tv_load = (TextView) findViewById(R.id.tv_load);
        tv_fjj_sqxf = (TextView) findViewById(R.id.tv_fjj_sqxf);
        tv_fjj_yi_sqxf = (TextView) findViewById(R.id.tv_fjj_yi_sqxf);

        View child = getContentView();
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        // The title bar colour is set, and the view added, only when a subclass supplies a view.
        if (child != null) {
            fl_titlebar1.setBackgroundColor(Color.parseColor("#CA3135"));
            ll_child_content.addView(child, params);
        }
    }

    private void setOnClickListener() {
        //左按钮
        btn_left.setOnClickListener(this);
    }

    /**
     * Subclasses that override onClick call super so that the left button still reaches
     * clickLeftButton.
     */
    @Override
    public void onClick(View v) {
        //找到对应的控件事件
        switch (v.getId()) {
            //左按钮
            case R.id.btn_left:
                //点击左按钮事件
                clickLeftButton();
                break;
        }
    }

    /**
     * One dialog per activity, created by the first startLoading call and reused afterwards.
     */
    private ProgressDialog dialog;

    public void startLoading(String value) {
        if (dialog == null) {
            dialog = new ProgressDialog(this);
        }
        // A null value keeps the previous title, and an empty value gives the default text.
        if (value != null) {
            dialog.setTitle(TextUtils.isEmpty(value) ? "正在加载中..." : value);
        }
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(false);
        // The back key cancels the dialog and a touch outside does not. The cancel listener does
        // nothing extra.
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {

            @Override
            public void onCancel(DialogInterface dialog) {
            }
        });
        dialog.show();
    }

    public void endLoading() {
        // Does nothing if startLoading has never run.
        if (dialog != null) {
            dialog.dismiss();
        }

    }


    @Override
    protected void onPause() {
        super.onPause(); // 必须调用该方法
        // Ends the page named by title, pairing with onPageStart in onResume.
        MobclickAgent.onPageEnd(title);
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume(); // 必须调用该方法
        MobclickAgent.onPageStart(title);
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onDestroy() {
        //断开V层
        if (mPresent != null) {
            // Detaches before super.onDestroy, pairing with attachView in onCreate.
            mPresent.detach();
        }
        super.onDestroy();
    }

}
