/*
 * Downloads an updated APK in the background and reports progress and outcome through one
 * notification with id 0. A start command with a url extra sets up the notification and target
 * folder, checks free space and queues a NoHttp download. The download listener turns each event
 * into a Message for the handler, which updates the notification. A finished file goes to the
 * installer only if its signing certificates match the running app's. Error notifications carry a
 * one-shot PendingIntent that restarts this service with the DOWN_ERROR flag and the last url, so
 * tapping one retries the download.
 */
package com.milevex.service;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.StatFs;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;

import com.milevex.R;
import com.milevex.video.down.FileUtils;
import com.yanzhenjie.nohttp.Headers;
import com.yanzhenjie.nohttp.NoHttp;
import com.yanzhenjie.nohttp.download.DownloadListener;
import com.yanzhenjie.nohttp.download.DownloadRequest;

import java.io.File;
import java.util.Arrays;

public class DownNewApkService extends Service {
    /**
     * Created by initNotify and reused by every later notification update; both stay null until a
     * download has been started.
     */
    private NotificationCompat.Builder mBuilder;
    private NotificationManager mNotificationManager;
    private boolean isStop;
    /**
     * Expected size in bytes, set from the download's onStart and compared with free space in
     * checkSpace; it is 0 until the first onStart.
     */
    private int updateTotalSize;
    private File updateDir = null;
    private File updateFile = null;
    /**
     * Intent flag that marks a retry start from an error notification; onStartCommand compares the
     * whole flags value with it.
     */
    private static final int DOWN_ERROR = 0x03e9;
    private DownloadRequest mDownloadRequest;
    private static final int MSG_UPDATE = 0x0000;
    private static final int MSG_COMPLETE = 0x0001;
    protected static final int MSG_ERROR = 0x0002;
    private static final int MSG_NONET = 0x0003;
    private static final int MSG_NO_SPACE = 0x0004;
    /**
     * Last download url, kept so that a retry start without a url extra can reuse it.
     */
    private String apkurl;

    /**
     * Created with the service on the main thread, so every notification change posted here runs
     * on the main looper.
     */
    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_UPDATE:
                    // arg1 holds the percentage from onProgress, so the bar maximum is fixed at
                    // 100; for example, progress 42 fills 42 of 100.
                    int currentSize = msg.arg1;
                    mBuilder.setProgress(100, currentSize, false);
                    mNotificationManager.notify(0, mBuilder.build());

