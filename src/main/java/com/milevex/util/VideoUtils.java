/*
 * Static helpers for the video playing screen: sizing the player to 16:9, the course-intro and
 * other-course popups, the inline strip of up to three other courses, the add-course reply, video
 * downloads with local-copy lookup, and subtitle font size. The popups, their child views, the
 * activity callback and the running-download count live in static fields shared by every caller.
 * setOtherCourse must run before the other-course popup is used, because the popup's item clicks
 * go through the callback it stores.
 */
package com.milevex.util;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.TextView;

import com.baidu.cyberplayer.subtitle.SubtitleManager;
import com.milevex.R;
import com.milevex.VideoViewPlayingActivity;
import com.milevex.adapter.OtherCourseAdapter;
import com.milevex.api.APIConsole;
import com.milevex.api.MyApplication;
import com.milevex.bean.Course;
import com.milevex.bean.CourseInfo;
import com.milevex.bean.CourseInfoBean;
import com.milevex.bean.TeacherInfo;
import com.milevex.dao.impl.LoadDataInterface;
import com.milevex.view.RoundProgressBar;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.HttpUtils;

import java.io.File;
import java.io.IOException;
import java.net.URLDecoder;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class VideoUtils {

	/**
	 * Both popups are cached here and built again when the calling context changes, so their views
	 * stay bound to the current screen.
	 */
	private static PopupWindow pop;
	private static PopupWindow popupWindow;
	private static TextView tv_course_goal;
	private static ImageView iv_course_teacher_icon;
	private static TextView tv_close_pop;
	private static TextView tv_course_teacher_name;
	private static TextView tv_course_jj;
	/**
	 * Activity that receives loadPosition calls. It is set by setOtherCourse and read by the
	 * inline rows and the popup's item clicks, so it is null until setOtherCourse has run.
	 */
	private static LoadDataInterface call;
	/**
	 * Downloads still running; the exit flag and the progress view are cleared when it is 0.
	 */
	private static int downCount;

	/*
	 * 设置视频大小
	 */
	public static void setVideoScreen(RelativeLayout rl) {

		int width = ScreenSizeUtil.getScreenWidth(rl.getContext());
		// The cast only succeeds when rl sits inside a RelativeLayout; any other parent gives a
		// ClassCastException.
		LayoutParams params = (LayoutParams) rl.getLayoutParams();
		// The division runs first, so the height is cut to whole sixteenths: a 1080 px width gives
		// 1080/16 = 67, times 9 = 603 px rather than 607.
		params.height = (width / 16) * 9;
		params.width = width;
		rl.setLayoutParams(params);
	}

	/*
	 * 简介弹出框
	 */
	public static void showPopupWindow(View parent, CourseInfoBean courseinfo, BitmapUtils bitmapUtils) {
		Context context = parent.getContext();
		// Inflation and listener setup happen on the first call for a context. Later calls only
		// refill the texts and icon and show the popup again.
		if (popupWindow == null || popupWindow.getContentView().getContext() != context) {
			LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			// 引入窗口配置文件
			View view = inflater.inflate(R.layout.coursevideo_coursedes_layout, null);
			// 创建PopupWindow对象
			popupWindow = new PopupWindow(view, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, true);
			tv_course_goal = (TextView) view.findViewById(R.id.tv_course_goal);
			iv_course_teacher_icon = (ImageView) view.findViewById(R.id.iv_course_teacher_icon);
			tv_close_pop = (TextView) view.findViewById(R.id.tv_close_pop);
			tv_course_teacher_name = (TextView) view.findViewById(R.id.tv_course_teacher_name);
			tv_course_jj = (TextView) view.findViewById(R.id.tv_course_jj);
			tv_close_pop.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					popupWindow.dismiss();
				}
			});
		}
		// The content is refilled on every call, so a reused popup shows the course passed this
		// time, not the one it was built with.
		TeacherInfo teacherInfo = courseinfo.getTeacherInfo();
		tv_course_teacher_name.setText(teacherInfo.getName());
		tv_course_jj.setText("简介："+teacherInfo.getIntroduce());
		// The icon is loaded from the teacher's image URL through the BitmapUtils the caller
		// passes in.
		bitmapUtils.display(iv_course_teacher_icon, teacherInfo.getImageUrl());
		tv_course_goal.setText(courseinfo.getAim());
		// 设置动画效果
		popupWindow.setAnimationStyle(android.R.style.Animation_InputMethod);
		// 设置此参数获得焦点，否则无法点击
		popupWindow.setFocusable(true);
		// Focus plus outside touch lets a tap outside the popup dismiss it. showAsDropDown then
		// places it directly below parent.
		popupWindow.setOutsideTouchable(true);
		popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);// 显示窗口
		popupWindow.showAsDropDown(parent);
	}

	public static void showOtherCoursePop(View parent, RelativeLayout rl_load, Handler handler) {

		Context context = parent.getContext();
		PerferencesUtil.getinstance(context).getString("userid", "");
		// Built once per context. Later calls only show the cached popup again.
		if (pop == null || pop.getContentView().getContext() != context) {
			LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			// 引入窗口配置文件
			View view = inflater.inflate(R.layout.coursevideo_othercourse_list, null);
			// 创建PopupWindow对象
			pop = new PopupWindow(view, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, true);
			ListView lv_other_course = (ListView) view.findViewById(R.id.lv_other_course);
			View headView = LayoutInflater.from(context).inflate(R.layout.coursevideo_othercourse_head, null);
			// The header takes list position 0, so each course row sits one position above its
			// index in the adapter.
			lv_other_course.addHeaderView(headView);
			OtherCourseAdapter otherCourseAdapter = new OtherCourseAdapter(context);
			lv_other_course.setAdapter(otherCourseAdapter);
			TextView tv_close_load_courses = (TextView) headView.findViewById(R.id.tv_close_load_courses);
			tv_close_load_courses.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					pop.dismiss();
				}
			});
			lv_other_course.setOnItemClickListener(new OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> arg0, View view, int position, long arg3) {
					// For example, the row at position 3 loads course index 2. This depends on
					// call having been set by setOtherCourse.
					call.loadPosition(position - 1);// 去掉头部的一个条目
					pop.dismiss();
				}
			});

		}
		// 设置动画效果
		pop.setAnimationStyle(android.R.style.Animation_InputMethod);
		// 设置此参数获得焦点，否则无法点击
		pop.setFocusable(true);
		pop.setOutsideTouchable(true);
		pop.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);// 显示窗口
		pop.showAsDropDown(parent);
	}

	/**
	 * Binds the activity's fixed three-row course strip to MyApplication.courses and stores the
	 * activity as call, which the row clicks and the other-course popup both use.
	 */
	public static void setOtherCourse(final VideoViewPlayingActivity context, final RelativeLayout rl_load, final View parent, final Handler handler) {
		call = context;
		RelativeLayout rl_other_course = (RelativeLayout) context.findViewById(R.id.rl_other_course);
		RelativeLayout rl_course_one = (RelativeLayout) context.findViewById(R.id.rl_course_one);
		RelativeLayout rl_course_two = (RelativeLayout) context.findViewById(R.id.rl_course_two);
		RelativeLayout rl_course_three = (RelativeLayout) context.findViewById(R.id.rl_course_three);
		TextView tv_course_one = (TextView) context.findViewById(R.id.tv_course_one);
		TextView tv_course_two = (TextView) context.findViewById(R.id.tv_course_two);
		TextView tv_course_three = (TextView) context.findViewById(R.id.tv_course_three);
		TextView tv_load_courses = (TextView) context.findViewById(R.id.tv_load_courses);
		List<Course> courses = MyApplication.courses;
		// With fewer than three courses the inline rows already show everything, so the link to
		// the full list is hidden. With none, the whole section is hidden as well.
		if (courses != null && courses.size() < 3) {
			if (courses.size() == 0) {
				rl_other_course.setVisibility(View.GONE);
			}
			tv_load_courses.setVisibility(View.GONE);
		}
		// Sizes 1 to 3 hide the unused rows and fill the others. Larger lists fall to default and
		// are filled after the listeners are attached.
		switch (courses.size()) {
		case 0:
			rl_other_course.setVisibility(View.GONE);
			break;
		case 1:
			rl_course_three.setVisibility(View.GONE);
			rl_course_two.setVisibility(View.GONE);
			tv_course_one.setText(courses.get(0).getName());
			break;
		case 2:
			rl_course_three.setVisibility(View.GONE);
			tv_course_one.setText(courses.get(0).getName());
			tv_course_two.setText(courses.get(1).getName());
			break;
		case 3:
			tv_course_one.setText(courses.get(0).getName());
			tv_course_two.setText(courses.get(1).getName());
			tv_course_three.setText(courses.get(2).getName());
			break;
		default:
			break;
		}
		tv_load_courses.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				showOtherCoursePop(parent, rl_load, handler);
			}
		});
		rl_course_one.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Indices 0 to 2 follow the order of MyApplication.courses, the same indices the
				// popup produces after it subtracts its header.
				call.loadPosition(0);
			}
		});
		rl_course_two.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				call.loadPosition(1);
			}
		});
		rl_course_three.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				call.loadPosition(2);
			}
		});
		// With more than three courses, the first three go inline and the load link stays visible,
		// so the rest are reached through the popup.
		if (courses.size() > 3) {
			tv_course_one.setText(courses.get(0).getName());
			tv_course_two.setText(courses.get(1).getName());
			tv_course_three.setText(courses.get(2).getName());
		}
	}

	/*
	 * 设置添加课程
	 */
	public static void setAddCourse(final VideoViewPlayingActivity context, int viewFlag) {
		// Any viewFlag other than 1 leaves the button with whatever visibility the layout gives
		// it.
		if (viewFlag == 1) {

			ImageView iv_add_course = (ImageView) context.findViewById(R.id.iv_add_course);
			iv_add_course.setVisibility(View.VISIBLE);
			iv_add_course.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					context.loadAddCourse();
				}
			});
		}
	}

	/**
	 * 加载添加课程的返回值
	 * 
	 * @param context
	 * @param msg
	 */
	public static void shouAddCourseResult(VideoViewPlayingActivity context, Message msg) {
		// The reply arrives as a JSON string under the key data in the message bundle. If the
		// value is missing, nothing is shown.
		String data = msg.getData().getString("data");
		if (!TextUtils.isEmpty(data)) {
			try {
				JSONObject object = new JSONObject(data);
				String state = object.optString("state");
				String errmsg = object.optString("info");
				// contains is called on the literal, so a match means the state is a substring of
				// it: a state of succ or ail would also match. Each branch shows the same info
				// text, so the state only decides whether a toast appears.
				if ("success".contains(state)) {
					PromptManager.showToast(context, errmsg);
				} else if ("fail".contains(state)) {
					PromptManager.showToast(context, errmsg);
				} else if ("exist".contains(state)) {
					PromptManager.showToast(context, errmsg);
				}
			} catch (JSONException e) {
				// Malformed JSON is only logged, and no toast is shown.
				e.printStackTrace();
			}
		}
	}

	/**
	 * Starts a download for each item whose isOnclick flag is false and shows one shared progress
	 * overlay while any download is running.
	 */
	public static void downVideoItem(List<CourseInfo> courseVideos, String courseTitle, HttpUtils httpUtils, final ImageView iv_down_video, final VideoViewPlayingActivity context) {
		// Set for the whole batch. It is cleared once no download is left running.
		MyApplication.flagExit = true ;// 下载视频关闭页面的时候弹出提示
		final RelativeLayout rl_video = (RelativeLayout) context.findViewById(R.id.rl_video);
		final RoundProgressBar rpb_video = (RoundProgressBar) context.findViewById(R.id.rpb_video);
		rl_video.setVisibility(View.VISIBLE);
		for (CourseInfo video : courseVideos) {
			String url = video.getUrl();
			// The file name is the last URL segment, decoded. A url ending in /intro%20one.mp4 is
			// saved as the video path + courseTitle + /intro one.mp4.
			String fileName = url.substring(url.lastIndexOf("/") + 1);
			final String filePath = FilesUtils.getVideoPath() + courseTitle + "/" + URLDecoder.decode(fileName);
			if (!video.getIsOnclick()) {
				// The course title or the decoded name can add segments such as ../. The canonical
				// path must therefore stay under the video folder. A path that leaves it gets a
				// failure toast and no download.
				if (!isInsideFolder(FilesUtils.getVideoPath(), filePath)) {
					PromptManager.showToast(context, R.string.down_fail, R.drawable.false_prompt);
					continue;
				}
				final CourseInfo finishedVideo = video;
				// The count goes up before the download starts, so each finishing callback has a
				// matching count to take back.
				downCount++;
				DowningManager.getInstance().download(url, filePath, "", new DowningManager.DownListener() {

					@Override
					public void downing(int current, String name) {
						// All downloads in the batch feed the same progress bar, so it shows
						// whichever download reported last.
						rpb_video.setProgress(current);
					}

					@Override
					public void downingFinishing(boolean issuccess, String filePath) {
						downCount--;
						// The clamp keeps the static counter from going negative. The overlay
						// hides only when the last running download finishes.
						if (downCount <= 0) {
							downCount = 0;
							MyApplication.flagExit = false ;// 下载视频关闭页面的时候弹出提示
							rl_video.setVisibility(View.GONE);
						}
						if (issuccess) {
							/**
							 * 下载成功将此按钮隐藏,并通知下载窗口
							 */
							iv_down_video.setVisibility(View.GONE);
							rpb_video.setProgress(0);
							PromptManager.showToast(context, R.string.down_success, R.drawable.load_succeed);
							// The finished item is passed to the activity only when the download
							// succeeds.
							context.downVideo(finishedVideo);
						} else {
							PromptManager.showToast(context, R.string.down_fail, R.drawable.false_prompt);
						}
					}
				});
			}
		}
		// If every item was skipped or rejected, no callback will run, so the flag and the overlay
		// are cleared here. Downloads still running from an earlier call keep the counter above 0
		// and leave both set.
		if (downCount == 0) {
			MyApplication.flagExit = false ;
			rl_video.setVisibility(View.GONE);
		}
	}

	/**
	 * 如果有sd卡优先在sd卡查找是否保存，没有在data里面查找是否有保存，先以sd卡为主
	 * 
	 * @param courseVideo
	 * @param courseName
	 * @return
	 */
	public static String getVideoUrl(CourseInfo courseVideo, String courseName) {
		// A local copy counts only if it lies under its root, exists, and has a length equal to
		// getByteSize. A 600-byte partial file for a 1000-byte video therefore falls back to the
		// remote url. The SD root is checked first.
		String url = courseVideo.getUrl();
		String fileName = URLDecoder.decode(url.substring(url.lastIndexOf("/") + 1));
		String targetSD = APIConsole.sdCard_video + courseName + "/" + fileName;
		String targetData = APIConsole.nosdCard_video + courseName + "/" + fileName;
		File fileSD = new File(targetSD);
		File fileData = new File(targetData);
		if (isInsideFolder(APIConsole.sdCard_video, targetSD) && fileSD.exists() && courseVideo.getByteSize() == fileSD.length()) {
			return targetSD;
		} else if (isInsideFolder(APIConsole.nosdCard_video, targetData) && fileData.exists() && courseVideo.getByteSize() == fileData.length()) {
			return targetData;
		} else {
			return url;
		}
	}

	/**
	 * Uses the same two-root lookup and checks as getVideoUrl, but only reports whether a usable
	 * local copy exists.
	 */
	public static Boolean getVideoExits(CourseInfo courseVideo, String courseName) {
		String url = courseVideo.getUrl();
		String fileName = URLDecoder.decode(url.substring(url.lastIndexOf("/") + 1));
		String targetSD = APIConsole.sdCard_video + courseName + "/" + fileName;
		String targetData = APIConsole.nosdCard_video + courseName + "/" + fileName;
		File fileSD = new File(targetSD);
		File fileData = new File(targetData);
		if (isInsideFolder(APIConsole.sdCard_video, targetSD) && fileSD.exists() && courseVideo.getByteSize() == fileSD.length()) {
			return true;
		} else if (isInsideFolder(APIConsole.nosdCard_video, targetData) && fileData.exists() && courseVideo.getByteSize() == fileData.length()) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Compares canonical paths, which resolve .. and symbolic links. A separator is appended to
	 * the base, so /videos2/a does not count as inside /videos, and the base itself is not inside
	 * either. An IOException counts as outside.
	 */
	private static boolean isInsideFolder(Object base, String path) {
		try {
			String basePath = new File(String.valueOf(base)).getCanonicalPath();
			String targetPath = new File(path).getCanonicalPath();
			String prefix = basePath.endsWith(File.separator) ? basePath : basePath + File.separator;
			return targetPath.startsWith(prefix);
		} catch (IOException e) {
			return false;
		}
	}

	/**
	 * position must be a valid index into MyApplication.courses. The shared index and course id
	 * are updated before the request is sent, so they already name the new course while the
	 * request is in flight.
	 */
	public static void loadOtherCourse(int position, String userId, Handler mEventHandler, VideoViewPlayingActivity videoViewPlayingActivity) {
		MyApplication.loadCourseFlag = position;// 更新position的值
		MyApplication.coursesId = MyApplication.courses.get(position).getId();// 更新courseId的值
		String sessionKey = "";
		String url = "http://api.course-host.example/api/Course/getCourse?versionId=3.0&courseId=" + MyApplication.coursesId + "&userId=" + userId;// 地址拼接
		NetWrokUtil.startSent(url, sessionKey, mEventHandler, videoViewPlayingActivity, 1005);
	}

	/**
	 * 根据屏幕密度和方向设置字幕字号
	 * 
	 * @param mSubtitleManager
	 */
	public static void setSubtitleSettings(SubtitleManager mSubtitleManager, Activity context) {
		new DisplayMetrics();
		// The value is the screen density in dpi. The values 120, 160, 240 and 320 must match
		// exactly, while 480 and above share one size.
		int widthScreen = context.getResources().getDisplayMetrics().densityDpi;
		if (widthScreen == 120) {
			// Only a requested orientation of SCREEN_ORIENTATION_LANDSCAPE gets the larger size.
			// Any other request, including unspecified or sensor landscape, gets the portrait
			// size.
			if (context.getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
				mSubtitleManager.getSubtitleSettings().setDisplayFontSize(10);
			} else {
				mSubtitleManager.getSubtitleSettings().setDisplayFontSize(20);
			}
		} else if (widthScreen == 160) {
			if (context.getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
				mSubtitleManager.getSubtitleSettings().setDisplayFontSize(15);
			} else {
				mSubtitleManager.getSubtitleSettings().setDisplayFontSize(25);
			}
		} else if (widthScreen == 240) {
			if (context.getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
				// 竖屏
				mSubtitleManager.getSubtitleSettings().setDisplayFontSize(18);
			} else {
				mSubtitleManager.getSubtitleSettings().setDisplayFontSize(30);
			}

		} else if (widthScreen == 320) {
			if (context.getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
				mSubtitleManager.getSubtitleSettings().setDisplayFontSize(25);
			} else {
				mSubtitleManager.getSubtitleSettings().setDisplayFontSize(45);
			}
		} else if (widthScreen >= 480) {
			if (context.getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
				mSubtitleManager.getSubtitleSettings().setDisplayFontSize(35);
			} else {
				mSubtitleManager.getSubtitleSettings().setDisplayFontSize(60);
			}
		} else {
			// Densities between the listed ones, such as 213 or 400 dpi, land here: 25 in portrait
			// and 40 in landscape.
			if (context.getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
				mSubtitleManager.getSubtitleSettings().setDisplayFontSize(25);
			} else {
				mSubtitleManager.getSubtitleSettings().setDisplayFontSize(40);
			}
		}
	}

}
