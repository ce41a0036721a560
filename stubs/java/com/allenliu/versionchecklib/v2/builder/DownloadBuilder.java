// Stand-in for CheckVersionLib's DownloadBuilder, written from its only caller,
// com/ixrerix/update/AppUpdate. executeMission requests the version URL (HTTP GET, off the main
// thread) and hands the body to the RequestVersionListener on the main thread. When that returns
// UIData, it shows the app's version dialog; its commit button (id
// versionchecklib_version_dialog_commit) downloads the APK into the download path as
// <package name>.apk, off the main thread, showing the app's downloading dialog and passing it the
// progress in percent, then hands the APK to the package installer.
package com.allenliu.versionchecklib.v2.builder;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.allenliu.versionchecklib.v2.callback.CustomDownloadingDialogListener;
import com.allenliu.versionchecklib.v2.callback.CustomVersionDialogListener;
import com.allenliu.versionchecklib.v2.callback.RequestVersionListener;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.function.IntConsumer;

public class DownloadBuilder {
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final String requestUrl;
    private final RequestVersionListener requestVersionListener;
    private CustomVersionDialogListener versionDialogListener;
    private CustomDownloadingDialogListener downloadingDialogListener;
    private boolean forceRedownload;
    private String downloadAPKPath;

    DownloadBuilder(String requestUrl, RequestVersionListener requestVersionListener) {
        this.requestUrl = requestUrl;
        this.requestVersionListener = requestVersionListener;
    }

    public DownloadBuilder setCustomVersionDialogListener(CustomVersionDialogListener listener) {
        versionDialogListener = listener;
        return this;
    }

    public DownloadBuilder setCustomDownloadingDialogListener(CustomDownloadingDialogListener listener) {
        downloadingDialogListener = listener;
        return this;
    }

    public DownloadBuilder setForceRedownload(boolean forceRedownload) {
        this.forceRedownload = forceRedownload;
        return this;
    }

    public DownloadBuilder setDownloadAPKPath(String downloadAPKPath) {
        this.downloadAPKPath = downloadAPKPath;
        return this;
    }

    public void executeMission(Context context) {
        new Thread(() -> {
            try {
                ByteArrayOutputStream body = new ByteArrayOutputStream();
                get(requestUrl, body, null);
                String result = body.toString("UTF-8");
                mainHandler.post(() -> onVersion(context, requestVersionListener.onRequestVersionSuccess(result)));
            } catch (IOException e) {
                mainHandler.post(() -> requestVersionListener.onRequestVersionFailure(e.toString()));
            }
        }).start();
    }

    private void onVersion(Context context, UIData uiData) {
        if (uiData == null) {
            return;
        }
        Dialog dialog = versionDialogListener.getCustomVersionDialog(context, uiData);
        View commit = dialog.findViewById(id(context, "versionchecklib_version_dialog_commit"));
        View cancel = dialog.findViewById(id(context, "versionchecklib_version_dialog_cancel"));
        commit.setOnClickListener(v -> {
            dialog.dismiss();
            download(context, uiData);
        });
        if (cancel != null) {
            cancel.setOnClickListener(v -> dialog.dismiss());
        }
        dialog.show();
    }

    private void download(Context context, UIData uiData) {
        File apk = new File(downloadAPKPath, context.getPackageName() + ".apk");
        if (apk.exists() && !forceRedownload) {
            install(context, apk);
            return;
        }
        Dialog dialog = downloadingDialogListener.getCustomDownloadingDialog(context, 0, uiData);
        dialog.show();
        // The download runs on a plain thread, and the dialog is its only progress display.
        // CheckVersionLib instead runs it from a service and, by default, also shows a
        // notification.
        new Thread(() -> {
            try {
                apk.getParentFile().mkdirs();
                try (OutputStream out = new FileOutputStream(apk)) {
                    get(uiData.getDownloadUrl(), out,
                            percent -> mainHandler.post(() -> downloadingDialogListener.updateUI(dialog, percent, uiData)));
                }
                mainHandler.post(() -> {
                    dialog.dismiss();
                    install(context, apk);
                });
            } catch (IOException e) {
                // On failure, only the partial file is deleted and the dialog closed, with nothing
                // shown to the user. CheckVersionLib can instead show a download-failed dialog.
                apk.delete();
                mainHandler.post(dialog::dismiss);
            }
        }).start();
    }

    /** GETs the URL into out, passing each new whole percent to onPercent when the length is known. */
    private static void get(String url, OutputStream out, IntConsumer onPercent) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new IOException("HTTP " + connection.getResponseCode() + " for " + url);
            }
            long length = connection.getContentLengthLong();
            byte[] buffer = new byte[8192];
            long done = 0;
            int percent = 0;
            try (InputStream in = connection.getInputStream()) {
                for (int n; (n = in.read(buffer)) != -1; ) {
                    out.write(buffer, 0, n);
                    done += n;
                    if (onPercent != null && length > 0 && done * 100 / length > percent) {
                        percent = (int) (done * 100 / length);
                        onPercent.accept(percent);
                    }
                }
            }
        } finally {
            connection.disconnect();
        }
    }

    private static int id(Context context, String name) {
        return context.getResources().getIdentifier(name, "id", context.getPackageName());
    }

    private static void install(Context context, File apk) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.fromFile(apk), "application/vnd.android.package-archive");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
