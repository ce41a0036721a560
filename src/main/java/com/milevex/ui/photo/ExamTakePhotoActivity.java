/*
 * Runs the face-photo step of an exam: the user captures a photo, it is compressed and previewed,
 * and the upload button then steps through a small state machine whose results come back from
 * ExamTakePhotoPresenter through the BaseView callbacks. While isRLSB is false, upload calls
 * loadData. The callbacks loadRLSBFlag and submitFaceSuccess then set isRLSB and
 * uploadFaceSuccess, which choose the next branch of upload. isFirstRlsb splits two modes: when
 * true the screen can be left freely and success opens the paper or module info; when false
 * leaving is blocked and a failed status ends the exam flow through backHome.
 */
package com.milevex.ui.photo;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.milevex.R;
import com.milevex.api.AppApplication;
import com.milevex.api.Config;
import com.milevex.mvp.BasePersenter;
import com.milevex.permission.DefaultRationale;
import com.milevex.permission.PermissionSetting;
import com.milevex.question.activity.AnwerActivity;
import com.milevex.question.activity.DTKActivity;
import com.milevex.question.activity.ExamInfoActivity;
import com.milevex.question.activity.ExamInfoForModuleActivity;
import com.milevex.question.bean.ExamInfo;
import com.milevex.question.bean.Paper;
import com.milevex.question.bean.QuestionEvent;
import com.milevex.ui.BaseActivity;
import com.milevex.util.ToastUtils;
import com.qiniu.android.storage.UploadManager;
import com.yanzhenjie.album.Album;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.Permission;
import com.yanzhenjie.permission.Rationale;

import java.io.File;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

/**
 * The route fields below are filled by the generated Autowired class from the Intent extras passed
 * to this path.
 */
@Route(path = "/app/learn/wdks/activity_photo")
public class ExamTakePhotoActivity extends BaseActivity implements ExamTakePhotoContract.BaseView {

    @BindView(R.id.iv_take_photo)
    ImageView iv_take_photo;
    @BindView(R.id.iv_exam_photo)
    ImageView iv_exam_photo;
    @BindView(R.id.rl_take_photo)
    RelativeLayout rl_take_photo;
    @BindView(R.id.tv_exam_photo_upload)
    TextView tv_exam_photo_upload;
    @BindView(R.id.tv_exam_photo_tip)
    TextView tv_exam_photo_tip;

    /**
     * Absolute path of the compressed photo; empty until a capture succeeds, and both upload and
     * retake check it first.
     */
    public String filePath;
    /**
     * Set by the Dagger component in onCreate, so it is null before that call.
     */
    @Inject
    ExamTakePhotoPresenter mPresenter;
    /**
     * Handed to the presenter through getQiniuUploadManager; one instance lives for the whole
     * activity.
     */
    private UploadManager uploadManager;

    @Autowired
    int examId;
    @Autowired
    String token;
    @Autowired
    ExamInfo.DataBean examInfo;
    @Autowired
    String username;
    @Autowired
    String tip;
    @Autowired
    String message;
    @Autowired
    String trainingid;
    @Autowired
    int pageFlag;
    // 如果是模块考试的话，需要传入考试的模块
    @Autowired
    int moduleNum = 0;
    /**
     * Chooses between the two modes described above; it is also forwarded when falling back to SMS
     * verification.
     */
    @Autowired
    boolean isFirstRlsb;
    private static final String TAG = "";
    private PermissionSetting mSetting;
    private Rationale mRationale;
    /**
     * Stays false until the presenter calls loadRLSBFlag, so every upload before that starts
     * recognition with loadData.
     */
    private Boolean isRLSB = false;
    /**
     * Starts at 2, which is neither the 1 nor the 0 that submitFaceSuccess reports, so no status
     * upload happens until a result has arrived.
     */
    private int uploadFaceSuccess = 2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before any click handler, because upload and submitFirstFaceSuccess dereference
        // mPresenter.
        DaggerExamTakePhotoComponent.builder()
                .examTakePhotoModule(new ExamTakePhotoModule(this))
                .build().inject(this);

