/*
 * Runs an exam face check for the current user as a chain of asynchronous requests, where each
 * step starts from the previous step's success handler. The chain fetches the stored reference
 * face image, then the server time, then uses that time to request a signed upload token. It then
 * uploads the new photo through the view's upload manager and asks the server to compare the two
 * image URLs. A pass is reported to the view and posted as a recognition record, and each failure
 * is shown to the view as a message. The two image URLs and the failure counter are fields shared
 * by these callbacks, while loading the exam paper is a separate request.
 */
package com.milevex.ui.photo;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.milevex.R;
import com.milevex.api.Config;
import com.milevex.api.Connect;
import com.milevex.bean.ExamRLSB;
import com.milevex.bean.UserImage;
import com.milevex.http.NoHttpUtils;
import com.milevex.http.Result;
import com.milevex.http.listener.HttpListener;
import com.milevex.http.request.EntityRequest;
import com.milevex.net.listener.ObserverOnNextListener;
import com.milevex.net.method.UserMethods;
import com.milevex.net.utlis.MyObserver;
import com.milevex.question.bean.Paper;
import com.milevex.util.GUIDUtil;
import com.milevex.util.MD5Util;
import com.milevex.util.ResourceUtil;
import com.milevex.util.SPUtil;
import com.milevex.util.StringUtil;
import com.yanzhenjie.nohttp.RequestMethod;

import javax.inject.Inject;

import org.jetbrains.annotations.NotNull;

public class ExamTakePhotoPresenter implements ExamTakePhotoContract.Presenter {
    private ExamTakePhotoContract.BaseView mBaseView;
    private SPUtil spUtil;
    /**
     * URL of the reference image, taken from the artwork field of the face response; it is set
     * before any comparison runs and is sent as imgUrl1.
     */
    public String firstImage;
    /**
     * URL of the uploaded photo, built as the token response's domain followed by the upload key;
     * it stays null until an upload succeeds.
     */
    public String twoImage;


    /**
     * Counts comparison responses that came back with code 0, passes included, and it is never
     * reset in this class. A failed check sends the view to goExamPhoneActivity only when this
     * reaches exactly 3. Responses with a non-zero code, exceptions and network failures leave it
     * unchanged.
     */
    public int sbCount = 0;

    @Inject
    public ExamTakePhotoPresenter(ExamTakePhotoContract.BaseView mBaseView) {
        this.mBaseView = mBaseView;
        this.spUtil = spUtil;
    }

    @Override
    public void loadData() {
        getFirstImages();
    }

    private void getFirstImages() {
        // The path is the prefix followed by the user id and "/face", so a user id of 7 gives
        // prefix + "7/face".
        EntityRequest<UserImage> call =
                new EntityRequest<>(
                        Connect.APP_GET_FACE_FIRSTIMAGE + Config.INSTANCE.getUserId() + "/face",
                        RequestMethod.GET, UserImage.class);
        call.setCancelSign("");
        HttpListener httpListener =
                new HttpListener<UserImage>() {
                    @Override
                    public void onSucceed(int what, Result<UserImage> response) {
                        try {
                            UserImage userImage = response.getResult();
                            // If code is missing, unboxing it to compare with 0 throws, and the
                            // catch below turns that into the generic failure message.
                            Integer status = userImage.code;
                            if (status == 0) {
                                // A missing or empty artwork means there is no reference image to
                                // compare against, so the view gets a separate message instead of
                                // the chain going on.
                                if (userImage.data != null
                                        && !TextUtils.isEmpty(userImage
                                        .data
                                        .artwork)) {
                                    firstImage = userImage.data.artwork;
                                    getServiceTime();
                                } else {
                                    mBaseView.loadFaild("考前未报名或未人脸认证，请联系管理员");
                                }
                            } else {
                                mBaseView.loadFaild("初始化数据失败，请重新上传");
                            }
                        } catch (Exception e) {
                            mBaseView.loadFaild("初始化数据失败，请重新上传");
                        }
                    }

                    @Override
                    public void onFailed(int what) {
                        mBaseView.loadFaild(
                                ResourceUtil.getResources().getString(R.string.host_unknown));
                    }

                    @Override
                    public void onFinish(int what) {

                    }
                };
        // The request is queued with what set to 0, and none of the handlers read it.
        NoHttpUtils.getInstance().add(0, call, httpListener);
    }

