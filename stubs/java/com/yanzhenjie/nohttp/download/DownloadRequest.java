// Stand-in for NoHttp 1.1.x (com.yanzhenjie.nohttp), which no registry serves: a small replacement
// written from the app's callers. Writes the body to fileFolder/filename through a ".nohttp" part
// file, which a later download with isRange resumes with a Range header.
package com.yanzhenjie.nohttp.download;

import android.os.Handler;

import com.yanzhenjie.nohttp.BasicRequest;
import com.yanzhenjie.nohttp.Headers;
import com.yanzhenjie.nohttp.RequestMethod;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;

public class DownloadRequest extends BasicRequest {
    private final File file;
    private final boolean isRange;
    private final boolean isDeleteOld;

    public DownloadRequest(String url, RequestMethod method, String fileFolder, String filename,
                           boolean isRange, boolean isDeleteOld) {
        super(url, method);
        file = new File(fileFolder, filename);
        this.isRange = isRange;
        this.isDeleteOld = isDeleteOld;
    }

    void download(final int what, final DownloadListener listener, Handler mainHandler) {
        File part = new File(file.getPath() + ".nohttp");
        try {
            if (isDeleteOld) file.delete();
            long range = isRange && part.exists() ? part.length() : 0;
            if (range > 0) addHeader("Range", "bytes=" + range + "-");
            if (isCanceled()) {
                mainHandler.post(() -> listener.onCancel(what));
                return;
            }
            HttpURLConnection connection = connect();
            try {
                int code = connection.getResponseCode();
                if (code >= 400) throw new IOException("Download failed with HTTP " + code);
                final boolean resume = code == HttpURLConnection.HTTP_PARTIAL;
                final long rangeSize = resume ? range : 0;
                long length = connection.getContentLengthLong();
                final long allCount = length < 0 ? 0 : length + rangeSize;
                final Headers headers = new Headers(code, connection.getContentType());
                mainHandler.post(() -> listener.onStart(what, resume, rangeSize, headers, allCount));
                file.getAbsoluteFile().getParentFile().mkdirs();
                long started = System.currentTimeMillis();
                try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(part, resume)) {
                    byte[] buffer = new byte[8192];
                    long count = rangeSize;
                    int lastProgress = -1;
                    for (int n; (n = in.read(buffer)) != -1; ) {
                        if (isCanceled()) {
                            mainHandler.post(() -> listener.onCancel(what));
                            return;
                        }
                        out.write(buffer, 0, n);
                        count += n;
                        final int progress = allCount > 0 ? (int) (count * 100 / allCount) : 0;
                        if (progress != lastProgress) {
                            lastProgress = progress;
                            final long fileCount = count;
                            final long speed = (count - rangeSize) * 1000 / Math.max(1, System.currentTimeMillis() - started);
                            mainHandler.post(() -> listener.onProgress(what, progress, fileCount, speed));
                        }
                    }
                }
            } finally {
                connection.disconnect();
            }
            if (!part.renameTo(file)) throw new IOException("Cannot move the download to " + file);
            mainHandler.post(() -> listener.onFinish(what, file.getAbsolutePath()));
        } catch (final IOException e) {
            mainHandler.post(() -> listener.onDownloadError(what, e));
        }
    }
}
