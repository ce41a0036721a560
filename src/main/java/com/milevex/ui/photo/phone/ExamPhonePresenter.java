/*
 * Drives a phone-number check that gates an exam, reporting every outcome to the injected view
 * through loadTip, loadHostFaild, loadSuccess or smsCodeValiSuccess. The flow starts at
 * getServiceTime, which fetches the server clock and passes it to sendSms; sendSms signs the phone
 * plus that time and stores the key returned for the sent code. smsCodeValil checks the typed code
 * against that key and, on a match, calls uploadFaceStatus to record a passing check. Once the
 * upload is accepted, a pre-exam check goes on to load the paper, while a later check just reports
 * success. The stored key and the failure counter are shared across these asynchronous callbacks.
 */
package com.milevex.ui.photo.phone;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.milevex.R;
import com.milevex.api.Config;
import com.milevex.api.Connect;
import com.milevex.http.NoHttpUtils;
import com.milevex.http.Result;
import com.milevex.http.listener.HttpListener;
import com.milevex.http.request.EntityRequest;
import com.milevex.net.listener.ObserverOnNextListener;
import com.milevex.net.method.UserMethods;
import com.milevex.net.utlis.MyObserver;
import com.milevex.question.bean.Paper;
import com.milevex.util.MD5Util;
import com.milevex.util.ResourceUtil;
import com.milevex.util.SPUtil;
import com.milevex.util.StringUtil;
import com.yanzhenjie.nohttp.RequestMethod;

import javax.inject.Inject;

import org.jetbrains.annotations.NotNull;

public class ExamPhonePresenter implements ExamPhoneContract.Presenter {
    private ExamPhoneContract.BaseView mBaseView;
    /**
     * Key returned by a successful sendSms; a later successful send overwrites it, so only the
     * newest code can be checked, and smsCodeValil refuses to run while it is empty.
     */
    private String key;
    private SPUtil spUtil;//sp工具类（操作轻量型存储的数据和SharePreferences有关）
    //记录失败次数
    private int sbCount=0;

    /**
     * Built by the injection factory with the view that receives every result; all the anonymous
     * listeners below reach that view through this field.
     */
    @Inject
    public ExamPhonePresenter(ExamPhoneContract.BaseView view) {
        this.mBaseView = view;
    }

    @Override
    public void sendSms(String phone, String timestamp) {
        // The phone and time are joined with no separator before hashing, so phone "555" and time
        // "1000" are hashed as "5551000".
        String n = phone + timestamp;
        String sign = StringUtil.INSTANCE.sha256(n);
        //生成一个请求
        EntityRequest<JSONObject> request =
                new EntityRequest(Connect.APP_GET_SMS_CODE, RequestMethod.GET, JSONObject.class);

        request.setCancelSign("");
        request.add("mobile", phone);
        request.add("app", 1);
        request.add("tType", 1);
        // The timestamp comes from the server time fetched in getServiceTime, so the signature is
        // computed against the server's clock rather than the device's.
        request.add("timestamp", timestamp.toString());
        request.add("sign", sign);
        HttpListener httpListener = new HttpListener<JSONObject>() {
            @Override
            public void onSucceed(int what, Result<JSONObject> response) {
                try {
                    JSONObject bean = response.getResult();
                    // fastjson returns null for a missing "success" field, so unboxing it throws
                    // and the catch shows the same failure tip as an explicit false.
                    Boolean jumpdata = bean.getBoolean("success");
                    if (jumpdata) {
                        key = bean.getString("key");
                        mBaseView.loadTip("发送验证码成功");
                    } else {
                        mBaseView.loadTip("发送验证码失败");
                    }
                } catch (Exception e) {
                    mBaseView.loadTip("发送验证码失败");

                }

            }

            @Override
            public void onFailed(int what) {
                // Transport failures go to loadHostFaild with the host-unknown string, while
                // server-side rejections use loadTip.
                mBaseView.loadHostFaild(ResourceUtil.getString(R.string.host_unknown));
            }

            @Override
            public void onFinish(int what) {

            }
        };
        NoHttpUtils.getInstance().add(0, request, httpListener);


    }