    private void getToken(String timestamp) {
        EntityRequest<JSONObject> call =
                new EntityRequest<>(Connect.APP_GET_QINIU_TOKEN, RequestMethod.GET,
                        JSONObject.class);
        call.setCancelSign("");
        // The fixed type 1 here has to match the trailing 1 hashed into the sign below, or the
        // sign the server recomputes will not match.
        call.add("uptokenType", 1);
        call.add("timestamp", timestamp);
        call.add("bucketName", Config.INSTANCE.getBucketName());
        // The sign is SHA-256 of the timestamp, bucket name and "1" joined as text; for example,
        // timestamp "T" and bucket "b" hash "Tb1".
        call.add("sign", StringUtil.INSTANCE
                .sha256(timestamp
                        + Config.INSTANCE.getBucketName()
                        + 1));
        HttpListener<JSONObject> httpListener =
                new HttpListener<JSONObject>() {
                    @Override
                    public void onSucceed(
                            int what, Result<JSONObject> response) {
                        try {
                            JSONObject loginBean = response.getResult();
                            int status =
                                    loginBean.getInteger(
                                            "code");
                            if (status == 0) {
                                String mToken =
                                        loginBean.getString(
                                                "token");
                                // The domain is stored only to prefix the upload key later, so a
                                // domain "d/" and key "k.png" give twoImage "d/k.png".
                                String imgHost =
                                        loginBean.getString(
                                                "domain");
                                // Only an empty token stops the chain here; the domain is not
                                // checked.
                                if (TextUtils.isEmpty(mToken)) {
                                    mBaseView.loadFaild("初始化数据失败，请重新上传");
                                } else {
                                    getTwoImageUrl(mToken, imgHost);
                                }
                            } else {
                                mBaseView.loadFaild("初始化数据失败，请重新上传");
                            }
                        } catch (Exception e) {
                            mBaseView.loadFaild("初始化数据失败，请重新上传");
                        }
                    }

                    @Override
                    public void onFailed(int what) {
                        mBaseView.loadFaild(
                                ResourceUtil.getResources().getString(R.string.host_unknown));
                    }

                    @Override
                    public void onFinish(int what) {

                    }
                };
        NoHttpUtils.getInstance().add(0, call, httpListener);
    }

    private void getServiceTime() {
        EntityRequest<JSONObject> call =
                new EntityRequest<>(Connect.APP_GET_SERVICE_TIME, RequestMethod.GET, JSONObject.class);
        call.setCancelSign("");
        // The time string returned for this format is passed unchanged to getToken, where it is
        // sent and also hashed as the timestamp.
        call.add("formatType", 1);
        HttpListener<JSONObject> httpListener =
                new HttpListener<JSONObject>() {
                    @Override
                    public void onSucceed(
                            int what, Result<JSONObject> response) {
                        try {
                            JSONObject loginBean = response.getResult();
                            int status = loginBean.getInteger("code");
                            if (status == 0) {
                                String mToken =
                                        loginBean.getString("time");
                                if (TextUtils.isEmpty(mToken)) {
                                    mBaseView.loadFaild("初始化数据失败，请重新上传");
                                } else {
                                    getToken(mToken);
                                }
                            } else {
                                mBaseView.loadFaild("初始化数据失败，请重新上传");
                            }
                        } catch (Exception e) {
                            mBaseView.loadFaild("初始化数据失败，请重新上传");
                        }
                    }

                    @Override
                    public void onFailed(int what) {
                        mBaseView.loadFaild(
                                ResourceUtil.getResources().getString(R.string.host_unknown));
                    }

                    @Override
                    public void onFinish(int what) {

                    }
                };

        NoHttpUtils.getInstance().add(0, call, httpListener);
    }


    private void getTwoImageUrl(String mToken, String imgHost) {
        // A new GUID for each attempt puts every retry's photo under its own key in the temp
        // folder.
        String fileName = "staticDK/temp/" + GUIDUtil.INSTANCE.guid() + ".png";
        mBaseView.getQiniuUploadManager()
                .put(mBaseView.getImagePath(), fileName, mToken, (key, info, res) -> {
                    if (info.isOK()) {
                        twoImage = imgHost + key;
                        imageCompare();
                    } else {
                        mBaseView.loadFaild("初始化数据失败，请重新上传");
                    }
                }, null);
    }

