/*
 * ARouter interceptor that allows navigation according to the login state in Config.INSTANCE.
 * Logged-in users pass through, and logged-out users may reach only the login and forgot-password
 * routes. Any other route waits while a dialog offers to log in or cancel. Every dialog choice
 * interrupts the original navigation, and the positive choice then opens the login route.
 */
package com.milevex.interceptor;

import android.content.Context;
import android.support.v7.app.AlertDialog;
import android.util.Log;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.annotation.Interceptor;
import com.alibaba.android.arouter.facade.callback.InterceptorCallback;
import com.alibaba.android.arouter.facade.template.IInterceptor;
import com.alibaba.android.arouter.launcher.ARouter;
import com.milevex.R;
import com.milevex.api.AppApplication;
import com.milevex.api.Config;
import com.milevex.util.MainLooper;

/**
 * 登录状态拦截器
 *
 */
@Interceptor(name = "测试用拦截器", priority = 8)
public class LoginRouterInterceptor implements IInterceptor {
    @Override
    public void process(final Postcard postcard, final InterceptorCallback callback) {
        if (!Config.INSTANCE.isLogin()) {
            //未登录时, 登录页和忘记密码页直接放行, 其他页面提示登录
            if ("/app/login".equals(postcard.getPath()) || "/app/activity_forgotpsw".equals(postcard.getPath())) {
                callback.onContinue(postcard);
            } else {
                // The dialog is built on the activity from AppApplication.currentActivity(),
                // because an AlertDialog needs an activity window.
                final Context context2 = AppApplication.currentActivity();
                final AlertDialog.Builder builder = new AlertDialog.Builder(context2);
                builder.setTitle(R.string.message).setMessage(context2.getString(R.string.login_prompt))
                        .setPositiveButton("马上登录", (dialog, id) -> {
                            callback.onInterrupt(null);
                            // greenChannel() skips the interceptors for this navigation, so
                            // opening the login page does not loop back into process.
                            ARouter.getInstance().build("/app/login").greenChannel().navigation();
                        }).setNegativeButton("取消", (dialog, which) -> callback.onInterrupt(null))
                        .setOnCancelListener(dialog -> callback.onInterrupt(null));
                // The dialog is shown on the UI thread. The callback is invoked only from the
                // dialog listeners, so the navigation waits for the user's choice.
                MainLooper.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        builder.create().show();
                    }
                });
            }

        } else {
            callback.onContinue(postcard);
        }
    }

    @Override
    public void init(final Context context) {
        //拦截器初始化
        android.util.Log.d("DoctorOfMedicine", "=========ARouter拦截器初始化");
    }
}