    /**
     * 获取服务器时间，用以获取签名;
     *
     * get 请求
     */
    public void getServiceTime(final String phone) {

        //生成一个请求
        EntityRequest<JSONObject> request =
                new EntityRequest(Connect.APP_GET_SERVICE_TIME, RequestMethod.GET, JSONObject.class);


        request.setCancelSign("");

        request.add("formatType", 1);

        HttpListener httpListener = new HttpListener<JSONObject>() {
            @Override
            public void onSucceed(int what, Result<JSONObject> response) {

                try {
                    JSONObject jsonObject = response.getResult();

                    // A missing "code" field unboxes null and falls into the catch, giving the
                    // same tip as a non-zero code.
                    int status = jsonObject.getInteger("code");

                    if (status == 0) {
                        String time = jsonObject.getString("time");
                        if (!TextUtils.isEmpty(time)) {
                            // Only a zero code with a non-empty time moves on to sending the SMS;
                            // every other response stops the flow here.
                            sendSms(phone, time);
                        } else {
                            mBaseView.loadTip("初始化数据失败");
                        }
                    } else {
                        mBaseView.loadTip("初始化数据失败");
                    }

                } catch (Exception e) {
                    mBaseView.loadTip("初始化数据失败");

                }
            }

            @Override
            public void onFailed(int what) {
                mBaseView.loadHostFaild(ResourceUtil.getResources().getString(R.string.host_unknown));

            }

            @Override
            public void onFinish(int what) {

            }
        };
        NoHttpUtils.getInstance().add(0, request, httpListener);
    }

    /*
  获取短信验证码是否合法
 */

    @Override
    public void smsCodeValil(String smsCode) {
        // Without a key from a successful send there is nothing to validate against, so the user
        // is told to request a code first.
        if (TextUtils.isEmpty(key)) {
            mBaseView.loadTip("请获取验证码");
            return;
        }
        //生成一个请求
        EntityRequest<JSONObject> request =
                new EntityRequest(Connect.APP_GET_SMS_CODE_VALIL, RequestMethod.GET, JSONObject.class);


        request.add("key", key);
        request.add("code", smsCode);
        HttpListener httpListener = new HttpListener<JSONObject>() {
            @Override
            public void onSucceed(int what, Result<JSONObject> response) {
                try {
                    JSONObject bean = response.getResult();
                    Boolean jumpdata = bean.getBoolean("success");
                    if (jumpdata) {
                        // A correct code is recorded as a passing check with empty image URLs,
                        // because a phone check has no original or captured image.
                        uploadFaceStatus(true, "", "");
                    } else {
                        // sbCount rises on a wrong code, an unreadable response and a network
                        // failure alike; nothing in this class resets it, and callers read it
                        // through getSBCount.
                        sbCount++;
                        mBaseView.loadTip("验证码错误");

                    }
                } catch (Exception e) {
                    sbCount++;
                    mBaseView.loadTip("验证错误");
                }

            }

            @Override
            public void onFailed(int what) {
                sbCount++;
                mBaseView.loadHostFaild(ResourceUtil.getString(R.string.host_unknown));
            }

            @Override
            public void onFinish(int what) {

            }
        };
        NoHttpUtils.getInstance().add(0, request, httpListener);
    }

