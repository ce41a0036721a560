// Stand-in for NoHttp 1.1.x (com.yanzhenjie.nohttp), which no registry serves: a small replacement
// written from the app's callers. Writes to android.util.Log once debugging is switched on.
package com.yanzhenjie.nohttp;

import android.util.Log;

public class Logger {
    private static boolean debug;
    private static String tag = "NoHttp";

    public static void setDebug(boolean isDebug) {
        debug = isDebug;
    }

    public static void setTag(String logTag) {
        tag = logTag;
    }

    public static void d(Object message) {
        if (debug) Log.d(tag, String.valueOf(message));
    }

    public static void i(Object message) {
        if (debug) Log.i(tag, String.valueOf(message));
    }

    public static void e(Object message) {
        if (debug) Log.e(tag, String.valueOf(message));
    }
}
