// Stand-in for APPUpdateAgent (com.lihaodong.appupdate), written from the app's callers
// (MainActivity's start-up check, SetActivity). It does the same job as the app's own
// com/ixrerix/update/AppUpdate, so it hands on to that, which asks its own version URL: the URL
// given here is not a second update service. AppUpdate's "update found" (0) comes out as flag 2,
// and its "nothing to update" (1, also after a failed check) as flag 1.
package com.lihaodong.appupdate;

import android.app.Activity;

import com.ixrerix.update.AppUpdate;
import com.ixrerix.update.AppUpdateListener;

public class APPUpdateAgent {
    public static void forceUpdate(Activity activity, String url, ExitInterface exitInterface) {
        AppUpdate.getInstance().checkAppUpdate(activity, new AppUpdateListener() {
            @Override
            public void isHaveAppUpdate(boolean isHaveUpdate) {
            }

            @Override
            public void updateListener(int type) {
                exitInterface.updateListener(type == 0 ? 2 : 1, null, null);
            }
        });
    }

    /** The caller's side: how to leave the app, and what the check found. */
    public abstract static class ExitInterface {
        public abstract void exitApp();

        public void updateListener(int flag, String versionName, String content) {
        }
    }
}