        setTitle("确认头像");
        // Starts with the capture placeholder showing and the preview hidden; a successful
        // compression swaps them.
        rl_take_photo.setVisibility(View.VISIBLE);
        iv_exam_photo.setVisibility(View.GONE);
        mSetting = new PermissionSetting(this);
        mRationale = new DefaultRationale();
        uploadManager = new UploadManager();
    }

    /**
     * No base-class presenter is used; this screen talks to the Dagger-injected mPresenter
     * instead.
     */
    @Override
    protected BasePersenter createPresent() {
        return null;
    }

    /**
     * 左右返回按钮监听
     */
    @Override
    public void clickLeftButton() {
        // The same rule as the back key: only the first mode may close the screen, while the other
        // only shows a reminder dialog.
        if (isFirstRlsb) {
            finish();
        } else {
            showMessage(this, "考试后人脸识别还未完成，可能会影响考试成绩，请进行人脸识别");
        }
    }

    /**
     * 拍照按钮
     */
    @OnClick(R.id.iv_take_photo)
    public void taketoPhoto() {
        takePhoto();
    }

    /**
     * 重新拍摄
     */
    @OnClick(R.id.iv_exam_photo)
    public void photo() {
        // Tapping the preview does nothing until a photo exists; after that it asks before
        // capturing again, which replaces filePath.
        if (!TextUtils.isEmpty(filePath)) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle("提示").setMessage("是否重新拍摄照片")
                    .setCancelable(false)
                    .setPositiveButton("重新拍摄", (dialog, id) -> {
                        takePhoto();
                    })
                    .setNegativeButton("关闭", (dialog, id) -> {

                    });
            AlertDialog alert = builder.create();
            alert.setCancelable(false);
            alert.show();
        }
    }

    @Override
    public View getContentView() {
        View childContent = View.inflate(this, R.layout.activity_exam_take_photo, null);
        return childContent;
    }

    /**
     * 上传接口
     */
    @OnClick(R.id.tv_exam_photo_upload)
    public void upload() {
        // The first branch runs recognition; later taps use the flags that the callbacks have set.
        if (TextUtils.isEmpty(filePath)) {
            ToastUtils.normal("请拍照");
        } else if (isRLSB) {
            // isFirstRlsb() returns the same field as isFirstRlsb; the method form is the BaseView
            // contract.
            if (isFirstRlsb()) {
                startLoading("正在加载试卷...");
                // With status 1 the face status is uploaded first, and submitFirstFaceSuccess
                // continues the flow. Otherwise the flow goes on directly: module exams (moduleNum
                // > 0) open the module info screen, and all others load the paper.
                if (uploadFaceSuccess == 1) {
                    mPresenter.uploadFaceStatus(true, mPresenter.getFirstImage(), mPresenter.getTwoImage());
                } else {
                    if (moduleNum > 0) {
                        ExamInfoForModuleActivity.start(this, examInfo, token, trainingid, pageFlag, true);
                        finish();
                    } else {
                        mPresenter.getExamPaper(examId, token);
                    }
                }
            } else {
                startLoading("正在上传考试状态...");
                // Only status 1 triggers an upload here; the results arrive through
                // submitFaceSuccess.
                if (uploadFaceSuccess == 1) {
                    mPresenter.uploadFaceStatus(true, mPresenter.getFirstImage(), mPresenter.getTwoImage());
                }
            }
        } else {
            // Recognition starts; the loading indicator is ended by whichever callback reports the
            // result.
            startLoading("正在识别...");
            mPresenter.loadData();
        }
    }

    /**
     * 拍照
     */
    public void takePhoto() {
        try {
            // Both storage and camera permissions are requested together; the camera opens only
            // when all are granted.
            AndPermission.with(this)
                    .permission(Permission.Group.STORAGE, Permission.Group.CAMERA)
                    .rationale(mRationale)
                    .onGranted(permissions -> {
                        Album.camera(this)
                                .image()
                                .onResult(result -> {
                                    // An empty result means no image was taken. Otherwise Luban
                                    // compresses it into the app image directory, skipping files
                                    // under 100 KB and GIF paths.
                                    if (!TextUtils.isEmpty(result)) {
                                        //如果用拍照的话需要进行压缩
                                        Luban.with(this)
                                                .load(result)
                                                .ignoreBy(100)
                                                .setTargetDir(Config.INSTANCE.getIMAGE_PATH())
                                                .filter(path -> !TextUtils.isEmpty(path) && !path.toLowerCase().endsWith(".gif"))
                                                .setCompressListener(new OnCompressListener() {
                                                    @Override
                                                    public void onStart() {

                                                    }

                                                    @Override
                                                    public void onSuccess(File file) {
                                                        // Hides the placeholder, shows the preview, stores
                                                        // the path and clears any earlier error tip so the
                                                        // next upload starts fresh.
                                                        rl_take_photo.setVisibility(View.GONE);
                                                        iv_exam_photo.setVisibility(View.VISIBLE);
                                                        filePath = file.getAbsolutePath();
                                                        glideRequest.load(file).into(iv_exam_photo);
                                                        tv_exam_photo_tip.setText("");
                                                    }

                                                    @Override
                                                    public void onError(Throwable e) {
                                                        ToastUtils.error("初始化图片失败");
                                                    }
                                                })
                                                .launch(); //启动压缩
                                    }
                                })
                                .onCancel(result -> {
                                    ToastUtils.normal("已取消");
                                })
                                .start();
                    })
                    .onDenied(permissions -> {
                        // A plain denial does nothing; only a permanent denial sends the user to
                        // the settings screen.
                        if (AndPermission.hasAlwaysDeniedPermission(this, permissions)) {
                            mSetting.showSetting(permissions);
                        }
                    })
                    .start();
        } catch (Exception e1) {
            // Catches synchronous failures while setting up the request; errors inside the
            // callbacks are not caught here.
            ToastUtils.normal("图片错误");
        }
    }

    @Override
    public void loadFaild(String msg) {
        // Posting to the view runs the Runnable on the main thread, so the presenter may call this
        // from any thread.
        tv_exam_photo_tip.post(new Runnable() {

            @Override
            public void run() {
                endLoading();
                tv_exam_photo_tip.setText(msg);
            }
        });
    }

    @Override
    public void loadRLSBFlag(boolean isRLSB) {
        this.isRLSB = isRLSB;
    }

    @Override
    public void goExamPhoneActivity() {
        // This screen closes before the SMS verification route opens, and every route field is
        // forwarded so that screen can continue the same exam.
        finish();
        ToastUtils.normal("人脸识别失败，将进行短信验证");
        // withObject serializes examInfo, mirroring how the Autowired class parses it back on the
        // other side.
        ARouter.getInstance()
                .build("/app/learn/wdks/activity_phone")
                .withInt("examId", examId)
                .withString("token", token)
                .withString("username", username)
                .withString("tip", tip)
                .withString("message", message)
                .withString("trainingid", trainingid)
                .withInt("pageFlag", pageFlag)
                .withBoolean("isFirstRlsb", isFirstRlsb())
                .withInt("moduleNum", moduleNum)
                .withObject("examInfo", examInfo) //模块考试时使用
                .navigation();
    }

    /**
     * 获取试卷失败
     */
    @Override
    public void loadHostFaild(String msg) {
        endLoading();
        ToastUtils.error(msg);
    }

    /**
     * 获取试卷成功
     */
    @Override
    public void loadSuccess(Paper paper) {
        // The photo screen is finished before the answer screen starts, so back from answering
        // does not return here.
        endLoading();
        finish();
        AnwerActivity.start(this, paper, username, 1, token, examId, trainingid, pageFlag, true, moduleNum);
    }

    @Override
    public UploadManager getQiniuUploadManager() {
        return uploadManager;
    }

    @Override
    public String getImagePath() {
        return filePath;
    }

    @Override
    public int getExamId() {
        return examId;
    }

    @Override
    public String getToken() {
        return token;
    }

    @Override
    public boolean isFirstRlsb() {
        return isFirstRlsb;
    }

    @Override
    public void submitFaceSuccess(int status) {
        /**
         * 1识别成功，0失败
         */
        uploadFaceSuccess = status;
        // Only 0 is handled; in the second mode it ends loading and shows the exit dialog with the
        // routed tip and message. Other statuses are only stored for the next upload.
        switch (status) {
            case 0:
                //提示并退出考试
                if (!isFirstRlsb()) {
                    endLoading();
                    showMessage(this, tip, message);
                }
                break;
        }
    }

    @Override
    public void submitFirstFaceSuccess() {
        endLoading();
        if (moduleNum > 0) {
            ExamInfoForModuleActivity.start(this, examInfo, token, trainingid, pageFlag, true);
            finish();
        } else {
            mPresenter.getExamPaper(examId, token);
        }
    }

    /**
     * 退出考试
     */
    public void showMessage(Context context, String title, String message) {
        // The only button leaves through backHome, and the dialog cannot be dismissed any other
        // way.
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(title).setMessage(message).setCancelable(false)
                .setNegativeButton("确定", (dialog, id) -> {
                    backHome();
                });
        AlertDialog alert = builder.create();
        alert.setCancelable(false);
        alert.show();
    }

    /**
     * 提示
     */
    public void showMessage(Context context, String message) {
        // A dismiss-only notice with the fixed title; it changes no state.
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle("提示").setMessage(message).setCancelable(false)
                .setPositiveButton("确定", (dialog, id) -> {

                });
        AlertDialog alert = builder.create();
        alert.setCancelable(false);
        alert.show();
    }

    private void backHome() {
        // Only pageFlag 10004 or 10005 posts a sticky QuestionEvent carrying that same value, so a
        // later subscriber still receives it.
        if (pageFlag == 10004) {
            EventBus.getDefault().postSticky(new QuestionEvent(10004));
        } else if (pageFlag == 10005) {
            EventBus.getDefault().postSticky(new QuestionEvent(10005));
        }
        finish();
        // Each exam-flow screen found in the application's activity list is finished, so the user
        // leaves the whole exam stack and not just this page.
        DTKActivity dtkActivity = (DTKActivity) AppApplication.findActivity(DTKActivity.class);
        if (dtkActivity != null) {
            dtkActivity.finish();
        }
        AnwerActivity anwerActivity = (AnwerActivity) AppApplication.findActivity(AnwerActivity.class);
        if (anwerActivity != null) {
            anwerActivity.finish();
        }

        ExamInfoActivity examInfoActivity = (ExamInfoActivity) AppApplication.findActivity(ExamInfoActivity.class);
        if (examInfoActivity != null) {
            examInfoActivity.finish();
        }

        ExamInfoForModuleActivity examInfoForModuleActivity = (ExamInfoForModuleActivity) AppApplication.findActivity(ExamInfoForModuleActivity.class);
        if (examInfoForModuleActivity != null) {
            examInfoForModuleActivity.finish();
        }
    }

    /**
     * 返回键监听
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean where = false;
        // The back key is consumed in both modes (true is returned), so the system never handles
        // it itself.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (isFirstRlsb) {
                finish();
            } else {
                showMessage(this, "考试后人脸识别还未完成，可能会影响考试成绩，请进行人脸识别");
            }
            where = true;
        } else {
            where = super.onKeyDown(keyCode, event);
        }
        return where;
    }
}
