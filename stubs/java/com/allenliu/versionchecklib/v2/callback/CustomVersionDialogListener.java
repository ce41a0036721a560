// Stand-in for CheckVersionLib's CustomVersionDialogListener: the app (com/ixrerix/update/AppUpdate)
// builds the version dialog. Its button with id versionchecklib_version_dialog_commit starts the
// download, and the one with id versionchecklib_version_dialog_cancel closes it.
package com.allenliu.versionchecklib.v2.callback;

import android.app.Dialog;
import android.content.Context;

import com.allenliu.versionchecklib.v2.builder.UIData;

public interface CustomVersionDialogListener {
    Dialog getCustomVersionDialog(Context context, UIData versionBundle);
}
