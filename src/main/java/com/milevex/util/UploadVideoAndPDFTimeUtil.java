/*
 * Sends course video and handout study time to the server and keeps a local cache of records that
 * failed to upload. pushVideoTime and pushPdfTime post asynchronously. On a bad status or a
 * transport failure they save the record through CourseManage and show a dialog through
 * showMessage. uploadNoNetTime later replays the cached handout and video records on a worker
 * thread, using the blocking pushPdfTimeNoNet and pushVideoTimeNoNet, and deletes each record the
 * server accepts. It sets MyApplication.isUpload while it runs and reports the outcome to the
 * caller's Handler as message 1, 2 or 3.
 */
package com.milevex.util;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AlertDialog;

import com.alibaba.fastjson.JSONObject;
import com.milevex.R;
import com.milevex.api.AppApplication;
import com.milevex.api.Connect;
import com.milevex.api.MyApplication;
import com.milevex.bean.CourseVideoTime;
import com.milevex.bean.PDFTime;
import com.milevex.dao.CourseManage;
import com.milevex.http.NoHttpUtils;
import com.milevex.http.listener.HttpListener;
import com.milevex.http.request.EntityRequest;
import com.lihaodong.sneaker.SneakerUtil;
import com.yanzhenjie.nohttp.Logger;
import com.yanzhenjie.nohttp.NoHttp;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.Request;
import com.yanzhenjie.nohttp.rest.Response;

import java.util.List;

public class UploadVideoAndPDFTimeUtil {
    /*********************************************提交时间**********************************************************/
    public static void pushVideoTime(final Activity context, final String userId,
                              final String trainingId, final String projectId,
                              final String courseId, final String node, final long time,
                              final int index, final int total, final int totalNodes) {
        // Builds the video progress request with the parameters under the keys shown, with the
        // project id sent as projId. The cancel sign lets this request be cancelled together with
        // others tagged CourseInfoActivity.
        EntityRequest<JSONObject> request = new EntityRequest<>(Connect.INSTANCE.getUPDTATE_COURSE_TIME(), JSONObject.class);
        request.setCancelSign("CourseInfoActivity");
        request.add("userId", userId);
        request.add("trainingId", trainingId);
        request.add("projId", projectId);
        request.add("courseId", courseId);
        request.add("node", node);
        request.add("time", time);
        request.add("index", index);
        request.add("total", total);
        request.add("totalNodes", totalNodes);
        HttpListener httpListener = new HttpListener<JSONObject>() {
            @Override
            public void onSucceed(int what, com.milevex.http.Result<JSONObject> response) {

                try {
                    // getInteger returns an Integer, so a missing status unboxes to a
                    // NullPointerException. That error, and any other error in this handler, falls
                    // into the empty catch, so the record is neither shown as uploaded nor cached.
                    int status = response.getResult().getInteger("status");
                    if (status == 0) {
                        Logger.d("上传网络缓冲视频网络上传成功");
                        // Status 0 means the server accepted the record. The toast goes to
                        // whichever activity is current, which need not be the one passed in.
                        SneakerUtil.showSneakerToast(AppApplication.currentActivity(),context.getString(R.string.upload_learn_record_success),1);
                    } else {
                        // Any non-zero status caches the full record so uploadNoNetTime can resend
                        // it later. Here isDelete holds the result of the save, not of a delete.
                        boolean isDelete=CourseManage.getInstance(context).saveCourseVideoTime(userId,trainingId,courseId,projectId,total,totalNodes,node,index,time);
                        Logger.d("保存网络视频上传失败的情况"+isDelete);
                        showMessage(context.getString(R.string.upload_learn_record_fail),context);
                    }
                } catch (Exception e) {
                }
            }

            // A transport failure caches the record for uploadNoNetTime and shows the failure.
            @Override
            public void onFailed(int what) {
                boolean isDelete=CourseManage.getInstance(context).saveCourseVideoTime(userId,trainingId,courseId,projectId,total,totalNodes,node,index,time);
                Logger.d("保存网络视频上传失败的情况"+isDelete);
                showMessage(context.getString(R.string.upload_learn_record_fail),context);
            }

            @Override
            public void onFinish(int what) {

            }
        };
        // Queues the request through NoHttpUtils, and the outcome arrives in the listener above.
        NoHttpUtils.getInstance().add(context, context.getString(R.string.upload_learn_record), false, 1, request, httpListener);
    }

