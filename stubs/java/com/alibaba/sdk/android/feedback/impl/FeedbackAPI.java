// Stand-in for Alibaba Cloud's FeedbackAPI (com.alibaba.sdk.android.feedback), written from the
// app's callers (SetActivity, ui/SetActivity). The feedback service is not rebuilt: the user's
// details for it are kept, and opening its page does nothing.
package com.alibaba.sdk.android.feedback.impl;

import org.json.JSONObject;

public class FeedbackAPI {
    private static JSONObject appExtInfo;

    public static void setAppExtInfo(JSONObject info) {
        appExtInfo = info;
    }

    public static JSONObject getAppExtInfo() {
        return appExtInfo;
    }

    public static void openFeedbackActivity() {
    }
}
