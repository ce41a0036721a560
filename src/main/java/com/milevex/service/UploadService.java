/*
 * Refreshes the user's subscribed news channels from the server each time the service is started.
 * A background task fetches the subscription list for the stored user id. When a body arrives, it
 * clears the existing channels through ChannelManage and then inserts one selected NewsCategory
 * per subscription through ChannelDao. When the task ends, a com.milevex.get_user_channel
 * broadcast is sent to notify listeners, whether or not anything was fetched.
 */
package com.milevex.service;

import android.app.Service;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.IBinder;

import com.milevex.bean.NewsCategory;
import com.milevex.bean.UserChannel;
import com.milevex.dao.ChannelDao;
import com.milevex.news.tab.ChannelManage;
import com.milevex.util.BeanFactory;
import com.milevex.util.GsonUtil;
import com.milevex.util.NetUtil;
import com.milevex.util.PerferencesUtil;

import java.util.List;

public class UploadService extends Service {

    @Override
    public IBinder onBind(Intent arg0) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        new AsyncTask<String, String, String>() {

            @Override
            protected String doInBackground(String... params) {
                String userid = PerferencesUtil.getinstance(getApplicationContext())
                        .getString("userid", "");
                byte[] b = NetUtil.httpGet("http://api.coursehost.example/api/subscribe/querySubscribeByUserId?userId=" + userid);
                if (b != null) {
                    // Existing channels are removed only after a non-null body arrives, so a
                    // failed request leaves them in place.
                    ChannelManage.deleteExitChannel(UploadService.this);
                    UserChannel result = (UserChannel) GsonUtil.json2Object(new String(b), UserChannel.class);
                    List<UserChannel.UserSub> userSubs = result.getList();
                    if (userSubs != null && userSubs.size() > 0) {

                        for (UserChannel.UserSub userSub : userSubs) {
                            NewsCategory channelItem = new NewsCategory();
                            // The numeric id and type are stored as strings by appending an empty
                            // string; the sort value becomes orderId, and each inserted channel is
                            // marked selected (1).
                            channelItem.setId(userSub.getId() + "");
                            channelItem.setName(userSub.getName());
                            channelItem.setOrderId(userSub.getSort());
                            channelItem.setSelected(1);
                            channelItem.setType(userSub.getType() + "");
                            BeanFactory.getInstance(ChannelDao.class,
                                    UploadService.this).insert(channelItem);
                        }
                    }
                }
                return "";
            }

            @Override
            protected void onPostExecute(String result) {
                Intent i = new Intent();
                i.setAction("com.milevex.get_user_channel");
                sendBroadcast(i);
            }
        }.execute();
        return super.onStartCommand(intent, flags, startId);
    }
}
