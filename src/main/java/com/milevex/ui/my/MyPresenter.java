/*
 * Submits attendance through a chain of steps. getServiceTime fetches the server time; getToken
 * uses it to get an upload token; getTwoImageUrl uploads the pending photo under a fresh key;
 * attendance then posts the record with the uploaded image's URL. Each step starts the next only
 * from its success callback, so the order is fixed, and a failure at any step goes to the view's
 * onFailed. The view supplies the context, the Attendance record and the UploadManager, and
 * receives results through onSuccess, onFailed and attendanceTip.
 */
package com.milevex.ui.my;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.milevex.R;
import com.milevex.api.Config;
import com.milevex.api.Connect;
import com.milevex.http.NoHttpUtils;
import com.milevex.http.listener.HttpListener;
import com.milevex.http.request.EntityRequest;
import com.milevex.util.GUIDUtil;
import com.milevex.util.StringUtil;
import com.qiniu.android.storage.UploadManager;
import com.yanzhenjie.nohttp.Logger;
import com.yanzhenjie.nohttp.RequestMethod;

import javax.inject.Inject;

public class MyPresenter implements MyContract.Presenter {
    private MyContract.BaseView mBaseView;

    @Inject
    public MyPresenter(MyContract.BaseView BaseView) {
        mBaseView = BaseView;
    }
    @Override
    public void attendance(String userid, String latitude, String longitude, String addr, String content, String userHead) {
        EntityRequest<JSONObject> request = new EntityRequest<>(Connect.APP_SCAN, RequestMethod.POST, JSONObject.class);
        request.setCancelSign("");
        request.add("UserId", userid);
        // Coordinates and location are sent only when the address is non-empty; with an empty
        // address, latitude and longitude are dropped too, even when they are set.
        if (!TextUtils.isEmpty(addr)){
            request.add("Latitude", latitude);
            request.add("Longitude", longitude);
            request.add("Location", addr);
        }

        // UserHead is left out when no image URL was given.
        if (!TextUtils.isEmpty(userHead)){
            request.add("UserHead", userHead);
        }
        // Content is sent in every case, even when it is null or empty.
        request.add("Content", content);

        // Unlike the time and token requests, this one passes the view's context and a progress
        // message to NoHttpUtils.
        NoHttpUtils.getInstance().add(mBaseView.context(), "正在考勤...",
                true, 0, request, new HttpListener<JSONObject>() {
                    @Override
                    public void onSucceed(int what, com.milevex.http.Result<JSONObject> result) {

                        try {
                            JSONObject job = result.getResult();
                            // No code field is checked here, unlike the other two responses, so
                            // any "msg" reaches attendanceTip right after onSuccess. A missing
                            // body lands in the catch, which shows a fixed failure tip instead.
                            String errmsg = job.getString("msg");

                            mBaseView.onSuccess("");
                            mBaseView.attendanceTip(errmsg);
                        } catch (Exception e) {

                            mBaseView.attendanceTip("考勤失败，请稍后重试");
                        }
                    }

                    @Override
                    public void onFailed(int what) {
                        // Transport failures show the host_unknown string resource, not the fixed
                        // retry message.
                        mBaseView.onFailed(mBaseView.context().getResources().getString(R.string.host_unknown));

                    }

                    @Override
                    public void onFinish(int what) {

                    }
                });

    }

    @Override
    public void getServiceTime() {
        EntityRequest<JSONObject> request = new EntityRequest<>(Connect.APP_GET_SERVICE_TIME, RequestMethod.GET, JSONObject.class);
        request.setCancelSign("");
        request.add("formatType", 1);

        HttpListener httpListener = new HttpListener<JSONObject>() {
            @Override
            public void onSucceed(int what, com.milevex.http.Result<JSONObject> result) {
                try {
                    JSONObject obj = result.getResult();
                    // getInteger returns null when "code" is absent; unboxing that into int
                    // throws, and the catch turns it into the failure message.
                    int ret = obj.getInteger("code");//服务端错误码
                    if (ret==0){//获取成功
                        String time = obj.getString("time");//服务器时间
                        if (!TextUtils.isEmpty(time)){
                            // The chain moves on to the token request only when the time is
                            // non-empty.
                            getToken(time);
                        }else {
                            mBaseView.onFailed("考勤失败，请稍后重试");
                        }
                    }else {
                        mBaseView.onFailed("考勤失败，请稍后重试");
                    }
                } catch (Exception e) {
                    mBaseView.onFailed("考勤失败，请稍后重试");
                }
            }

            @Override
            public void onFailed(int what) {
                mBaseView.onFailed(mBaseView.context().getResources().getString(R.string.host_unknown));
            }

            @Override
            public void onFinish(int what) {
            }
        };

        NoHttpUtils.getInstance().add(0, request, httpListener);

    }

