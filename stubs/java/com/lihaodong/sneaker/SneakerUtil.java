// Stand-in for SneakerUtil (com.lihaodong.sneaker), written from the app's callers
// (ui/my/MyFragment, util/UploadVideoAndPDFTimeUtil and others): shows the message through Sneaker.
package com.lihaodong.sneaker;

import android.app.Activity;

public class SneakerUtil {
    public static void showSneakerToast(Activity activity, String msg, int type) {
        Sneaker.with(activity).setMessage(msg).sneakType(type);
    }
}