                    break;
                case MSG_COMPLETE:
                    String filePath = msg.getData().getString("filePath", "");
                    // An empty path is re-posted as MSG_ERROR, so the user still gets the retry
                    // notification.
                    if (!TextUtils.isEmpty(filePath)) {
                        showIntentActivityNotify(filePath);
                    } else handler.sendEmptyMessage(MSG_ERROR);
                    break;
                case MSG_ERROR:
                    showNotify("下载错误", "点击尝试重新下载", "下载出错");
                    break;
                case MSG_NONET:
                    showNotify("网络异常", "请检测是否已经连接网络，如已连接，点击重新下载", "网络异常");
                    break;
                case MSG_NO_SPACE:
                    showNotify("存储空间不足", "存储空间不足，请重新尝试下载", "存储空间不足");
                    break;
                default:
                    break;
            }
        }
    };
    private DownloadListener downloadListener = new DownloadListener() {

        @Override
        public void onDownloadError(int what, Exception exception) {
            // Removes the partly written target file so that the next attempt starts without it.
            updateFile.delete();
            handler.sendEmptyMessage(MSG_ERROR);
        }

        @Override
        public void onProgress(int what, int progress, long fileCount, long speed) {
            Message msg = Message.obtain();
            msg.what = MSG_UPDATE;
            msg.arg1 = progress;
            handler.sendMessage(msg);
        }

        @Override
        public void onFinish(int what, String filePath) {
            // The archive must carry the same signing certificates as the installed app; otherwise
            // it is deleted and reported as an error and is not installed.
            if (!isSignedLikeThisApp(filePath)) {
                new File(filePath).delete();
                handler.sendEmptyMessage(MSG_ERROR);
                return;
            }
            Intent intent = new Intent();
            intent.setAction("android.intent.action.VIEW");
            intent.addCategory("android.intent.category.DEFAULT");
            intent.setDataAndType(Uri.fromFile(new File(filePath)), "application/vnd.android.package-archive");
            // A Service has no activity task of its own, so the installer activity needs
            // FLAG_ACTIVITY_NEW_TASK.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);

            Message msg = Message.obtain();
            Bundle bundle = new Bundle();
            bundle.putString("filePath", filePath);
            msg.setData(bundle);
            msg.what = MSG_COMPLETE;
            handler.sendMessage(msg);
        }

        @Override
        public void onCancel(int what) {

        }

        @Override
        public void onStart(int what, boolean resume, long range, Headers headers, long count) {
            // Stores the real length for checkSpace; if space is short, the request is cancelled
            // and the no-space notification is shown.
            updateTotalSize = (int) count;
            if (!checkSpace()) {
                if (mDownloadRequest != null) mDownloadRequest.cancel();
                handler.sendEmptyMessage(MSG_NO_SPACE);
            }
        }


    };


    @Override
    public IBinder onBind(Intent paramIntent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();

    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // The default onStartCommand result asks for a sticky restart, and such restarts deliver a
        // null intent, which is ignored here.
        if (intent != null) {
            try {
                // Retry starts come from the error notification; if they lack a url extra, the
                // stored apkurl is used instead.
                if (intent.getFlags() == DOWN_ERROR) {
                    Bundle extras = intent.getExtras();
                    if (extras != null) apkurl = extras.getString("url", apkurl);
                    if (!TextUtils.isEmpty(apkurl)) downForNotifications();
                } else {
                    Bundle bundle = intent.getExtras();
                    if (bundle != null) {
                        apkurl = bundle.getString("url", "");
                        if (!TextUtils.isEmpty(apkurl)) downForNotifications();
                    }
                }
            } catch (Exception e) {
                // The error notification is posted only if initNotify has already run, because
                // showNotify needs the builder and the manager.
                if (mBuilder != null && mNotificationManager != null) handler.sendEmptyMessage(MSG_ERROR);
            }
        }
        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * Order matters: initNotify creates the builder that showProgressNotify uses, and initView
     * sets updateDir, which checkSpace reads. updateTotalSize still holds its old value here (0 on
     * a first run), so this check only needs some free space; onStart checks the real size later.
     */
    protected void downForNotifications() {
        initNotify();
        showProgressNotify();
        initView();
        if (!checkSpace()) {
            handler.sendEmptyMessage(MSG_NO_SPACE);
        } else {
            mDownloadRequest = NoHttp.createDownloadRequest(apkurl,
                    updateDir.getAbsolutePath(), "DoctorOfMedicine.apk", true, true);
            // The 0 passed here as what comes back to every listener callback.
            NoHttp.getDownloadQueueInstance().add(0, mDownloadRequest, downloadListener);
        }
    }

    /**
     * Puts the notification into a finished state with the progress bar removed; tapping it starts
     * this service again with DOWN_ERROR and the current url, and FLAG_ONE_SHOT lets that
     * PendingIntent fire once.
     */
    protected void showNotify(String s, String s2, String tickerText) {
        mBuilder.setContentTitle(s).setContentText(s2)
                .setTicker(tickerText).setAutoCancel(true).setProgress(0, 0, false)
                .setDefaults(NotificationCompat.DEFAULT_VIBRATE);

        Intent i = new Intent(getApplicationContext(), DownNewApkService.class);
        i.addFlags(DOWN_ERROR);
        i.putExtra("url", apkurl);
        PendingIntent intent = PendingIntent.getService(getApplicationContext(), 0,
                i, PendingIntent.FLAG_ONE_SHOT);
        mBuilder.setContentIntent(intent);
        mNotificationManager.notify(0, mBuilder.build());
    }

    protected void showIntentActivityNotify(String filePath) {
        mBuilder.setContentTitle("医博士").setContentText("下载完成").setTicker("点击安装")
                .setAutoCancel(true).setProgress(0, 0, false);

        Intent apkIntent = new Intent();

        apkIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        apkIntent.setAction("android.intent.action.VIEW");
        Uri uri = Uri.fromFile(new File(filePath));
        apkIntent.setDataAndType(uri, "application/vnd.android.package-archive");
        PendingIntent contextIntent = PendingIntent.getActivity(this, 0, apkIntent, 0);
        mBuilder.setContentIntent(contextIntent);
        mNotificationManager.notify(0, mBuilder.build());
    }

    protected void initView() {
        // Any earlier copy of the target APK is deleted so that an old file is not left in its
        // place.
        updateDir = new File(FileUtils.getPath() + "download/");
        if (!updateDir.exists()) {
            updateDir.mkdirs();
        }
        updateFile = new File(updateDir.getPath(), "DoctorOfMedicine.apk");
        if (updateFile.exists()) {
            updateFile.delete();
        }
    }

    private void showProgressNotify() {
        mBuilder.setContentTitle("正在下载").setContentText("进度:").setTicker("开始下载");
        // The bar stays indeterminate until the first onProgress gives a percentage.
        mBuilder.setProgress(0, 0, true);
        mNotificationManager.notify(0, mBuilder.build());
    }

    private void initNotify() {
        mNotificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        // The placeholder content intent from getDefalutIntent is replaced later by showNotify or
        // showIntentActivityNotify.
        mBuilder = new NotificationCompat.Builder(this);
        mBuilder.setWhen(System.currentTimeMillis())
                .setContentIntent(getDefalutIntent(0)).setPriority(
                NotificationCompat.PRIORITY_DEFAULT).setOngoing(false) // true,设置他为一个正在进行的通知。他们通常是用来表示一个后台任务,用户积极参与(如播放音乐)或以某种方式等待,因此占用设备(如一个文件下载,同步操作,主动网络连接)
                .setDefaults(NotificationCompat.DEFAULT_LIGHTS)
                .setSmallIcon(R.drawable.icon);
    }

    public PendingIntent getDefalutIntent(int flags) {
        // Creates the PendingIntent
        PendingIntent
                pendingIntent =
                PendingIntent.getActivity(
                        this,
                        1,
                        new Intent(),
                        flags
                );

        return pendingIntent;
    }


    @Override
    public void onDestroy() {
        // Cancels any queued or running download, then removes notification 0.
        if (mDownloadRequest != null) mDownloadRequest.cancel();
        super.onDestroy();
        isStop = true;
        mNotificationManager.cancel(0);
    }

    /**
     * Returns true only when both packages expose signatures and the two arrays match element by
     * element; an unreadable archive, a missing signature list or any exception gives false.
     */
    private boolean isSignedLikeThisApp(String filePath) {
        try {
            PackageManager pm = getPackageManager();
            PackageInfo archive = pm.getPackageArchiveInfo(filePath, PackageManager.GET_SIGNATURES);
            PackageInfo installed = pm.getPackageInfo(getPackageName(), PackageManager.GET_SIGNATURES);
            if (archive == null || archive.signatures == null || archive.signatures.length == 0
                    || installed.signatures == null) {
                return false;
            }
            return Arrays.equals(archive.signatures, installed.signatures);
        } catch (Exception e) {
            return false;
        }
    }

    private boolean checkSpace() {
        try {
            StatFs statfs = new StatFs(updateDir.getPath());
            // The product is computed in long to avoid int overflow: 4096-byte blocks times
            // 1,000,000 free blocks is 4,096,000,000 bytes, which is beyond Integer.MAX_VALUE.
            // Free space must be strictly greater than updateTotalSize; an equal amount or a
            // StatFs failure counts as not enough.
            long availableSpare = (long) statfs.getBlockSize() * statfs.getAvailableBlocks();
            if (availableSpare > (long) updateTotalSize)
                return true;
        } catch (Exception e) {
            return false;
        }
        return false;
    }

}
