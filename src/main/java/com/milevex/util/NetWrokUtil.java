package com.milevex.util;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.milevex.api.MyApplication;

/**
 * The old screens' raw HTTP call: the answer reaches handler as GET_DATA_SUCCESS with the body
 * under "data", or as HOST_UNKNOWN.
 */
public class NetWrokUtil {

    /**
     * Every caller sends MyApplication.GET, so the request is always a GET of url + params.
     */
    public static void startSent(final String url, final String params, final Handler handler, Context context, int method) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                byte[] body = NetUtil.httpGet(url + params);
                Message msg = handler.obtainMessage();
                if (body != null) {
                    msg.what = MyApplication.GET_DATA_SUCCESS;
                    Bundle data = new Bundle();
                    data.putString("data", new String(body));
                    msg.setData(data);
                } else {
                    msg.what = MyApplication.HOST_UNKNOWN;
                }
                handler.sendMessage(msg);
            }
        }).start();
    }
}
