package com.milevex.wxapi;

import com.umeng.socialize.weixin.view.WXCallbackActivity;

/**
 * 微信只会回调包名+.wxapi下的WXEntryActivity
 */
public class WXEntryActivity extends WXCallbackActivity {

}
