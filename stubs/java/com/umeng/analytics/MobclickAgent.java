// Stand-in for Umeng analytics' MobclickAgent (com.umeng.analytics), written from the app's
// callers (page and activity lifecycles, and events). Analytics is a service that is not rebuilt,
// and the served SDK (com.umeng.umsdk:analytics/common) does not load on a JVM: its obfuscated
// classes fail bytecode verification. Reporting does nothing here.
package com.umeng.analytics;

import android.content.Context;

public class MobclickAgent {
    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }

    public static void onPageStart(String page) {
    }

    public static void onPageEnd(String page) {
    }

    public static void onEvent(Context context, String eventId) {
    }
}
