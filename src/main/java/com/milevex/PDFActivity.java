/*
 * Shows a course handout PDF and reports how long it was open. The file is cached per user under
 * FilesUtils.getPDFPath() plus the user id, and is downloaded with a progress overlay when
 * missing. A file is displayed only when its length equals the pdfSize extra; otherwise it is
 * deleted and a prompt dialog is given the handler, and handler message 1011 repeats getPDF.
 * onDestroy posts the viewing time in seconds as a sticky AppEvent.
 */
package com.milevex;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RelativeLayout;

import com.milevex.bean.AppEvent;
import com.milevex.mvp.BasePersenter;
import com.milevex.util.DowningManager;
import com.milevex.util.FilesUtils;
import com.milevex.util.PromptManager;
import com.milevex.util.ToastUtils;
import com.milevex.view.RoundProgressBar;
import com.joanzapata.pdfview.PDFView;
import com.yanzhenjie.nohttp.Logger;

import java.io.File;
import java.io.IOException;
import java.net.URLDecoder;

import org.greenrobot.eventbus.EventBus;

public class PDFActivity extends BaseActivity{

    private PDFView pdfView;
    /**
     * These values are static, so the handler's retry uses whatever the most recently created
     * instance stored.
     */
    private static String pdfurl;
    private static String fileName;
	private static String  courseId;
	private static String projectId;
	private RoundProgressBar rpb_video;
	private RelativeLayout rl_video;
	/**
	 * True between onStop and onRestart.
	 */
	private boolean timerFlag = false;
	/**
	 * True only while a download is running; onKeyDown uses it to refuse the back key.
	 */
	private boolean isBack = false;
	/**
	 * Expected size in bytes from the "pdfSize" extra; isPdfExists compares the file length with
	 * it.
	 */
	private long pdfSize;
	public static Long startTime, endTime, useTime;
	private static String trainingId;
	private String userId;


	// 1011: retry loading the PDF after the prompt dialog
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1011:
				getPDF(fileName, pdfurl);
				break;
			}

		}
	};
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
		initView();
		// Read before getPDF because the user id names the cache subdirectory.
		userId = perferencesUtil.getString("userid", "");
        pdfurl = (String) getIntent().getExtras().get("pdfurl");
        // Last path segment of the URL; for ".../doc%20a.pdf" this gives "doc%20a.pdf", which
        // getPDF decodes to "doc a.pdf".
        fileName = pdfurl.substring(pdfurl.lastIndexOf("/") + 1);
        courseId = (String) getIntent().getExtras().get("courseId");
		projectId = (String) getIntent().getExtras().get("projectId");
		trainingId = (String) getIntent().getExtras().get("trainingId");
		pdfSize = getIntent().getExtras().getLong("pdfSize", 0);

        getPDF(fileName, pdfurl);
		// Recorded after getPDF returns, so time spent on an asynchronous download counts as
		// viewing time.
		startTime = System.currentTimeMillis();
    }

	@Override
	protected BasePersenter createPresent() {
		return null;
	}


	private void getPDF(String fileName1, String pdfUrl) {
		// Decodes percent escapes and turns '+' into a space before the name is used as a local
		// file name.
		final String fileName = URLDecoder.decode(fileName1);

		File pdfFile = new File(FilesUtils.getPDFPath() + userId + "/"
				+ fileName);
		// A name such as "../x.pdf" resolves outside the user's folder and is refused here before
		// any read or download.
		if (!isInsideDir(new File(FilesUtils.getPDFPath() + userId + "/"), pdfFile)) {
			ToastUtils.error(getString(R.string.load_fail));
			finish();
			return;
		}
		// A non-empty cached file still goes through the size check in isPdfExists.
		if (pdfFile.exists() && pdfFile.length() > 0) {
			isPdfExists(pdfFile);
		} else {
			// The overlay and the back-key block stay on until downingFinishing runs.
			isBack = true;
			rl_video.setVisibility(View.VISIBLE);
			String filePath = FilesUtils.getPDFPath() + userId + "/";
			DowningManager.getInstance().download(pdfUrl, filePath, fileName,
					new DowningManager.DownListener() {

						@Override
						public void downing(int progress, String fileName) {
							rpb_video.setProgress(progress);
						}

						@Override
						public void downingFinishing(boolean success,
								String filePath) {
							// Cleared on both success and failure so the user can leave again.
							isBack = false;
							rl_video.setVisibility(View.GONE);
							if (success) {
								rpb_video.setProgress(0);
								File pdfFile = new File(filePath);
								isPdfExists(pdfFile);

							} else {
								ToastUtils.error(getString(R.string.load_fail));
								finish();
							}
						}
					});
		}
	}



	/**
	 * Compares canonical paths with a trailing separator, so dir "/a/u1" gives base "/a/u1/" and
	 * "/a/u10/x.pdf" does not match. An IOException counts as outside.
	 */
	private static boolean isInsideDir(File dir, File file) {
		try {
			String base = dir.getCanonicalPath() + File.separator;
			return file.getCanonicalPath().startsWith(base);
		} catch (IOException e) {
			return false;
		}
	}

	private void isPdfExists(File pdfFile) {
		// On a mismatch the file is deleted, so the retry started from the dialog finds no file
		// and downloads again.
		if (pdfSize != pdfFile.length()) {
			pdfFile.delete();
			PromptManager
					.PromptPDFDialog(this, R.string.pdf_load_fail, handler);
		} else {
			pdfView.fromFile(pdfFile).showMinimap(false).enableSwipe(true).load();
		}
	}

    private void initView() {
        pdfView = (PDFView) this.findViewById(R.id.pdfview);
        pdfView.setOrientation(0);
		rpb_video = (RoundProgressBar) this.findViewById(R.id.rpb_video);
		rl_video = (RelativeLayout) this.findViewById(R.id.rl_video);
    }

	@Override
	public void clickLeftButton() {
			finish();
	}


	@Override
	protected void onDestroy() {
		super.onDestroy();
		try {
			endTime = System.currentTimeMillis();
			// Integer division truncates; 125400 ms gives 125 seconds.
			useTime = (long) ((endTime - startTime) / 1000);
			Logger.d("=======观看讲义时间" + useTime);
			// Posted sticky so a subscriber that registers after this activity is gone still
			// receives the latest value.
			if (useTime >= 0)
				EventBus.getDefault().postSticky(
						new AppEvent(1, useTime));
		} catch (Exception e) {
		}
	}

	@Override
	public View getContentView() {
		// The title is set here, while the base activity builds its content view.
		setTitle("课程讲义");
		View childContent = View.inflate(PDFActivity.this,
				R.layout.activity_pdf, null);
		return childContent;
	}


	@Override
	protected void onStop() {
		super.onStop();
		timerFlag = true;
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		timerFlag = false;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// While a download runs, the default back handling is skipped, so the activity stays
			// open until downingFinishing clears isBack.
			if (!isBack) {
				return super.onKeyDown(keyCode, event);
			} else {
				ToastUtils.error("少侠，请耐心等待！");
				return false;
			}
		}
		return super.onKeyDown(keyCode, event);
	}


}
