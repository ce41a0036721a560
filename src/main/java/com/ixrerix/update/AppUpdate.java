/*
 * Checks a remote service for a newer APK and drives the version-checker library's update and
 * download dialogs. checkAppUpdate first deletes any APK left from an earlier download. It then
 * builds a request whose success callback parses the JSON reply and records in this singleton
 * whether the update is forced and whether one exists. It reports the outcome to AppUpdateListener
 * and returns UIData when an update is offered. The version dialog factory reads the stored forced
 * flag when the dialog is built, to decide whether cancelling is allowed. The downloading dialog
 * factory shows each progress value as a bar and a percentage.
 */
package com.ixrerix.update;

import android.app.Dialog;
import android.content.Context;
import android.os.Environment;
import android.support.annotation.Nullable;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.allenliu.versionchecklib.v2.AllenVersionChecker;
import com.allenliu.versionchecklib.v2.builder.DownloadBuilder;
import com.allenliu.versionchecklib.v2.builder.UIData;
import com.allenliu.versionchecklib.v2.callback.CustomDownloadingDialogListener;
import com.allenliu.versionchecklib.v2.callback.CustomVersionDialogListener;
import com.allenliu.versionchecklib.v2.callback.RequestVersionListener;
import com.daimajia.numberprogressbar.NumberProgressBar;

import java.io.File;

/**
 * APP升级 , 显示APP升级界面 ,提供升级信息的界面
 *
 */

public class AppUpdate {

    /**
     * APP升级时是否强制更新
     */
    private boolean isForcedUpdate = false;
    /**
     * 是否有新版本
     */
    private boolean isHaveUpdate = false;
    /**
     * Assigned from the whole builder chain in checkAppUpdate; the success callback checks it for
     * null before setting forced redownload on it.
     */
    private DownloadBuilder builder;
    /**
     * Shared instance, created lazily by getInstance; the two flags above live on it and carry
     * over between checks.
     */
    private static AppUpdate instance;


    /**
     * Private so getInstance is the only way to obtain an instance.
     */
    private AppUpdate() {

    }

    /**
     * Synchronized so two threads calling this at the same time before the instance exists still
     * create only one.
     */
    public static synchronized AppUpdate getInstance() {
        if (instance == null) {
            instance = new AppUpdate();
        }
        return instance;
    }


    /**
     * The listener gets isHaveAppUpdate plus updateListener(0) when an update is offered. It gets
     * updateListener(1) for no update, a null parse, an exception or a request failure. The audit
     * flag returns without notifying it at all.
     */
    public void checkAppUpdate(Context mContext, AppUpdateListener listener) {
        // The download directory lives under getPath, so it is the external cache when available
        // and internal files otherwise; the same directory is handed to the builder below.
        String filePath = getPath(mContext) + "/download/";
        String filePathName = filePath + "com.milevex.apk";
        File file = new File(filePathName);
        // Removes an APK from an earlier run at the fixed file name before the new download
        // starts.
        if (file.exists()) {
            file.delete();
        }
        builder = AllenVersionChecker
                .getInstance()
                .requestVersion()
                .setRequestUrl("https://api.update-service.example/api/app/getAppVersion?app=main&deviceType=1")
                .request(new RequestVersionListener() {
                    @Nullable
                    @Override
                    public UIData onRequestVersionSuccess(String result) {
                        try {
                            // Any parse or field error lands in the catch below and is reported as
                            // result 1.
                            UpadateAPKBean data = JSON.parseObject(result, UpadateAPKBean.class);
                            if (data != null) {
                                String apkUrl = data.url;
                                String serviceVersion = data.version;
                                String message = data.updateMsg;
                                int forcedUpdate = data.forcedUpdate;
                                int serviceVersionCode = data.versionCode;

                                // 审核标识,为1时不进行APK更新
                                if (data.isAudit == 1) {
                                    // Returns before any listener call, so the caller is not told
                                    // about this outcome.
                                    return null;
                                }

                                // 获取当前应用versionName
                                String currentVersionName = AppUtils.getVName(mContext);
                                // 获取当前应用versionCode
                                int currentVersionCode = Integer.parseInt(AppUtils.getVcode(mContext));

                                Log.i("MainActivity", "当前versionNane：" + currentVersionName +
                                        "\n服务器versionName：" + serviceVersion + "\n当前versionCode：" + currentVersionCode
                                        + "\n强制更新：" + forcedUpdate + "\n服务器serviceVersionCode：" + serviceVersionCode);

                                if (builder != null) {
                                    // Only the value 1 forces; 0 or any other number leaves the
                                    // update optional.
                                    boolean forceRedownload = forcedUpdate == 1 ? true : false;
                                    if (forceRedownload) {
                                        //强制更新
                                        builder.setForceRedownload(true);
                                        isForcedUpdate = true;
                                    } else {
                                        // Reset on every check so a forced result from an earlier
                                        // reply does not leak into this one.
                                        isForcedUpdate = false;
                                    }
                                }

                                    // The test is plain string inequality of version names, not an
                                    // ordering; the version codes read above are only logged.
                                    if (!currentVersionName.equals(serviceVersion) && !TextUtils.isEmpty(apkUrl)) {
                                        // 如果当前应用的名称和服务器的名称不一直并且apkUrl也不为空的话,
                                    listener.updateListener(0);

                                    isHaveUpdate = true;
                                    listener.isHaveAppUpdate(isHaveUpdate);
                                        UIData data1 = UIData.create();
                                        // The title carries the server version name, which the
                                        // custom dialog shows with a "V" prefix.
                                        data1.setTitle(serviceVersion);
                                        data1.setDownloadUrl(data.url);
                                        data1.setContent(message);
                                        return data1;

                                } else {
                                    // Reached when the names match or the reply has no download
                                    // URL.
                                    isHaveUpdate = false;
                                    listener.isHaveAppUpdate(isHaveUpdate);
                                    listener.updateListener(1);
                                    return null;
                                }

                            }
                            // Reached only when the parser returned null.
                            listener.updateListener(1);
                            return null;
                        } catch (Exception e) {
                            e.printStackTrace();
                            listener.updateListener(1);
                            return null;
                        }
                    }

                    @Override
                    public void onRequestVersionFailure(String message) {
                        // Request failures are reported with the same code 1 as "no update".
                        listener.updateListener(1);
                    }
                })
                .setCustomVersionDialogListener(createCustomDialog())
                .setCustomDownloadingDialogListener(createCustomDownloadingDialog());
        if (builder != null) {
            // executeMission is called last, after the request listener and both dialog factories
            // are attached.
            builder.setDownloadAPKPath(filePath)
                    .executeMission(mContext);
        }
    }

