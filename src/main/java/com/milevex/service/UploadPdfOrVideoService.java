/*
 * Reports the time spent on a course handout or video to the server and keeps a local record
 * depending on the reply. Each start command reads the user id from preferences and an integer
 * flag from the extras: flag 0 sends handout time, flag 1 sends video progress, and other values
 * send nothing. Each request runs in an AsyncTask, whose result handler checks the JSON status and
 * either saves a record locally or, when the flag is 2, deletes a stored one. The fields hold the
 * latest start command's values and are read when each task runs, so a newer command changes what
 * an earlier task sees.
 */
package com.milevex.service;

import android.app.Service;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.IBinder;
import android.text.TextUtils;

import com.milevex.dao.CourseManage;
import com.milevex.util.NetUtil;
import com.milevex.util.PerferencesUtil;

import org.json.JSONObject;

public class UploadPdfOrVideoService extends Service {
    /**
     * Latest start mode: 0 for handout and 1 for video; the result handlers check it again, and
     * there 2 selects deletion of a stored record.
     */
    private int flag;
    private String courseId;
    private String projectId;

    /**
     * Both upload tasks read trainingId from this field rather than taking it as a parameter.
     */
    private String trainingId;

    private String node;

    private int total;

    private int time;

    private int index;

    private int totalNodes;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        String userid = PerferencesUtil.getinstance(getApplicationContext())
                .getString("userid", "");

        if (intent != null) {
            Bundle bundle = intent.getExtras();
            if (bundle != null) {
                // -1 marks a missing flag and matches neither branch.
                flag = bundle.getInt("flag", -1);
                // A handout upload needs only the course, project and training ids and the time,
                // which defaults to 0 when absent.
                if (flag == 0) {
                    courseId = intent.getExtras().getString("courseId", "");
                    projectId = intent.getExtras().getString("projectId", "");
                    trainingId = intent.getExtras().getString("trainingId", "");
                    time = intent.getExtras().getInt("time", 0);
                    pushPdfTime(userid, projectId, courseId, time);
                } else if (flag == 1) {
                    courseId = intent.getExtras().getString("courseId", "");
                    projectId = intent.getExtras().getString("projectId", "");
                    trainingId = intent.getExtras().getString("trainingId", "");
                    node = intent.getExtras().getString("node", "");
                    total = intent.getExtras().getInt("total", 0);
                    totalNodes = intent.getExtras().getInt("totalNodes", 0);
                    time = intent.getExtras().getInt("time", 0);
                    index = intent.getExtras().getInt("index", 0);
                    pushVideoTime(userid, projectId, courseId, node, time, index, total, totalNodes);
                }
            }
        }

        return super.onStartCommand(intent, flags, startId);
    }

    private void pushVideoTime(final String userId, final String projectId, final String courseId, final String node, final int time, final int index, final int total, final int totalNodes) {
        new AsyncTask<String, String, String>() {

            @Override
            protected String doInBackground(String... params) {
                // The user id for the query is read from preferences again on the worker thread,
                // while the database calls use the userId parameter.
                String userid = PerferencesUtil.getinstance(getApplicationContext())
                        .getString("userid", "");
                byte[] b = NetUtil.httpGet("http://api.coursehost.example/api/Course/updateCoursewareTime?userId=" + userid
                        + "&trainingId=" + trainingId
                        + "&projId=" + projectId
                        + "&courseId=" + courseId
                        + "&node=" + node
                        + "&time=" + time
                        + "&index=" + index
                        + "&total=" + total
                        + "&totalNodes=" + totalNodes
                        + "&versionId=3.0");
                // A null body becomes an empty string, which onPostExecute skips entirely, so
                // nothing is saved or deleted and the service is not stopped.
                if (b != null) {
                    return new String(b);
                }
                return "";
            }

            @Override
            protected void onPostExecute(String result) {
                if (!TextUtils.isEmpty(result)) {
                    try {
                        JSONObject o = new JSONObject(result);
                        // A missing status counts as 1, so an unexpected reply is handled like a
                        // rejected upload.
                        int status = o.optInt("status", 1);
                        if (status == 0) {
                            if (flag == 2) {
                                // 如果是断网了，需要把数据从本地数据删除
                                CourseManage.getInstance(UploadPdfOrVideoService.this).deleteCourseVideoTime(userId, node);
                            }
                        } else if (status == 1) {
                            // The record is saved locally only for a direct video upload (flag 1);
                            // with flag 2, a rejected resend leaves the stored record as it is.
                            if (flag == 1) {
                                // 断网了，需要把数据保存在本地数据库
                                CourseManage.getInstance(UploadPdfOrVideoService.this).saveCourseVideoTime(userId, trainingId, courseId, projectId, total, totalNodes, node, index, time);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        // Runs after any non-empty reply, even one that fails to parse, and stops
                        // the whole service, which ends every start command it has received.
                        stopService(new Intent(UploadPdfOrVideoService.this, UploadPdfOrVideoService.class));
                    }
                }
            }

        }.execute();
    }

    /**
     * 向服务器推送文件查看的课程时间记录（用时）
     */
    private void pushPdfTime(final String userId, final String projectId, final String courseId, final int time) {
        new AsyncTask<String, String, String>() {

            @Override
            protected String doInBackground(String... params) {
                // Unlike the video request, this one uses the userId read in onStartCommand and
                // sends the project under the query key projectId.
                byte[] b = NetUtil.httpGet("http://api.coursehost.example/api/Course/updateHandoutsTime?userId=" + userId
                        + "&trainingId=" + trainingId
                        + "&projectId=" + projectId
                        + "&courseId=" + courseId
                        + "&time=" + time
                        + "&versionId=3.0");
                if (b != null) {
                    return new String(b);
                }
                return "";
            }

            @Override
            protected void onPostExecute(String result) {
                if (!TextUtils.isEmpty(result)) {
                    try {
                        JSONObject o = new JSONObject(result);
                        int status = o.optInt("status", 1);
                        if (status == 0) {
                            // Status 0 with flag 2 removes the stored handout record for this user
                            // and course; status 1 with flag 0 keeps a local copy.
                            if (flag == 2)
                                CourseManage.getInstance(UploadPdfOrVideoService.this).deleteCoursePdf(userId, courseId);
                        } else if (status == 1) {
                            if (flag == 0)
                                CourseManage.getInstance(UploadPdfOrVideoService.this).saveCoursePDF(userId, trainingId, courseId, time, projectId);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

        }.execute();
    }
}
