// Stand-in for CheckVersionLib's RequestVersionListener, implemented by com/ixrerix/update/AppUpdate:
// it reads the version answer and returns what to offer, or null when there is nothing to update.
package com.allenliu.versionchecklib.v2.callback;

import android.support.annotation.Nullable;

import com.allenliu.versionchecklib.v2.builder.UIData;

public interface RequestVersionListener {
    @Nullable
    UIData onRequestVersionSuccess(String result);

    void onRequestVersionFailure(String message);
}
