// Stand-in for Umeng push's PushAgent (com.umeng.message), written from the app's callers (the
// base activities and MainActivity). Push is a service that is not rebuilt, and its SDK needs
// native code: starting it does nothing here.
package com.umeng.message;

import android.content.Context;

public class PushAgent {
    private static final PushAgent INSTANCE = new PushAgent();

    public static PushAgent getInstance(Context context) {
        return INSTANCE;
    }

    public void onAppStart() {
    }
}
