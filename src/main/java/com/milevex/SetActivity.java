/*
 * Settings screen with rows for clearing the external cache, sending feedback, opening the about
 * page, checking for an app update and logging out. Clicks on the cache, feedback, about and
 * logout rows arrive in onClick. The update row has its own listener, which sets the shared
 * MyApplication.HAVE_VERSION_APP flag that initView reads to show a NEW badge. Cache clearing ends
 * its loading state through handler with a delayed message. Logout goes through a confirmation
 * popup that is built once and reused; confirming wipes preferences except one value and returns
 * to the login screen.
 */
package com.milevex;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.sdk.android.feedback.impl.FeedbackAPI;
import com.milevex.api.AppApplication;
import com.milevex.api.MyApplication;
import com.milevex.bean.AppEvent;
import com.milevex.listener.ClickProxy;
import com.milevex.mvp.BasePersenter;
import com.milevex.news.tab.ChannelManage;
import com.milevex.util.PerferencesUtil;
import com.milevex.util.ToastUtils;
import com.milevex.util.Util;
import com.milevex.video.down.FileUtils;
import com.milevex.view.BadgeView;
import com.lihaodong.appupdate.APPUpdateAgent;

import java.io.File;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public class SetActivity extends BaseActivity {

    private PopupWindow popWindow;
    /**
     * Preference store used for the login state, the feedback user info and the logout wipe.
     */
    private PerferencesUtil perferencesUtil;

    /**
     * Kept as a field because it also serves as the anchor view for the logout popup.
     */
    RelativeLayout rl_set_qchc;

    /**
     * Message 1 is sent by the cache-clearing step after files were deleted; it ends the loading
     * state and reports success. Other codes are ignored.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    setLoad(View.GONE);
                    ToastUtils.success("清除缓存成功");
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        perferencesUtil = PerferencesUtil.getinstance(this);
        super.onCreate(savedInstanceState);
        setTitle("设置");
        initView();
        initData();
    }

    @Override
    protected BasePersenter createPresent() {
        return null;
    }

    private void initView() {
        rl_set_qchc = (RelativeLayout) findViewById(R.id.rl_set_qchc);//清除缓存
        RelativeLayout rl_set_yjfk = (RelativeLayout) findViewById(R.id.rl_set_yjfk);//意见反馈
        RelativeLayout rl_set_gywm = (RelativeLayout) findViewById(R.id.rl_set_gywm);//关于我们
        RelativeLayout rl_user_quit = (RelativeLayout) findViewById(R.id.rl_user_quit);//退出登录
        RelativeLayout rl_my_update = (RelativeLayout) findViewById(R.id.rl_my_update);//检查更新
        TextView tv_my_update_version = (TextView) findViewById(R.id.tv_my_update_version);
        // These four rows share this activity's onClick; the update row gets its own listener
        // below.
        rl_set_qchc.setOnClickListener(this);
        rl_set_yjfk.setOnClickListener(this);
        rl_set_gywm.setOnClickListener(this);
        rl_user_quit.setOnClickListener(this);

        // The flag lives in MyApplication and is set by the update check, so the badge appears
        // when this screen is opened again after a newer version was found.
        if (MyApplication.HAVE_VERSION_APP) {
            showNewVersion(tv_my_update_version);
        }

        rl_my_update.setOnClickListener(new ClickProxy(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a network no check starts. Otherwise a loading state is shown, and both
                // callbacks below end it.
                if (Util.isNetwork(SetActivity.this)) {
                    startLoading("正在检查更新...");
                    APPUpdateAgent.forceUpdate(SetActivity.this, "http://api.training.example/api/app/getAppVersion?app=train&deviceType=1", new APPUpdateAgent.ExitInterface() {
                        @Override
                        public void exitApp() {
                            // When the update step asks the app to exit, the loading state is
                            // closed and every activity is finished.
                            endLoading();
                            AppApplication.finishAllActivity();
                        }

                        @Override
                        public void updateListener(int flag, String version, String updateMsg) {
                            super.updateListener(flag, version, updateMsg);
                            endLoading();
                            // Judging by the messages, 0 means the check failed and 1 means the
                            // installed version is current. Cases 1 and 2 also set the shared flag
                            // that drives the NEW badge: 1 clears it and 2 sets it.
                            switch (flag) {
                                case 0:
                                    ToastUtils.error("检查更新出错，请稍后重试！");
                                    break;
                                case 1:
                                    MyApplication.HAVE_VERSION_APP = false;
                                    ToastUtils.info("已经是最新版本了！");
                                    break;
                                case 2:
                                    MyApplication.HAVE_VERSION_APP = true;
                                    break;
                            }
                        }
                    });
                } else {
                    ToastUtils.error(getString(R.string.no_network));
                }

            }
        }));

        //登录的时候使用
        boolean flag = perferencesUtil.getBoolean("isLogin", false);
        // The logout row is shown only when the stored isLogin value is true.
        if (flag) {
            rl_user_quit.setVisibility(View.VISIBLE);
        } else {
            rl_user_quit.setVisibility(View.GONE);
        }
    }

    private void showNewVersion(View view) {

        // The badge is attached to the version text and shows NEW at its end, centred vertically,
        // with a right margin of 30.
        BadgeView badgeView = new BadgeView(this);
        badgeView.setTargetView(view);
        badgeView.setBadgeGravity(Gravity.END | Gravity.CENTER_VERTICAL);
        badgeView.setBadgeMargin(0, 0, 30, 0);
        badgeView.setText("NEW");
    }

    private void initData() {


    }

    @Override
    public void clickLeftButton() {
        onBackPressed();
    }

    @Override
    public View getContentView() {
        View childContent = View.inflate(this, R.layout.activity_set, null);
        return childContent;
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.rl_set_qchc:
                //清除缓存
                setLoad(View.VISIBLE);
                // Posting with no delay lets the click handler return before the deletion runs.
                // The runnable still runs on the thread that created handler.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        File file = getExternalCacheDir();
                        // A result of 0 is treated as nothing to delete, so the loading state ends
                        // at once. Any other result keeps it visible for 2000 ms until message 1
                        // reports success.
                        int flag = FileUtils.DeleteFile(file);
                        if (flag == 0) {
                            setLoad(View.GONE);
                            ToastUtils.info("无历史缓存！");
                            return;
                        } else {
                            handler.sendEmptyMessageDelayed(1, 2000);
                        }
                    }
                }, 0);

                break;
            case R.id.rl_set_yjfk:
                if (Util.isNetwork(this)) {
                    // When logged in, the stored user name and login name are attached as extra
                    // info, each with a not-logged-in default. JSON errors are ignored, and the
                    // feedback page opens either way.
                    boolean flag = perferencesUtil.getBoolean("isLogin", false);
                    if (flag) {//意见反馈,是否登录，如果登录获取用户的username和loginname
                        try {
                            JSONObject jsonObject = new JSONObject();
                            jsonObject.put("姓名", perferencesUtil.getString("username", "未登录"));
                            jsonObject.put("登录名", perferencesUtil.getString("loginname", "未登录"));
                            //调用接口，设置额外信息
                            FeedbackAPI.setAppExtInfo(jsonObject);
                        } catch (Exception e) {
                        }
                    }
                    FeedbackAPI.openFeedbackActivity();
                } else {
                    ToastUtils.error(getString(R.string.no_network));
                }
                break;
            case R.id.rl_set_gywm:
                Intent gywmIntent = new Intent(this, AboutOurActivity.class);
                startActivity(gywmIntent);
                break;
            case R.id.rl_user_quit:
                // rl_set_qchc only anchors the popup; with Gravity.CENTER it is centred in the
                // window.
                showPopupWindow(rl_set_qchc);
                break;
        }
    }

    /**
     * 显示popupWindow
     *
     * @param parent popWindow的依赖View，popWindow所在的位置就是相对当前View的位置
     */
    private void showPopupWindow(View parent) {
        // The popup and its click listeners are built on first use only; later calls reuse them
        // and just reapply the display settings.
        if (popWindow == null) {
            LayoutInflater layoutInflater = (LayoutInflater) getSystemService
                    (Context.LAYOUT_INFLATER_SERVICE);
            View view = layoutInflater.inflate(R.layout.quit_select_pop, null);
            // The popup fills the whole window and is focusable from creation.
            popWindow = new PopupWindow(view, FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.MATCH_PARENT, true);
            //初始化popWindow
            initPop(view);
        }
        // 设置动画
        popWindow.setAnimationStyle(android.R.style.Animation_InputMethod);
        // 使其聚焦
        popWindow.setFocusable(true);
        //点击外部消失
        popWindow.setOutsideTouchable(true);

        //设置背景
        popWindow.setBackgroundDrawable(new BitmapDrawable());
        //设置软键盘
        popWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // 显示定位
        popWindow.showAtLocation(parent, Gravity.CENTER, 0, 0);
    }

    /**
     * 初始化popWindow
     *
     * @param view popWindow的布局
     */
    public void initPop(View view) {
        TextView quit_ok = (TextView) view.findViewById(R.id.quit_ok);
        LinearLayout quit_cancel = (LinearLayout) view.findViewById(R.id.quit_cancel);
        quit_ok.setOnClickListener(new View.OnClickListener() {//退出
            @Override
            public void onClick(View arg0) {
                //保留新特性版本号
                int newFeatureVersion = perferencesUtil.getInt("newFeatureVersion", 0);
                //退出
                perferencesUtil.clear();
                // newFeatureVersion is read before clear and written back after it, so it is the
                // only preference that survives logout.
                perferencesUtil.saveInt("newFeatureVersion", newFeatureVersion);
                // 删除资讯中的数据
                ChannelManage.deleteExitChannel(SetActivity.this);
                // Posted as sticky, so a subscriber that registers later still receives this
                // logout event with code 1001.
                EventBus.getDefault().postSticky(new AppEvent(1001));
                // The popup is dismissed before finish so it does not stay attached to this
                // activity's window.
                popWindow.dismiss();
                finish();
                Intent quitIntent = new Intent(SetActivity.this, LoginActivity.class);
                startActivity(quitIntent);
            }
        });
        quit_cancel.setOnClickListener(new View.OnClickListener() {//取消

            @Override
            public void onClick(View arg0) {
                // Cancel only hides the popup; the same instance is shown again on the next logout
                // tap.
                popWindow.dismiss();
            }
        });
    }
}
