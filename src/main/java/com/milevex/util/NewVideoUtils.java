/*
 * Helpers for a course screen. They show the course and teacher description in a full-screen popup
 * or fill the same fields on the activity, download a lesson video behind a progress ring, mark
 * which lessons are already saved, and write the course details to an encrypted cache file. A
 * downloaded file is named after the last segment of standardUrl and placed under filePath, and
 * getVideoExits relies on the same naming to find it. State lives in static fields: the popup and
 * its child views are reused across calls from one context, and MyApplication.flagExit stays true
 * while a download runs.
 */
package com.milevex.util;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.RequestManager;
import com.milevex.R;
import com.milevex.api.MyApplication;
import com.milevex.bean.CourseDetails;
import com.milevex.dao.impl.NewLoadDataInterface;
import com.milevex.ui.CourseInfoActivity;
import com.milevex.view.GlideCircleTransform;
import com.milevex.view.RoundProgressBar;
import com.lihaodong.toast.HToast;

import java.io.File;
import java.util.List;

public class NewVideoUtils {


    private static PopupWindow pop;
    /**
     * The cached popup. The static view fields below belong to it and are replaced together
     * whenever it is rebuilt.
     */
    private static PopupWindow popupWindow;
    private static TextView tv_course_goal, tv_course_teacher_name, tv_course_jj,tv_close_pop;
    private static ImageView iv_course_teacher_icon;
    /**
     * Set to the item whose download was most recently started.
     */
    private static CourseDetails.CourseInfoBean videoDown;
    private static NewLoadDataInterface call;

