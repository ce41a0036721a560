package com.milevex.api;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;

import com.alibaba.android.arouter.launcher.ARouter;
import com.lihaodong.toast.HToast;
import com.milevex.dao.impl.MySQLiteDatabase;
import com.milevex.http.processor.NoHttpProcessor;
import com.milevex.util.PerferencesUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * The application: holds the app context for static callers, keeps the stack of live activities
 * and does the start-up set-up that the rest of the code takes as done.
 */
public class AppApplication extends Application {

    private static AppApplication app;
    /** Live activities, oldest first; the last one is the current activity. */
    private final List<Activity> activities = new ArrayList<>();

    @Override
    public void onCreate() {
        super.onCreate();
        // Config and APIConsole read getApp() in their initialisers, so it is set first.
        app = this;
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                activities.add(activity);
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                activities.remove(activity);
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }
        });

        // The session that LoginPresenter saved; SetActivity keeps the guide flags across logout.
        PerferencesUtil perferencesUtil = perferencesUtil();
        Config.INSTANCE.setLogin(perferencesUtil.getBoolean("isLogin", false));
        Config.INSTANCE.setUserId(perferencesUtil.getString("userid", ""));
        Config.INSTANCE.setToken(perferencesUtil.getString("token", ""));
        Config.INSTANCE.setProvinceCode(perferencesUtil.getString("provinceCode", ""));
        Config.INSTANCE.setShowQuestionGuide(perferencesUtil.getBoolean("ShowQuestionGuide", false));
        Config.INSTANCE.setShowMRWKCOUREGuide(perferencesUtil.getBoolean("ShowMRWKCOUREGuide", false));

        // Its constructor initialises NoHttp for every later request queue.
        new NoHttpProcessor(this);
        // DAOImpl opens the file without CREATE; the helper creates or upgrades it.
        new MySQLiteDatabase(this).getWritableDatabase().close();
        ARouter.init(this);
        HToast.init(this);
    }

    /**
     * Callers start activities from the application context (MyObserver after a failed token
     * refresh), which needs a new task.
     */
    @Override
    public void startActivity(Intent intent) {
        super.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    public static AppApplication getApp() {
        return app;
    }

    public static PerferencesUtil perferencesUtil() {
        return PerferencesUtil.getinstance(app);
    }

    /**
     * @return the most recently created activity that is not destroyed, or null
     */
    public static Activity currentActivity() {
        List<Activity> activities = app.activities;
        return activities.isEmpty() ? null : activities.get(activities.size() - 1);
    }

    /**
     * @return the live activity of exactly this class, or null
     */
    public static Activity findActivity(Class<?> cls) {
        for (Activity activity : app.activities) {
            if (activity.getClass().equals(cls)) {
                return activity;
            }
        }
        return null;
    }

    public static void finishAllActivity() {
        // Each one leaves the list in onActivityDestroyed, later; finish works on a copy.
        for (Activity activity : new ArrayList<>(app.activities)) {
            activity.finish();
        }
    }
}
