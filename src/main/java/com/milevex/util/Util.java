package com.milevex.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Patterns;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Calendar;

/**
 * Network, input-format and version checks.
 */
public class Util {

    public static boolean isNetwork(Context context) {
        return NetWorkUtils.isNetWorkAvailable(context);
    }

    /**
     * @return 0 on Wi-Fi, 1 on any other connection (mobile data), -1 with no connection
     */
    public static int checkNetworkConnection(Context context) {
        if (!isNetwork(context)) {
            return -1;
        }
        ConnectivityManager manager = (ConnectivityManager) context.getApplicationContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.getType() == ConnectivityManager.TYPE_WIFI ? 0 : 1;
    }

    /**
     * True on Wi-Fi, where videos play and download without asking about mobile data.
     */
    public static boolean isHttpConnection(Context context) {
        return checkNetworkConnection(context) == 0;
    }

    /** Mainland mobile number: 11 digits starting with 1. */
    public static boolean isMobile(String mobile) {
        return mobile != null && mobile.matches("1\\d{10}");
    }

    public static boolean isEmail(String email) {
        return email != null && Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }

    public static boolean isUrl(String url) {
        return url != null && Patterns.WEB_URL.matcher(url).matches();
    }

    /**
     * Whether the bind-card check is due again: it is once a month, counted from the year and
     * month saved when the user declined the prompt (prefs "year", "month").
     */
    public static boolean getIsBindCard(Context context) {
        PerferencesUtil perferencesUtil = PerferencesUtil.getinstance(context);
        Calendar now = Calendar.getInstance();
        return perferencesUtil.getInt("year", 0) != now.get(Calendar.YEAR)
                || perferencesUtil.getInt("month", 0) != now.get(Calendar.MONTH) + 1;
    }

    public static String getVersionNAME(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /** Reads the stream to its end and closes it. */
    public static byte[] getData(InputStream in) throws IOException {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            return out.toByteArray();
        } finally {
            in.close();
        }
    }
}