    /**
     * Loads the paper through the observer-based API; loadSuccess fires only for status 1 with a
     * non-empty data.ts list, otherwise the server's mg text or a generic tip is shown.
     */
    private void getExamPaper(final int paperId, String orderSn) {
        MyObserver<Paper> observer = new MyObserver<Paper>(new ObserverOnNextListener<Paper>() {
            @Override
            public void onNext(Paper paper) {
                try {
                    // Each missing level (null paper, status other than 1, null data) ends in the
                    // same generic tip, so the nesting order only decides which check fails first.
                    if (paper != null && paper.status == 1) {
                        if (paper.data != null) {
                            if (paper.data.ts != null && paper.data.ts.size() > 0) {
                                mBaseView.loadSuccess(paper);
                            } else {
                                // An empty question list still counts as a failure; the server's
                                // mg message is preferred when it is present.
                                if (!TextUtils.isEmpty(paper.data.mg)) {
                                    mBaseView.loadTip(paper.data.mg);
                                } else {
                                    mBaseView.loadTip("获取试卷信息失败，请联系管理员");
                                }
                            }
                        } else {
                            mBaseView.loadTip("获取试卷信息失败，请联系管理员");
                        }
                    } else {
                        mBaseView.loadTip("获取试卷信息失败，请联系管理员");
                    }
                } catch (Exception e) {
                    mBaseView.loadTip("获取试卷信息失败，请联系管理员");
                }
            }

            @Override
            public void onError(int id, @NotNull Throwable throwable) {
                mBaseView.loadHostFaild("请稍后重试");
            }
        });
        // The user id comes from the shared Config and the paper id is sent as a string.
        UserMethods.getPaper(observer, Config.INSTANCE.getUserId(), paperId + "", orderSn);
    }

    /**
     * 上传手机校验状态
     */
    public void uploadFaceStatus(boolean isSuccess, String fristImg, String faceImg) {
        //生成一个请求
        EntityRequest<JSONObject> request =
                new EntityRequest(Connect.APP_EXAM_PAPER_UPLOAD, RequestMethod.POST, JSONObject.class);
        request.setCancelSign("");
        request.add("examId", mBaseView.getExamId());
        request.add("userId", Config.INSTANCE.getUserId());
        // The attempt number is one more than the stored use count, so a count of 2 is reported as
        // attempt 3.
        request.add("examCount", Config.INSTANCE.getExamUseCount() + 1);
        // The view's isFirstFace decides the recognition number (1 before the exam, 2 after), and
        // the remark below follows the same choice.
        request.add("recognitionNo", mBaseView.isFirstFace() ? 1 : 2);
        request.add("recognitionType", 2);
        request.add("origImgUrl", fristImg);
        request.add("testImgUrl", faceImg);
        request.add("resultState", isSuccess ? 1 : 0);//检查结果状态:1通过, 0：不通过
        request.add("remark", mBaseView.isFirstFace() ? "考前手机号校验" : "考后手机号校验");
        //时间戳，当前时间毫秒
        long ts = System.currentTimeMillis();
        // The same millisecond value is sent as ts and folded into the signature, so the server
        // can recompute the sign from the posted fields.
        request.add("ts", ts);
        request.add("sign", calcSignSum(ts));
        HttpListener httpListener = new HttpListener<JSONObject>() {
            @Override
            public void onSucceed(int what, Result<JSONObject> response) {
                try {
                    JSONObject body = response.getResult();
                    int status = body.getInteger("status");
                    String message = body.getString("message");
                    if (status == 0) {
                        // The view's token is passed as the order argument of getExamPaper.
                        if (mBaseView.isFirstFace()) {
                            getExamPaper(mBaseView.getExamId(), mBaseView.getToken());
                        } else {
                            mBaseView.smsCodeValiSuccess();
                        }
                    } else {
                        // A server message is shown when present; an empty one falls back to the
                        // generic upload error.
                        mBaseView.loadTip(TextUtils.isEmpty(message) ? "手机校验状态上传错误" : message);
                    }
                } catch (Exception e) {
                    mBaseView.loadTip("手机校验状态上传错误");
                }
            }

            @Override
            public void onFailed(int what) {
                mBaseView.loadHostFaild(ResourceUtil.getString(R.string.host_unknown));
            }

            @Override
            public void onFinish(int what) {

            }
        };
        NoHttpUtils.getInstance().add(0, request, httpListener);
    }

    /**
     * 计算签名SUM，MD5加密生成
     */
    public String calcSignSum(long ts) {
        // Hashes "examId-userId-ts" as UTF-8, so exam 12, user "7" and ts 1000 give the MD5 of
        // "12-7-1000".
        String signSum = MD5Util.MD5Encode(mBaseView.getExamId() + "-" + Config.INSTANCE.getUserId() + "-" + ts, "UTF-8");
        return signSum;
    }


    /**
     * Read-only access to the failure count kept across validation attempts.
     */
    public int getSBCount() {
        return sbCount;
    }
}
