/*
 * Queues a file download through NoHttp and passes its events on to a caller-supplied listener.
 * The URL is rebuilt from protocol, host, optional port and path, then added to the shared
 * download queue from NoHttpUtils. Start and progress report isDowning(true). Error, cancel,
 * finish and a malformed URL each call downingFinishing and then isDowning(false).
 */
package com.milevex.util;

import com.milevex.http.NoHttpUtils;
import com.yanzhenjie.nohttp.Headers;
import com.yanzhenjie.nohttp.NoHttp;
import com.yanzhenjie.nohttp.download.DownloadListener;
import com.yanzhenjie.nohttp.download.DownloadRequest;

import java.net.MalformedURLException;
import java.net.URL;

public class DowningManager {
	private static DowningManager downingManager;

	private DowningManager() {

	}

	public static DowningManager getInstance() {
		if (downingManager == null) {
			downingManager = new DowningManager();
		}
		return downingManager;
	}

	// 下载视频
	public void download(final String url, final String filePath, final String fileName, final DownListener downListener) {
		try {
			URL url1 = new URL(url);
			String path = url1.getFile();
			// A port of -1 means the URL gave none, so the host is used alone; otherwise the
			// explicit port is kept.
			String host = url1.getPort() == -1 ? url1.getHost() : url1.getHost() + ":" + url1.getPort();
			String protocol = url1.getProtocol();
			final DownloadRequest mDownloadRequest = NoHttp.createDownloadRequest(protocol + "://" + host + path.replaceAll("//","/"), filePath, fileName, true, true);
			// The sign lets this request be cancelled by sign, together with any others tagged
			// "Down".
			mDownloadRequest.setCancelSign("Down");
			// The what value 0 is handed back to every callback below.
			NoHttpUtils.getInstance().getDownloadInstance().add(0, mDownloadRequest, new DownloadListener() {
				@Override
				public void onDownloadError(int what, Exception exception) {
					downListener.downingFinishing(false, filePath);
					downListener.isDowning(false);
				}

				@Override
				public void onStart(int what, boolean isResume, long rangeSize, Headers responseHeaders, long allCount) {
					downListener.isDowning(true);
				}

				@Override
				public void onProgress(int what, int progress, long fileCount, long speed) {
					downListener.isDowning(true);
					downListener.downing(progress, fileName);
				}

				@Override
				public void onFinish(int what, String filePath) {
					downListener.downingFinishing(true, filePath);
					downListener.isDowning(false);
				}

				@Override
				public void onCancel(int what) {
					downListener.downingFinishing(false, filePath);
					downListener.isDowning(false);
				}
			});
		} catch (MalformedURLException e) {
			downListener.downingFinishing(false, filePath);
			downListener.isDowning(false);
		}
	}

	/**
	 * Every method has an empty body, so subclasses override only the events they need.
	 */
	public static abstract class DownListener {

		public void isDowning(boolean isdowning) {
		}

		public void downingFinishing(boolean issuccess, String url) {
		}

		public void downing(int Current, String url) {
		}
	}

}