    /**
     * The lambda reads isForcedUpdate when the library asks for the dialog, so it uses whatever
     * the latest success callback stored.
     */
    private CustomVersionDialogListener createCustomDialog() {
        return (context, versionBundle) -> {
            BaseDialog baseDialog = new BaseDialog(context, R.style.BaseDialog, R.layout.dialog_layout_custom_update_bg);
            TextView tvMsg = baseDialog.findViewById(R.id.tv_msg);
            TextView tvVersionName = baseDialog.findViewById(R.id.tv_version_name);
            Button versionchecklib_version_dialog_cancel = baseDialog.findViewById(R.id.versionchecklib_version_dialog_cancel);

            // The server message is rendered as HTML, so tags in updateMsg become formatting.
            tvMsg.setText(Html.fromHtml(versionBundle.getContent()));
            tvVersionName.setText("V" + versionBundle.getTitle());
            // Back and outside taps cannot dismiss it; only the layout's buttons close it.
            baseDialog.setCanceledOnTouchOutside(false);
            baseDialog.setCancelable(false);
            //版本强制更新时，手动将取消按钮置为不可见
            if (isForcedUpdate) {
                // In a forced update the user has no cancel button and must proceed.
                versionchecklib_version_dialog_cancel.setVisibility(View.GONE);
            } else {
                versionchecklib_version_dialog_cancel.setVisibility(View.VISIBLE);
            }

            return baseDialog;
        };
    }

    private CustomDownloadingDialogListener createCustomDownloadingDialog() {
        return new CustomDownloadingDialogListener() {
            @Override
            public Dialog getCustomDownloadingDialog(Context context, int progress, UIData versionBundle) {
                // Built non-cancelable, so the user cannot leave while the download runs.
                BaseDialog baseDialog = new BaseDialog(context, R.style.BaseDialog, R.layout.dialog_layout_custom_download_bg);
                baseDialog.setCancelable(false);
                baseDialog.setCancelable(false);
                return baseDialog;
            }

            @Override
            public void updateUI(Dialog dialog, int progress, UIData versionBundle) {
                // Views are looked up again on every progress call; progress 42, for example, sets
                // the bar to 42 and the text to "42%".
                NumberProgressBar mProgressBar = dialog.findViewById(R.id.mProgressBar);
                TextView tv_progress_value = dialog.findViewById(R.id.tv_progress_value);
                mProgressBar.setProgress(progress);
                tv_progress_value.setText(progress + "%");

            }
        };
    }

    /**
     * Uses the external cache directory when external storage is mounted and that directory
     * exists. Otherwise it falls back to the internal files directory, so it always returns a
     * usable path.
     */
    public static String getPath(Context context) {
        String path;
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            File externalCacheDir = context.getExternalCacheDir();
            path = externalCacheDir != null ? externalCacheDir.getAbsolutePath() : context.getFilesDir().getAbsolutePath();
        } else {
            path = context.getFilesDir().getAbsolutePath();
        }
        return path;
    }
}