    public static void showPopupWindow(View mView, CourseDetails courseDetails,RequestManager mGlide) {
        Context context = mView.getContext();

        // The popup and its views are rebuilt when the context changes. Later calls from the same
        // context only refresh the content.
        if (popupWindow == null || popupWindow.getContentView().getContext() != context) {
            LayoutInflater layoutInflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View view = layoutInflater.inflate(R.layout.coursevideo_coursedes_layout, null);

            // The true flag makes the window focusable.
            popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);

            tv_course_goal = view.findViewById(R.id.tv_course_goal);
            iv_course_teacher_icon = view.findViewById(R.id.iv_course_teacher_icon);
            tv_close_pop = view.findViewById(R.id.tv_close_pop);
            tv_course_teacher_name = view.findViewById(R.id.tv_course_teacher_name);
            tv_course_jj = view.findViewById(R.id.tv_course_jj);

            // Registered once per popup build, and it dismisses the cached popup.
            tv_close_pop.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    popupWindow.dismiss();
                }
            });
        }
        // The content is refreshed on every call. courseDetails.teacherInfo must be non-null.
        tv_course_teacher_name.setText(courseDetails.teacherInfo.name);
        tv_course_jj.setText("简介："+courseDetails.teacherInfo.introduce);


        // The avatar is cropped by GlideCircleTransform and shows the same failure drawable while
        // loading and on error.
        mGlide
                .load(courseDetails.teacherInfo.imageUrl)
                .transform(new GlideCircleTransform(context))
                .placeholder(R.drawable.get_fail_icon)
                .error(R.drawable.get_fail_icon)
                .into(iv_course_teacher_icon);

        tv_course_goal.setText(courseDetails.aim);

        popupWindow.setAnimationStyle(android.R.style.Animation_InputMethod);
        // Repeats the focusable flag already given to the constructor.
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // The popup is anchored below mView, and it fills the window because of its MATCH_PARENT
        // size.
        popupWindow.showAsDropDown(mView);
    }


    /**
     * The activity must contain rl_video and rpb_video. filePath is joined to the file name
     * without a separator, so it must end with one.
     */
    public static void downVideoItem(final CourseDetails.CourseInfoBean courseVideo, final int position, final CourseInfoActivity context, String userId, final String filePath) {
        // flagExit is cleared again in downingFinishing, which runs on success, error, cancel and
        // a malformed URL alike.
        MyApplication.flagExit=true;
        final RelativeLayout rl_video = context.findViewById(R.id.rl_video);
        final RoundProgressBar rpb_video = context.findViewById(R.id.rpb_video);
        rl_video.setVisibility(View.VISIBLE);
        String url = courseVideo.standardUrl;
        String video = url.substring(url.lastIndexOf("/") + 1);
        final File file = new File(filePath + video);
        // Any earlier copy under the same name is removed before the new download begins.
        if (file.exists()) {
            file.delete();
        }


        videoDown = courseVideo;
        DowningManager.getInstance().download(url, filePath, video, new DowningManager.DownListener() {
            @Override
            public void downing(int Current, String url) {
                // Current is the progress value passed on from NoHttp's onProgress.
                rpb_video.setProgress(Current);
            }

            @Override
            public void downingFinishing(boolean issuccess, String url) {
                MyApplication.flagExit=false;
                // The progress overlay is hidden whatever the outcome.
                rl_video.setVisibility(View.GONE);
                if (issuccess) {
                    courseVideo.isDown = true;
                    // On success, url holds the finished file's path as reported by NoHttp.
                    courseVideo.sdCardUrl = url;
                    rpb_video.setProgress(0);

                    // The activity receives the updated item together with its list position.
                    context.downVideo(courseVideo,position);
                } else {
                    //下载失败
                    File file1 = new File(url);
                    if (file1.exists()) {
                        file1.delete();
                    }
                    // On failure, two notices are shown with the same message.
                    HToast.error(context.getString(R.string.down_fail));
                    PromptManager.showToast(context, R.string.down_fail, R.drawable.false_prompt);
                }
            }
        });
    }

    /**
     * 判断已下载的视频
     *
     * @param courseVideoList 课程列表
     * @param filePath        文件目录
     */
    public static void getVideoExits(List<CourseDetails.CourseInfoBean> courseVideoList, String filePath) {
        // Every item is overwritten, so a stale isDown flag is corrected. sdCardUrl is left
        // unchanged when the file is missing.
        for (CourseDetails.CourseInfoBean courseVideo : courseVideoList) {
            String url = courseVideo.standardUrl;
            // The raw last URL segment, the name downVideoItem saves the file under.
            String video = url.substring(url.lastIndexOf("/") + 1);
            String videoPath = filePath + video;
            File fileData = new File(videoPath);
            if (fileData.exists()) {
                courseVideo.sdCardUrl = videoPath;
                courseVideo.isDown = true;
            } else {
                courseVideo.isDown = false;
            }
        }
    }

    /**
     * Shows the same data as showPopupWindow, but in views looked up on the activity each time
     * rather than cached.
     */
    public static void setCourseDes(CourseInfoActivity mActivity, CourseDetails courseDetails,RequestManager mGlide) {
        TextView tv_course_goal = mActivity.findViewById(R.id.tv_course_goal);
        TextView tv_course_teacher_name = mActivity.findViewById(R.id.tv_course_teacher_name);
        TextView tv_course_jj = mActivity.findViewById(R.id.tv_course_jj);
        ImageView iv_course_teacher_icon = mActivity.findViewById(R.id.iv_course_teacher_icon);
        tv_course_teacher_name.setText(courseDetails.teacherInfo.name);
        tv_course_jj.setText("简介："+courseDetails.teacherInfo.introduce);
        mGlide
                .load(courseDetails.teacherInfo.imageUrl)
                .transform(new GlideCircleTransform(mActivity))
                .placeholder(R.drawable.get_fail_icon)
                .error(R.drawable.get_fail_icon)
                .into(iv_course_teacher_icon);
        tv_course_goal.setText(courseDetails.aim);
    }

    /**
     * The three ids are set on courseDetails before the thread starts. Serialization happens on
     * the thread, so a change made to the object before that thread runs may also be written.
     */
    public static void initVideoData(final String filePath, String trainingId, String projectId, String courseId, final CourseDetails courseDetails) {
        courseDetails.trainingId = trainingId;
        courseDetails.projectId = projectId;
        courseDetails.courseId = courseId;
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    String courseJson = JSON.toJSONString(courseDetails);
                    // When the old file cannot be replaced, nothing is written. Any exception is
                    // silently ignored, so the caller never learns whether the cache was saved.
                    boolean isCreateFile = FilesUtils.createFileByDeleteOldFile(filePath + "course.cache");
                    if (isCreateFile) {
                        // The fastjson text is encrypted with DESUtils before it is stored in
                        // course.cache under filePath.
                        FileIOUtils.writeFileFromString(new File(filePath + "course.cache"), DESUtils.EncryptAsDoNet(courseJson));
                    }
                } catch (Exception ignore) {
                }
            }
        }).start();
    }
}
