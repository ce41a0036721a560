// Stand-in for CheckVersionLib's CustomDownloadingDialogListener: the app
// (com/ixrerix/update/AppUpdate) builds the downloading dialog and shows the progress in it.
package com.allenliu.versionchecklib.v2.callback;

import android.app.Dialog;
import android.content.Context;

import com.allenliu.versionchecklib.v2.builder.UIData;

public interface CustomDownloadingDialogListener {
    Dialog getCustomDownloadingDialog(Context context, int progress, UIData versionBundle);

    void updateUI(Dialog dialog, int progress, UIData versionBundle);
}