    private void imageCompare() {
        EntityRequest<ExamRLSB> call =
                new EntityRequest<>(Connect.APP_VERIFY_FACE, RequestMethod.POST, ExamRLSB.class);
        call.setCancelSign("");
        // The server compares the reference URL with the new photo URL, so both fields must
        // already be set when this is called.
        call.add("userId", Config.INSTANCE.getUserId());
        call.add("imgUrl1", firstImage);
        call.add("imgUrl2", twoImage);
        HttpListener httpListener =
                new HttpListener<ExamRLSB>() {
                    @Override
                    public void onSucceed(int what, Result<ExamRLSB> response) {
                        try {
                            ExamRLSB rlsb = response.getResult();
                            Integer status = rlsb.code;
                            if (status == 0) {
                                // The counter goes up before the pass check, so a pass also counts
                                // toward the limit.
                                sbCount++;
                                if (rlsb.data != null && rlsb.data.errno == 0) {
                                    if (rlsb.data.pass) {
                                        mBaseView.loadRLSBFlag(true);
                                        uploadFaceStatus(true, firstImage, twoImage);
                                    } else {
                                        mBaseView.loadRLSBFlag(false);
                                        mBaseView.loadFaild(
                                                TextUtils.isEmpty(rlsb.data.err_msg)
                                                        ? "人脸识别失败，请重新拍照"
                                                        : rlsb.data.err_msg);
                                        // Because the check is for equality, only the third
                                        // counted failure sends the view to the photo activity;
                                        // later ones do not.
                                        if (sbCount == 3) mBaseView.goExamPhoneActivity();
                                    }
                                } else {
                                    mBaseView.loadRLSBFlag(false);
                                    mBaseView.loadFaild("人脸识别失败，请重新拍照");
                                    if (sbCount == 3) mBaseView.goExamPhoneActivity();
                                }
                            } else {
                                mBaseView.loadRLSBFlag(false);
                                mBaseView.loadFaild(
                                        TextUtils.isEmpty(rlsb.message)
                                                ? "人脸识别失败，请重新拍照"
                                                : rlsb.message);
                                if (sbCount == 3) mBaseView.goExamPhoneActivity();
                            }
                        } catch (Exception e) {
                            mBaseView.loadRLSBFlag(false);
                            mBaseView.loadFaild("人脸识别失败，请重新拍照");
                            if (sbCount == 3) mBaseView.goExamPhoneActivity();
                        }
                    }

                    // A network failure uses the host-failure callback and leaves the counter
                    // unchanged.
                    @Override
                    public void onFailed(int what) {
                        mBaseView.loadRLSBFlag(false);
                        mBaseView.loadHostFaild(
                                ResourceUtil.getResources().getString(R.string.host_unknown));
                    }

                    @Override
                    public void onFinish(int what) {

                    }
                };
        NoHttpUtils.getInstance().add(0, call, httpListener);
    }

