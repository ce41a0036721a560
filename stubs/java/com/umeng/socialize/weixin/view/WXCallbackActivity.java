// Stand-in for Umeng share's WeChat callback activity (com.umeng.socialize), which the app's
// wxapi/WXEntryActivity extends. WeChat sharing is a sign-in/share service that is not rebuilt:
// this is a plain Activity.
package com.umeng.socialize.weixin.view;

import android.app.Activity;

public class WXCallbackActivity extends Activity {
}
