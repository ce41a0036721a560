/*
 * Shows the settings screen and handles its rows: clearing the external cache directory, checking
 * for an app update, opening the feedback page, opening the about screen and logging out. The
 * click handler below routes each row by view id. Cache clearing and the success message are tied
 * together through the handler field, which runs the delayed "done" step on the thread that
 * created the activity. Logout is split across a confirmation popup, clearUserData and a route to
 * the login screen. The user's login state and the user-data fields come from the shared
 * preferences wrapper.
 */
package com.milevex.ui;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.sdk.android.feedback.impl.FeedbackAPI;
import com.milevex.R;
import com.milevex.api.Config;
import com.milevex.api.MyApplication;
import com.milevex.bean.AppEvent;
import com.milevex.listener.ClickProxy;
import com.milevex.mvp.BasePersenter;
import com.milevex.news.tab.ChannelManage;
import com.milevex.ui.my.set.AboutOurActivity;
import com.milevex.util.PerferencesUtil;
import com.milevex.util.ToastUtils;
import com.milevex.util.Util;
import com.milevex.video.down.FileUtils;
import com.milevex.view.BadgeView;
import com.ixrerix.update.AppUpdate;
import com.ixrerix.update.AppUpdateListener;

import java.io.File;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public class SetActivity extends BaseActivity {
    /**
     * Kept as a field, unlike the other rows, because it also serves as the anchor view when the
     * logout popup is shown.
     */
    RelativeLayout rl_set_qchc;
    private PerferencesUtil perferencesUtil;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Fetched before super.onCreate so the preferences wrapper is already set if base-class
        // creation code reaches this field.
        perferencesUtil = PerferencesUtil.getinstance(this);
        super.onCreate(savedInstanceState);
        setTitle("设置");
        initView();
        initData();
    }

    @Override
    protected BasePersenter createPresent() {
        // This screen has no presenter; all logic lives in the activity.
        return null;
    }

    private void initView() {
        rl_set_qchc = (RelativeLayout) findViewById(R.id.rl_set_qchc);
        RelativeLayout rl_set_yjfk = (RelativeLayout) findViewById(R.id.rl_set_yjfk);
        RelativeLayout rl_set_gywm = (RelativeLayout) findViewById(R.id.rl_set_gywm);
        RelativeLayout rl_user_quit = (RelativeLayout) findViewById(R.id.rl_user_quit);
        RelativeLayout rl_my_update = (RelativeLayout) findViewById(R.id.rl_my_update);
        TextView tv_my_update_version = (TextView) findViewById(R.id.tv_my_update_version);
        // These four rows all dispatch to onClick(View) further down, which picks the action by
        // view id.
        rl_set_qchc.setOnClickListener(this);
        rl_set_yjfk.setOnClickListener(this);
        rl_set_gywm.setOnClickListener(this);
        rl_user_quit.setOnClickListener(this);
        // The flag is a static value on the application class, so a result stored by an earlier
        // update check still decides whether the badge is drawn when this screen is created again.
        if (MyApplication.HAVE_VERSION_APP) {
            showNewVersion(tv_my_update_version);
        }
        rl_my_update.setOnClickListener(new ClickProxy(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no network the check is never started and only an error toast is shown; the
                // loading indicator is opened only once a check is actually issued.
                if (Util.isNetwork(SetActivity.this)) {
                    startLoading("正在检测更新...");
                    AppUpdate.getInstance().checkAppUpdate(SetActivity.this, new AppUpdateListener() {
                        @Override
                        public void isHaveAppUpdate(boolean isHave) {
                            // Stores the result in the shared static flag that initView reads, so
                            // the next time this screen is built it knows whether to show the NEW
                            // badge.
                            MyApplication.HAVE_VERSION_APP = isHave;
                        }

                        @Override
                        public void updateListener(int flag) {
                            // The loading indicator is closed on every callback. Only flag 1 adds
                            // the "already latest" toast; any other value just closes the
                            // indicator.
                            endLoading();
                            if (flag == 1) {
                                ToastUtils.info("已经是最新版本了！");
                            }
                        }
                    });
                } else {
                    ToastUtils.error(getString(R.string.no_network));
                }
            }
        }));
        // The logout row is shown only when the saved "isLogin" preference is true; a missing key
        // counts as logged out.
        boolean flag = perferencesUtil.getBoolean("isLogin", false);
        if (flag) {
            rl_user_quit.setVisibility(View.VISIBLE);
        } else {
            rl_user_quit.setVisibility(View.GONE);
        }
    }

    /**
     * @description 创建右侧ＮＥＷ小红点
     */
    private void showNewVersion(View view) {
        // The badge is attached to the version text view, pinned to its end edge and centred
        // vertically, with a 30 end margin so it does not touch the row edge.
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
        // The base class decides where this inflated view is placed; no parent is passed here.
        View childContent = View.inflate(this, R.layout.activity_set, null);
        return childContent;
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.rl_set_qchc:
                // The loader is shown first, and the deletion runs through the handler with zero
                // delay. The work stays on the handler's thread, but the visibility change gets a
                // chance to be drawn before the delete begins.
                setLoad(View.VISIBLE);
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        File file = getExternalCacheDir();
                        int flag = FileUtils.DeleteFile(file);
                        // A result of 0 from DeleteFile is treated as "nothing to delete". The
                        // loader is hidden at once and a "no cache" toast is shown.
                        if (flag == 0) {
                            setLoad(View.GONE);
                            ToastUtils.info("无历史缓存！");
                        } else {
                            // Any other result hands off to message 1 after 2000 ms. That message
                            // hides the loader and shows the success toast, so the loader always
                            // stays up for at least that long after a real deletion.
                            handler.sendEmptyMessageDelayed(1, 2000);
                        }
                    }
                }, 0);
                break;
            case R.id.rl_set_yjfk:
                if (Util.isNetwork(this)) {
                    // Extra user info is attached only for a logged-in user. A missing name or
                    // login name is sent as the same placeholder text used for "not logged in".
                    boolean flag = perferencesUtil.getBoolean("isLogin",false);
                    if (flag){
                        try {
                            JSONObject jsonObject = new JSONObject();
                            jsonObject.put("姓名", perferencesUtil.getString("username","未登录"));
                            jsonObject.put("登录名", perferencesUtil.getString("loginname","未登录"));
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
                // The popup fills the screen and is shown centred, so the anchor only supplies a
                // window token; the clear-cache row serves as that anchor.
                showPopupWindow(rl_set_qchc);
                break;
        }

    }

    /**
     * Created when the activity is constructed, so it is bound to the main thread's looper.
     * Message 1 is the end of the cache-clearing path started in onClick.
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
    private PopupWindow popWindow;

    private void showPopupWindow(View parent) {
        // The popup and its listeners are built only once and then reused. The settings below are
        // applied again on every show.
        if (popWindow == null) {
            // 加载弹出框的布局
            LayoutInflater flater = (LayoutInflater) getSystemService("layout_inflater");
            View view = flater.inflate(R.layout.quit_select_pop, null);
            // 构建全屏弹出框
            popWindow = new PopupWindow(view, LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.MATCH_PARENT, true);
            initPop(view);
        }

        // 设置弹出框的进入动画和退出动画
        popWindow.setAnimationStyle(android.R.style.Animation_InputMethod);
        // 设置弹出框可获取焦点
        popWindow.setFocusable(true);
        // 点击弹出框之外,会让框消失
        popWindow.setOutsideTouchable(true);
        // 使弹出框能够响应返回键
        popWindow.setBackgroundDrawable(new BitmapDrawable());
        // 让弹出框随输入法调整大小
        popWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        // 显示在界面中央
        popWindow.showAtLocation(parent, Gravity.CENTER, 0, 0);
    }

    /**
     * 弹出框布局加载完以后,将控件的事件写在这个方法里面
     */
    public void initPop(View view) {
        TextView quit_ok = (TextView) view.findViewById(R.id.quit_ok);
        LinearLayout quit_cancel = (LinearLayout) view.findViewById(R.id.quit_cancel);
        quit_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Order matters here. The popup is dismissed before finish so it is not left
                // attached to a closing window. User data is cleared before the login screen
                // opens, so that screen starts from a logged-out state.
                popWindow.dismiss();
                clearUserData();
                finish();
                ARouter.getInstance().build("/app/login").navigation();
            }
        });
        quit_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popWindow.dismiss();
            }
        });
    }

    /**
     * @description 清除用户信息
     */
    private void clearUserData() {
        // The two guide flags are read before the preferences are wiped and written back
        // afterwards. Of all the stored preference values, only these two survive a logout.
        Boolean showQuestionGuide = Config.INSTANCE.getShowQuestionGuide();
        Boolean showMRWKCOUREGuide = Config.INSTANCE.getShowMRWKCOUREGuide();
        perferencesUtil.clear();
        ChannelManage.deleteExitChannel(this);
        // Posted as a sticky event, so a subscriber that registers after this call still receives
        // the 1001 event.
        EventBus.getDefault().postSticky(new AppEvent(1001));
        // Resets the in-memory login state in Config as well, because clearing the preferences
        // does not touch these values.
        Config.INSTANCE.setLogin(false);
        Config.INSTANCE.setUserId("");
        Config.INSTANCE.setToken("");
        perferencesUtil.saveBoolean("ShowQuestionGuide", showQuestionGuide);
        perferencesUtil.saveBoolean("ShowMRWKCOUREGuide", showMRWKCOUREGuide);
    }

}
