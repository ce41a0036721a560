/*
 * Shows a course handout PDF, caching it per user and checking its size before display. onCreate
 * stores the URL, file name and course, project and training ids from the intent in static fields,
 * then calls getPDF. getPDF uses the cached file under the user's PDF folder if it is non-empty;
 * otherwise it downloads it while showing progress and blocking the back key. isPdfExists shows
 * the file only when its length equals the expected pdfSize. Otherwise it deletes the file and
 * shows a dialog that can send message 1011, which reruns getPDF. onDestroy posts a sticky event
 * with the seconds spent on the screen.
 */
package com.milevex.ui;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RelativeLayout;

import com.milevex.R;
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

/**
 * @descr pdf展示
 */
public class PDFActivity extends BaseActivity {
    private PDFView pdfView;
    private String userId;
    private static String pdfurl;
    private static String fileName;
    public static Long startTime, endTime;// 用户进入及退出的时间
    private static String courseId;
    private static String projectId;
    private static String trainingId;
    private boolean timerFlag = false;
    private long pdfSize;
    private RelativeLayout rl_video;
    private RoundProgressBar rpb_video;
    private boolean isBack = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        // userId must be set before getPDF, because the cache folder path includes it.
        userId = perferencesUtil.getString("userid", "");
        pdfurl = (String) getIntent().getExtras().get("pdfurl");
        // This takes the text after the last "/"; a URL with no "/" gives the whole string, since
        // lastIndexOf returns -1.
        fileName = pdfurl.substring(pdfurl.lastIndexOf("/") + 1);
        courseId = (String) getIntent().getExtras().get("courseId");
        projectId = (String) getIntent().getExtras().get("projectId");
        trainingId = (String) getIntent().getExtras().get("trainingId");
        // The expected byte length defaults to 0 when the extra is missing, and isPdfExists
        // compares against it exactly.
        pdfSize = getIntent().getExtras().getLong("pdfSize", 0);

        getPDF(fileName, pdfurl);
        // Viewing time is measured from here until onDestroy.
        startTime = System.currentTimeMillis();
    }

    @Override
    protected BasePersenter createPresent() {
        return null;
    }

    private void getPDF(String fileName, String pdfurl) {
        // The name is URL-decoded before it builds the path, so an encoded sequence such as "%20"
        // becomes a space in the stored file name.
        fileName = URLDecoder.decode(fileName);
        File file = new File(FilesUtils.getPDFPath() + userId + "/" + fileName);
        // The canonical path must fall inside the user's folder. A decoded name that resolves
        // elsewhere, for example through "..", closes the screen with a load-failure toast.
        if (!isInsideFolder(new File(FilesUtils.getPDFPath() + userId + "/"), file)) {
            ToastUtils.error(getString(R.string.load_fail));
            PDFActivity.this.finish();
            return;
        }
        // A zero-length file counts as missing and is downloaded again.
        if (file.exists() && file.length() > 0) {
            isPdfExists(file);
        } else {
            // Set while the download runs so onKeyDown refuses the back key; both download
            // outcomes clear it.
            isBack = true;
            rl_video.setVisibility(View.VISIBLE);
            String filePath = FilesUtils.getPDFPath() + userId + "/";
            DowningManager.getInstance().download(pdfurl, filePath, fileName, new DowningManager.DownListener() {
                @Override
                public void downing(int current, String name) {
                    rpb_video.setProgress(current);
                }

                @Override
                public void downingFinishing(boolean issuccess, String filePath) {
                    isBack = false;
                    rl_video.setVisibility(View.GONE);
                    if (issuccess) {
                        // The progress ring is reset so a later retry starts from zero.
                        rpb_video.setProgress(0);
                        File file = new File(filePath);
                        isPdfExists(file);
                    } else {
                        // A failed download closes the screen instead of leaving an empty viewer.
                        ToastUtils.error(getString(R.string.load_fail));
                        PDFActivity.this.finish();
                    }
                }
            });
        }
    }

    private static boolean isInsideFolder(File folder, File file) {
        try {
            // The trailing separator stops a sibling folder with a longer name, such as "12"
            // against "123", from passing as inside. An IOException while resolving counts as
            // outside.
            String base = folder.getCanonicalPath() + File.separator;
            return file.getCanonicalPath().startsWith(base);
        } catch (IOException e) {
            return false;
        }
    }

    private void isPdfExists(File file) {
        // Any size difference, including a pdfSize of 0 from a missing extra, deletes the file
        // before the dialog appears.
        if (pdfSize != file.length()) {
            file.delete();// 删除不完整的文件
            // The dialog receives the handler; message 1011 on it triggers a retry.
            PromptManager.PromptPDFDialog(this, R.string.pdf_load_fail, handler);
        } else {
            pdfView.fromFile(file)
                    .showMinimap(false).enableSwipe(true).load();// 不显示Minimap,启用滑动切换
        }
    }

    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1011:
                    // The mismatched file was already deleted, so this pass downloads it again.
                    getPDF(fileName, pdfurl);
                    break;
            }
        }
    };

    private void initView() {
        pdfView = (PDFView) findViewById(R.id.pdfview);
        pdfView.setOrientation(0);
        rpb_video = (RoundProgressBar) findViewById(R.id.rpb_video);
        rl_video = (RelativeLayout) findViewById(R.id.rl_video);
    }

    @Override
    public void clickLeftButton() {
        finish();
    }

    public static Long useTime;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        try {
            endTime = System.currentTimeMillis();
            // Integer division turns milliseconds into whole seconds, so 125400 ms becomes 125. If
            // startTime was never set, the unboxing error is caught and no event is posted.
            useTime = (endTime - startTime) / 1000;
            Logger.d("=======观看讲义时间" + useTime);
            if (useTime >= 0)
                EventBus.getDefault().postSticky(new AppEvent(1, useTime));
        } catch (Exception e) {
        }
    }

    @Override
    public View getContentView() {
        setTitle("课程讲义");
        View childContent = View.inflate(this, R.layout.activity_pdf, null);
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
        if (keyCode == KeyEvent.KEYCODE_BACK ) {
            // While a download is running, back shows a toast and returns false instead of
            // leaving.
            if (!isBack)
                return super.onKeyDown(keyCode, event);
            else {
                ToastUtils.error("少侠，请耐心等待！");
                return false;
            }
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }
}
