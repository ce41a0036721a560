/*
 * Static helpers that read app version, locale, screen, SIM, package and service state from
 * Android system services. Most of them turn a failure into a fallback value: an empty string, -1
 * or false. AppUpdate relies on the two version getters.
 */
package com.ixrerix.update;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import java.util.Iterator;
import java.util.List;
import java.util.Locale;

/**
 * APP工具类
 *
 */

public class AppUtils {

    /**
     * Returns versionCode as text, or an empty string if the package lookup throws, so callers
     * that parse it must expect that.
     */
    public static String getVcode(Context context) {
        String version = "";
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            version = String.valueOf(packageInfo.versionCode);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return version;
    }


    /**
     * String.valueOf turns a null versionName into the text "null"; a failed lookup gives an empty
     * string.
     */
    public static String getVName(Context context) {
        String version = "";
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            version = String.valueOf(packageInfo.versionName);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return version;
    }

    public static String getLang() {

        // Locale.toString marks a script with "#", e.g. "zh_CN_#Hans"; the replacement turns it
        // into "zh_CN__Hans".
        String lang = java.util.Locale.getDefault().toString();
        if (lang != null) {
            lang = lang.replaceAll("#", "_");
        }
        return lang;
    }

    public static String getCountry() {
        return Locale.getDefault().getCountry();
    }

    /**
     * Returns -1 for a null context or missing display, otherwise the default display width in
     * pixels.
     */
    public static int getPhoneScreenWidth(Context mContext) {
        int mScreenWidth = 0;
        if (mContext == null) {
            return -1;
        }
        WindowManager mWmManager = (WindowManager) mContext
                .getSystemService(Context.WINDOW_SERVICE);
        Display mDisplay = mWmManager.getDefaultDisplay();
        if (mDisplay == null) {
            return -1;
        }
        mScreenWidth = mDisplay.getWidth();
        return mScreenWidth;
    }

    /**
     * Same fallbacks as the width method, returning the display height instead.
     */
    public static int getPhoneScreenHeight(Context mContext) {
        int mScreenHeight = 0;
        if (mContext == null) {
            return -1;
        }
        WindowManager mWmManager = (WindowManager) mContext
                .getSystemService(Context.WINDOW_SERVICE);
        Display mDisplay = mWmManager.getDefaultDisplay();
        if (mDisplay == null) {
            return -1;
        }
        mScreenHeight = mDisplay.getHeight();
        return mScreenHeight;
    }

    /**
     * Reads density from the resources' display metrics, not from the window manager.
     */
    public static int getDensityDpi(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        int density = dm.densityDpi;
        return density;
    }

    /**
     * Null or empty names return false without a lookup; any lookup exception is treated as "not
     * installed".
     */
    public static boolean isAppExist(Context context, String packName) {
        if (packName == null || "".equals(packName))
            return false;
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(packName,
                    PackageManager.GET_UNINSTALLED_PACKAGES);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Returns the SIM operator name as reported by TelephonyManager.
     */
    public static String getSIMName(Context context) {
        TelephonyManager telManager = (TelephonyManager) context
                .getSystemService(Context.TELEPHONY_SERVICE);
        String operator = telManager.getSimOperatorName();
        return operator;
    }
    /**
     * 判断服务是在运行
     *
     * @return 返回TRUE代表已经运行
     */
    public static boolean isServiceRunning(Context mContext, String className) {

        // Scans every running service and stops at the first whose fully qualified class name
        // equals className.
        boolean IsRunning = false;
        ActivityManager activityManager = (ActivityManager) mContext
                .getSystemService(Context.ACTIVITY_SERVICE);
        if (activityManager == null) {
            return false;
        }
        List<ActivityManager.RunningServiceInfo> serviceList
                = activityManager.getRunningServices(Integer.MAX_VALUE);
        Iterator<ActivityManager.RunningServiceInfo> iterator = serviceList.iterator();
        while (iterator.hasNext()) {
            ActivityManager.RunningServiceInfo amService = iterator.next();
            String amServiceName = amService.service.getClassName();
            if (className.equals(amServiceName)) {
                IsRunning = true;
                break;
            }
        }
        return IsRunning;
    }

}
