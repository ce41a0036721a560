// Stand-in for HToast (com.lihaodong.toast), written from the app's callers (util/ToastUtils and
// others): each level shows its message as a Toast on the application context. The app's
// Application class calls init(Context) at start.
package com.lihaodong.toast;

import android.content.Context;
import android.widget.Toast;

public class HToast {
    private static Context context;

    public static void init(Context context) {
        HToast.context = context.getApplicationContext();
    }

    public static void error(String msg) {
        show(msg);
    }

    public static void success(String msg) {
        show(msg);
    }

    public static void info(String msg) {
        show(msg);
    }

    public static void normal(String msg) {
        show(msg);
    }

    public static void warning(String msg) {
        show(msg);
    }

    private static void show(String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }
}