    @Override
    public void getToken(String timestramp) {
        EntityRequest<JSONObject> request = new EntityRequest<>(Connect.APP_GET_QINIU_TOKEN, RequestMethod.GET, JSONObject.class);
        request.setCancelSign("");
        request.add("uptokenType",1);
        request.add("timestamp",timestramp);
        request.add("bucketName", Config.INSTANCE.getBucketName());
        // The sign is the SHA-256 of the timestamp, the bucket name and the literal "1", joined in
        // that order; timestamp "T" with bucket "B" hashes "TB1". The same timestamp is also sent
        // on its own.
        request.add("sign", StringUtil.INSTANCE.sha256(timestramp+Config.INSTANCE.getBucketName()+"1"));

        HttpListener httpListener = new HttpListener<JSONObject>() {
            @Override
            public void onSucceed(int what, com.milevex.http.Result<JSONObject> result) {
                try {
                    JSONObject obj = result.getResult();
                    int ret = obj.getInteger("code");//服务端错误码
                    if (ret==0){//获取成功
                        String token = obj.getString("token");//token
                        // Only the token is checked below, so a missing domain still passes and is
                        // later joined into the URL as is.
                        String domainBase = obj.getString("domain");//图片域名
                        if (!TextUtils.isEmpty(token)){
                            getTwoImageUrl(token,domainBase);
                        }else {
                            mBaseView.onFailed("考勤失败，请稍后重试");
                        }

                    }else {
                        mBaseView.onFailed("考勤失败，请稍后重试");
                    }
                } catch (Exception e) {
                    mBaseView.onFailed("考勤失败，请稍后重试");
                }
            }

            @Override
            public void onFailed(int what) {
                mBaseView.onFailed(mBaseView.context().getResources().getString(R.string.host_unknown));
            }

            @Override
            public void onFinish(int what) {
            }
        };

        NoHttpUtils.getInstance().add(0, request, httpListener);
    }

    private void getTwoImageUrl(String token,String domain){
        try {
            String guid = GUIDUtil.INSTANCE.guid();

            // Each upload gets a new key, "staticKQ/head/" plus a fresh GUID plus ".png", so
            // separate attendance photos go to separate keys.
            String format = "staticKQ/head/" + guid + ".png";

            Attendance attendance = mBaseView.attendance();

            UploadManager uploadManager = mBaseView.uploadManager();
            // Uploads the local file at imagePath under the new key; the trailing null means no
            // upload options are given.
            uploadManager.put(attendance.imagePath, format, token, (key, info, response) -> {
                        if (info.isOK()) {
                            // The domain and the returned key are joined with no separator added,
                            // so domain "D/" and key "K" give "D/K".
                            String imageUrl = domain + key;

                            Logger.d("=======考勤上传图片地址：" + imageUrl);

                            // The record is sent only after the upload succeeds, with the upload
                            // URL as its userHead.
                            attendance(attendance.userId,attendance.latitude,attendance.longitude,attendance.address,attendance.content,imageUrl);

                        } else {
                            mBaseView.onFailed("考勤失败，请稍后重试");
                        }

                    }
                    , null);
        } catch (Exception e) {
            // Catches exceptions thrown while starting the upload, such as from the view's
            // accessors; exceptions inside the completion callback do not reach this catch.
            mBaseView.onFailed("考勤失败，请稍后重试");
        }
    }
}
