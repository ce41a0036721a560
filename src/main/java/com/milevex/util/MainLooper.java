package com.milevex.util;

import android.os.Handler;
import android.os.Looper;

public class MainLooper {

    private static final Handler handler = new Handler(Looper.getMainLooper());

    /** Runs now on the main thread, else posts to it. */
    public static void runOnUiThread(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            handler.post(runnable);
        }
    }
}