    public static void pushPdfTime(final Activity context, final String userId,
                            final String trainingId, final String projectId,
                            final String courseId, final long time) {
        // Follows the same pattern as pushVideoTime for handout reading time, but with fewer
        // fields and with the project id sent under the key projectId.
        EntityRequest<JSONObject> request = new EntityRequest<>(Connect.INSTANCE.getUPDTATE_HANDOUT_TIMES(), JSONObject.class);
        request.setCancelSign("CourseInfoActivity");
        request.add("userId", userId);
        request.add("trainingId", trainingId);
        request.add("projectId", projectId);
        request.add("courseId", courseId);
        request.add("time", time);
        HttpListener httpListener = new HttpListener<JSONObject>() {
            @Override
            public void onSucceed(int what, com.milevex.http.Result<JSONObject> response) {

                try {
                    int status = response.getResult().getInteger("status");
                    if (status == 0) {
                        Logger.d("上传网络缓冲讲义网络上传成功");
                        SneakerUtil.showSneakerToast(AppApplication.currentActivity(),context.getString(R.string.upload_learn_record_success),1);
                    } else if(status==1){
                        boolean isDelete=CourseManage.getInstance(context).saveCoursePDF(userId,trainingId,courseId,time,projectId);
                        Logger.d("保存网络缓冲讲义网络上传失败"+isDelete);
                        showMessage(context.getString(R.string.upload_learn_record_fail),context);
                    }
                } catch (Exception e) {
                }
            }

            @Override
            public void onFailed(int what) {
                // A transport failure caches the handout record so uploadNoNetTime can retry it,
                // as in the video case.
                boolean isDelete=CourseManage.getInstance(context).saveCoursePDF(userId,trainingId,courseId,time,projectId);
                Logger.d("保存网络缓冲讲义网络上传失败"+isDelete);
                showMessage(context.getString(R.string.upload_learn_record_fail),context);
            }

            @Override
            public void onFinish(int what) {

            }
        };
        NoHttpUtils.getInstance().add(context, context.getString(R.string.upload_learn_record), false, 1, request, httpListener);
    }

    /*******************************************存在未上传的情况*********************************************************/
    public static void uploadNoNetTime(final Context context,final Handler handler,final String userId){
        // The flag is set before the thread starts, so code that checks MyApplication.isUpload
        // sees the upload as running at once. Each exit path of run below clears it again.
        MyApplication.isUpload=true;
        new Thread(new Runnable() {
            @Override
            public void run() {
                int total=0,ok=0;
                boolean failed=false;
                try {
                    // Handout records are read for all users, while video records are filtered by
                    // userId. Each handout is pushed with its own stored user id.
                    List<PDFTime>listPdf= CourseManage.getInstance(context).getCoursePDFTime();
                    List<CourseVideoTime>listVideo= CourseManage.getInstance(context).getCourseVideoTime(userId);
                    // Message 3 means there is nothing to upload, and it is sent only when both
                    // lists are non-null and empty. If either list is null, the size call below
                    // throws, the outer catch sets failed, and the handler gets message 1 with
                    // arg1 and arg2 both 0.
                    if(listPdf!=null&&listPdf.size()<=0&&listVideo!=null&&listVideo.size()<=0){
                        MyApplication.isUpload=false;
                        handler.sendEmptyMessage(3);
                        return;
                    }
                    // total counts every cached record, and ok counts the records the server
                    // accepted. Example: 3 handouts and 2 videos give total 5, and if 4 of them
                    // succeed the handler gets what=1, arg1=5, arg2=4.
                    total=listPdf.size()+listVideo.size();
                    for(PDFTime pdf:listPdf){
                        // The per-record catch means a failed request skips only that record,
                        // which stays cached and is not counted in ok.
                        try {
                            boolean isUpload=pushPdfTimeNoNet(context,pdf.getUserId(),pdf.getTrainingId(),pdf.getProjectId(),pdf.getCourseId(),pdf.getSeconds());
                            if(isUpload){
                                ok++;
                                // pushPdfTimeNoNet has already deleted this record on success, so
                                // this is a second delete for the same userId and courseId.
                                boolean isDelete=CourseManage.getInstance(context).deleteCoursePdf(pdf.getUserId(),pdf.getCourseId());
                                Logger.d("删除本地讲义缓冲"+isDelete);
                            }
                        }catch (Exception e){
                        }
                    }
                    for (CourseVideoTime video:listVideo){
                        try {
                            boolean isUpload=pushVideoTimeNoNet(context,video.getUserId(),video.getTrainingId(),video.getProjectId(),video.getCourseId(),video.getNode(),video.getSeconds(),video.getIndex(),video.getTotal(),video.getTotalNodes());
                            if(isUpload){
                                ok++;
                                // Deletes by the userId passed to uploadNoNetTime and by the node,
                                // after pushVideoTimeNoNet has already run the same delete.
                                boolean isDelete=CourseManage.getInstance(context).deleteCourseVideoTime(userId,video.getNode());
                                Logger.d("删除本地视频缓冲"+isDelete);
                            }
                        }catch (Exception e){
                        }
                    }
                }catch (Exception e){
                    // An error outside the per-record catches, such as a failed read from
                    // CourseManage, marks the whole run as failed.
                    failed=true;
                    MyApplication.isUpload=false;
                }
                MyApplication.isUpload=false;
                Message message= Message.obtain();
                // what=2 means every record was uploaded. what=1 means at least one record was
                // not, or the run failed. Both carry the total in arg1 and the number of successes
                // in arg2.
                if(total==ok&&!failed){
                    message.what=2;
                    message.arg1=total;
                    message.arg2=ok;
                    handler.sendMessage(message);
                }else{
                    message.what=1;
                    message.arg1=total;
                    message.arg2=ok;
                    handler.sendMessage(message);
                }
            }
        }).start();
    }