    /**
     * The parameters shadow the fields with the same names, so the caller decides which URLs are
     * recorded.
     */
    public void uploadFaceStatus(boolean isSuccess, String firstImage, String twoImage) {
        EntityRequest<JSONObject> call =
                new EntityRequest<>(
                        Connect.APP_EXAM_PAPER_UPLOAD,
                        RequestMethod.POST,
                        JSONObject.class);
        call.setCancelSign("");
        call.add("examId", mBaseView.getExamId());
        call.add("userId", Config.INSTANCE.getUserId());
        // The recorded attempt number is one more than the count the config holds, so a count of 0
        // records attempt 1.
        call.add("examCount", Config.INSTANCE.getExamUseCount() + 1);
        // The recognition number and the remark both follow isFirstRlsb: 1 with the pre-exam
        // remark, otherwise 2 with the post-exam remark.
        call.add("recognitionNo", mBaseView.isFirstRlsb() ? 1 : 2);
        call.add("recognitionType", 1);
        call.add("origImgUrl", firstImage);
        call.add("testImgUrl", twoImage);
        call.add("resultState", isSuccess ? 1 : 0);
        call.add("remark", mBaseView.isFirstRlsb() ? "考前人脸识别" : "考后人脸识别");
        // The timestamp is sent as well as hashed into the sign, so the server can recompute the
        // sign from the examId, userId and ts it receives.
        long ts = System.currentTimeMillis();
        call.add("ts", ts);
        call.add("sign", calcSignSum(ts));

        HttpListener httpListener =
                new HttpListener<JSONObject>() {
                    @Override
                    public void onSucceed(
                            int what, Result<JSONObject> response) {
                        try {
                            JSONObject loginBean = response.getResult();
                            // This response reports its result under "status", not the "code" key
                            // the other requests read.
                            int status = loginBean.getInteger("status");
                            String message = loginBean.getString("message");
                            if (status == 0) {
                                // Success on the first recognition has its own view callback,
                                // while later recognitions report 0 through submitFaceSuccess.
                                if (mBaseView.isFirstRlsb()) {
                                    mBaseView.submitFirstFaceSuccess();
                                } else {
                                    mBaseView.submitFaceSuccess(0);
                                }
                            } else {
                                // A value of 1 tells the view the upload failed, and every error
                                // path below does the same.
                                mBaseView.submitFaceSuccess(1);
                                mBaseView.loadFaild("人脸识别状态上传失败，请重试");
                            }
                        } catch (Exception e) {
                            mBaseView.loadFaild("人脸识别状态上传失败，请重试");
                            mBaseView.submitFaceSuccess(1);
                        }
                    }

                    @Override
                    public void onFailed(int what) {
                        mBaseView.loadFaild(ResourceUtil.getResources().getString(R.string.host_unknown));
                        mBaseView.submitFaceSuccess(1);
                    }

                    @Override
                    public void onFinish(int what) {
                    }
                };
        NoHttpUtils.getInstance().add(0, call, httpListener);
    }

    /**
     * Runs independently of the face chain; unlike the other responses, success here needs status
     * 1 and a non-empty ts list.
     */
    public void getExamPaper(int examId, String token) {
        UserMethods.getPaper(
                new MyObserver<>(
                        new ObserverOnNextListener<Paper>() {
                            @Override
                            public void onError(int what, @NotNull Throwable e) {
                                mBaseView.loadHostFaild("请稍后重试");
                            }

                            @Override
                            public void onNext(Paper response) {
                                try {
                                    // A null response, a status other than 1, missing data or any
                                    // thrown exception all end in the same default message.
                                    if (response != null && response.status == 1) {
                                        if (response.data != null) {
                                            if (response.data.ts != null && response.data.ts.size() > 0) {
                                                mBaseView.loadSuccess(response);
                                            } else {
                                                // When the list is empty, the server's mg text is
                                                // shown if present, with the default message used
                                                // otherwise.
                                                if (!TextUtils.isEmpty(response.data.mg)) {
                                                    mBaseView.loadFaild(response.data.mg);
                                                } else {
                                                    mBaseView.loadFaild("获取试卷信息失败，请联系管理员");
                                                }
                                            }

                                        } else {
                                            mBaseView.loadFaild("获取试卷信息失败，请联系管理员");
                                        }
                                    } else {
                                        mBaseView.loadFaild("获取试卷信息失败，请联系管理员");
                                    }
                                } catch (Exception e) {
                                    mBaseView.loadFaild("获取试卷信息失败，请联系管理员");
                                }
                            }
                        }),
                Config.INSTANCE.getUserId(),
                examId + "",
                token);
    }

    /**
     * Returns the MD5 of examId, userId and ts joined with hyphens and encoded as UTF-8; for
     * example, examId 12, userId 7 and ts 5000 hash "12-7-5000".
     */
    public String calcSignSum(long ts) {
            String signSum = MD5Util.MD5Encode(mBaseView.getExamId()
                    + "-" + Config.INSTANCE.getUserId() + "-"
                    + ts, "UTF-8");
            return signSum;
        }


    /**
     * Returns null until the first face request has succeeded.
     */
    public String getFirstImage() {
        return firstImage;
    }

    /**
     * Returns null until an upload has succeeded.
     */
    public String getTwoImage() {
        return twoImage;
    }
}
