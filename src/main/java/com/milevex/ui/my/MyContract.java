/*
 * Declares both sides of the attendance feature. The view reports outcomes and supplies a context,
 * the pending attendance record and an upload manager. The presenter fetches the server time and
 * an upload token, and submits the attendance.
 */
package com.milevex.ui.my;

import android.content.Context;

import com.qiniu.android.storage.UploadManager;

public class MyContract {
    interface BaseView {
        /**
         * 处理成功的消息
         * @param Msg 消息内容
         */
        void onSuccess(String Msg);

        /**
         * 处理失败的消息
         * @param Msg 消息内容
         */
        void onFailed(String Msg);

        /**
         * 获取上下文
         * @return 当前Activity或Fragment的上下文
         */
        Context context();
        /**
         * The presenter reads this once the upload token arrives, to get the image path and the
         * fields to submit.
         */
        Attendance attendance();
        void attendanceTip(String tip);

        UploadManager uploadManager();
    }

    interface Presenter {
        /**
         * 考勤
         */

        void attendance(String userid, String latitude, String longitude, String addr, String result,String userHead
        );
        void getServiceTime();
        void getToken(String nowDate);
    }
}