    private static  boolean pushVideoTimeNoNet(Context context,String userId, String trainingId, String projectId, String courseId, String node, int time, int index, int total, int totalNode) {
        // Sends a GET with the same parameters as pushVideoTime. startRequestSync blocks until the
        // response arrives, so this must run off the main thread, as it does inside
        // uploadNoNetTime.
        Request<String> request = NoHttp.createStringRequest(Connect.INSTANCE.getUPDTATE_COURSE_TIME(), RequestMethod.GET);
        request.setCancelSign("");
        request.add("userId", userId);
        request.add("trainingId", trainingId);
        request.add("projId", projectId);
        request.add("courseId", courseId);
        request.add("node", node);
        request.add("time", time);
        request.add("index", index);
        request.add("total", total);
        request.add("totalNodes", totalNode);
        Response<String> response = NoHttp.startRequestSync(request);
        String data = response.get();
        Logger.d("=============离线上传视频："+data);
        // An unreadable body or a missing status throws here. The caller's per-record catch
        // handles it, and the record stays cached.
        JSONObject jsonObject = JSONObject.parseObject(data);
        Integer status = jsonObject.getInteger("status");
        // Status 0 deletes the cached video record for this user and node. Any other status keeps
        // the record for the next run.
        if (status==0){
            boolean isDelete= CourseManage.getInstance(context).deleteCourseVideoTime(userId,node);
            Logger.d("删除本地视频缓冲"+isDelete);
            return true;
        }else {
            return false;
        }

    }

    private static boolean pushPdfTimeNoNet(Context context,String userId, String trainingId, String projectId, String courseId, int time) {
        // Handout counterpart of pushVideoTimeNoNet, and it also blocks until the server responds.
        Request<String> request = NoHttp.createStringRequest(Connect.INSTANCE.getUPDTATE_HANDOUT_TIMES(), RequestMethod.GET);
        request.setCancelSign("");
        request.add("userId", userId);
        request.add("trainingId", trainingId);
        request.add("projectId", projectId);
        request.add("courseId", courseId);
        request.add("time", time);
        Response<String> response = NoHttp.startRequestSync(request);
        String data = response.get();
        Logger.d("=============离线上传讲义："+data);
        JSONObject jsonObject = JSONObject.parseObject(data);
        Integer status = jsonObject.getInteger("status");
        // msg is read only to spot a rejection that should not be retried.
        String msg=jsonObject.getString("msg");
        if (status==0){
            boolean isDelete= CourseManage.getInstance(context).deleteCoursePdf(userId,courseId);
            Logger.d("删除本地讲义缓冲"+isDelete);
            return true;
        }else{
            // If msg contains the condition-not-met text, the cached record is dropped so
            // it is not retried. The method still returns false, so the caller counts it as not
            // uploaded.
            if(msg!=null&&msg.contains("条件未满足")){
                boolean isDelete= CourseManage.getInstance(context).deleteCoursePdf(userId,courseId);
                Logger.d("删除为满足条件的本地讲义缓冲"+isDelete);
            }
            return false;
        }

    }

    /**********************************公共方法*******************************************************/
    public static void showMessage(String message, final Context context) {
        // Builds a dialog with one button, titled with R.string.message. The button has no action
        // of its own and only dismisses the dialog. The context must be able to host a dialog, and
        // the call must come from the UI thread.
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(R.string.message)
                .setMessage(message)
                .setCancelable(false)
                .setNegativeButton("确定",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int id) {

                            }
                        });
        final AlertDialog alert = builder.create();
        // Called after the builder's setCancelable(false), this still lets a tap outside dismiss
        // the dialog.
        alert.setCanceledOnTouchOutside(true);
        alert.show();
    }
}
