/*
 * Plays the lessons of one course in a full-screen activity built around a player view, a lesson
 * grid and two handlers. onCreate reads the course bean and ids from the launching intent, binds
 * the views and player listeners, fills courseVideos, and starts the first lesson when
 * Util.isHttpConnection allows it. Every lesson switch goes through an EVENT_PLAY message on
 * mEventHandler. That handler first hands the seconds counted by a one-second timer task to
 * UploadPdfOrVideoService, then plays a downloaded file or the stream. mUIHandler runs the 200 ms
 * progress refresh and the dialog, toast and list-click outcomes, while currentPosition and flag
 * coordinate manual skips with automatic advance on completion.
 */
package com.milevex;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;
import android.os.PowerManager.WakeLock;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.cyberplayer.core.BVideoView;
import com.baidu.cyberplayer.core.BVideoView.OnCompletionListener;
import com.baidu.cyberplayer.core.BVideoView.OnErrorListener;
import com.baidu.cyberplayer.core.BVideoView.OnInfoListener;
import com.baidu.cyberplayer.core.BVideoView.OnNetworkSpeedListener;
import com.baidu.cyberplayer.core.BVideoView.OnPlayingBufferCacheListener;
import com.baidu.cyberplayer.core.BVideoView.OnPreparedListener;
import com.baidu.cyberplayer.subtitle.SubtitleManager;
import com.baidu.cyberplayer.subtitle.utils.DownFinishCallback;
import com.baidu.cyberplayer.subtitle.utils.SubtitleError;
import com.baidu.cyberplayer.subtitle.utils.SubtitleErrorCallback;
import com.milevex.adapter.VideoItemAdapter;
import com.milevex.api.APIConsole;
import com.milevex.api.MyApplication;
import com.milevex.bean.Course;
import com.milevex.bean.CourseInfo;
import com.milevex.bean.CourseInfoBean;
import com.milevex.dao.impl.LoadDataInterface;
import com.milevex.news.tab.OtherGridView;
import com.milevex.service.UploadPdfOrVideoService;
import com.alibaba.fastjson.JSON;
import com.milevex.bean.CourseDetails;
import com.milevex.util.BitmapHelp;
import com.milevex.util.CourseInfoUtil;
import com.milevex.util.FormatUtils;
import com.milevex.util.GsonUtil;
import com.milevex.util.NetWrokUtil;
import com.milevex.util.PerferencesUtil;
import com.milevex.ui.PDFActivity;
import com.milevex.util.FilesUtils;
import com.milevex.util.PromptManager;
import com.milevex.util.Util;
import com.milevex.util.VideoUtils;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.bitmap.BitmapCommonUtils;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;

import java.io.File;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class VideoViewPlayingActivity extends Activity implements OnPreparedListener, OnCompletionListener, OnErrorListener, OnInfoListener,
OnPlayingBufferCacheListener, OnNetworkSpeedListener, OnClickListener, LoadDataInterface {

	/**
	 * Tag passed to PowerManager when the wake lock is created in onCreate.
	 */
	private static final String POWER_LOCK = "VideoViewPlayingActivity";
	/**
	 * Player states kept in mPlayerStatus. onPrepared sets PREPARED, onInfo switches between CACHE
	 * and PREPARING, and pausing sets PAUSE. Errors and running past either end of the list set
	 * IDLE. onPause and onStop pause only when the state is not IDLE.
	 */
	private enum PLAYER_STATUS {
		PLAYER_IDLE, PLAYER_PREPARING, PLAYER_PREPARED, PLAYER_CACHE, PLAYER_PAUSE
	}

	private ImageButton mPlaybtn = null;
	private LinearLayout mController = null;
	private LinearLayout controlbar_bottom = null;
	private SeekBar mProgress = null;
	private TextView mDuration = null;
	private TextView mCurrPostion = null;
	private TextView tv_speed = null;
	private FrameLayout fl_speed = null;
	private Timer timer;// 定时器
	/**
	 * Seconds of actual playback counted by MyTimerTask on the timer thread.
	 * saveAndPushLearnStatus sends it as "time" and then resets it to 0.
	 */
	private int i = 0;

	private PLAYER_STATUS mPlayerStatus = PLAYER_STATUS.PLAYER_IDLE;

	private BVideoView mVV = null;

	private WakeLock mWakeLock = null;

	/**
	 * what-code for mEventHandler that carries the CourseInfo to play in msg.obj.
	 */
	private final int EVENT_PLAY = 0;
	/**
	 * Self-rescheduling mUIHandler message that refreshes the time labels and seek bar.
	 */
	private final int UI_EVENT_UPDATE_CURRPOSITION = 1;

	// mUIHandler 消息类型
	private static final int UI_COLLECT = 106;
	private static final int LOAD_OTHER_COURSE_NULL = 108;
	private static final int UI_ERROR = 1008;
	private static final int UI_DOWN_FINISH = 1014;
	private static final int UI_ADD_COURSE = 1015;
	private static final int UI_PLAY_NEXT = 1017;
	private static final int UI_PLAY_ERICT_LAST = 1018;
	private static final int UI_PLAY_URL_PRE_ERROR = 1019;
	private static final int UI_PLAY_URL_NEXT_ERROR = 1020;

	/**
	 * Tracks whether the control bars are visible, so a short tap can toggle them.
	 */
	private boolean barShow = true;

	private long mTouchTime;
	private FormatUtils utils;

	private CourseInfoBean courseinfo;
	private List<CourseInfo> videos;
	private BitmapUtils bitmapUtils;
	private TextView tv_video_title_item;
	private CourseInfo videoinfo;
	private RelativeLayout rl_controlbar_bottom;
	private RelativeLayout rl_full_controller;
	private RelativeLayout rl_video_view;
	private ImageButton ib_full_screen;
	private ImageView iv_play_start;
	private ImageView iv_video_next;
	private ImageView iv_video_pre;
	private ImageView iv_video_start;
	private TextView tv_video_title;
	private TextView bt_course_pdf;
	private TextView bt_course_test;
	private TextView bt_course_des;
	private ImageView iv_down_video;
	private String pdfurl;
	private String courseId;
	private String projectId;
	private String trainingId;
	private CourseInfo courseOne;
	private OtherGridView video_item_view;
	private VideoItemAdapter mAdapter;
	private ScrollView sv_course_info;
	private RelativeLayout rl_loading;
	private String userid;
	private TextView tv_course_count;
	private HttpUtils httpUtils;
	private Button bt_back;
	private RelativeLayout rl_play_last;
	private TextView tv_play_wyks;
	private TextView tv_play_cb;
	/**
	 * Not read anywhere in this class; onNetworkSpeedUpdate ignores its own speed argument.
	 */
	private int speed;
	private MyTimerTask task;
	private SubtitleManager mSubtitleManager;
	private long pdfSize;
	private String nowSrturl;
	private String nowUrl;
	private String nowTitle;
	private String srtName;
	/**
	 * The "flag" extra from the launching intent, passed to VideoUtils.setAddCourse.
	 */
	private int viewFlag;


	public VideoViewPlayingActivity() {
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.controllerplaying);
		timer = new Timer(true);

		utils = new FormatUtils();

		mWakeLock = ((PowerManager) this.getSystemService(Context.POWER_SERVICE)).newWakeLock(PowerManager.ON_AFTER_RELEASE | PowerManager.SCREEN_BRIGHT_WAKE_LOCK, POWER_LOCK);
		userid = PerferencesUtil.getinstance(this).getString("userid", "");

		// This local shadows the courseinfo field; setVideoViewData copies it into the field.
		CourseInfoBean courseinfo = (CourseInfoBean) this.getIntent().getExtras().getSerializable("courseinfo");
		projectId = this.getIntent().getExtras().getString("projectId");
		trainingId = this.getIntent().getExtras().getString("trainingId");
		courseId = this.getIntent().getExtras().getString("courseId");
		viewFlag = this.getIntent().getExtras().getInt("flag");

		bitmapUtils = BitmapHelp.getBitmapUtils(this);
		bitmapUtils.configDefaultLoadingImage(R.drawable.get_fail_icon);
		bitmapUtils.configDefaultLoadFailedImage(R.drawable.get_fail_icon);
		bitmapUtils.configDefaultBitmapConfig(Bitmap.Config.RGB_565);
		// Caps decoded bitmaps to a third of the screen size and uses RGB_565 to save memory.
		bitmapUtils.configDefaultBitmapMaxSize(BitmapCommonUtils.getScreenSize(this).scaleDown(3));

		httpUtils = new HttpUtils();

		initUI();
		setVideoViewData(courseinfo);

		if (Util.isHttpConnection(this)) {
			// 自动播放第一部
			startVideo(courseOne);
		}
		// Runs even when autoplay is skipped, so subtitles show once any lesson starts.
		mSubtitleManager.setIsShowSubtitle(true);

		// Replaces any earlier task, then counts one tick per second, starting after 1000 ms.
		if (timer != null) {
			if (task != null) {
				task.cancel();
			}
			task = new MyTimerTask();
			timer.schedule(task, 1000, 1000);
		}
		PushAgent.getInstance(this).onAppStart();
	}

	/**
	 * Refills courseVideos from videos and marks the item at index flag with isOnclick false and
	 * every other item with true. With 3 items and flag 1 the marks become true, false, true. The
	 * list object itself is kept, because the same instance was handed to VideoItemAdapter.
	 */
	private void setVideosData(List<CourseInfo> videos, int flag) {
		this.courseVideos.clear();
		this.courseVideos.addAll(videos);
		// A flag outside 0..size-1 leaves every item marked true.
		for (int i = 0; i < this.courseVideos.size(); i++) {
			if (i == flag) {
				this.courseVideos.get(i).setIsOnclick(false);
			} else {
				this.courseVideos.get(i).setIsOnclick(true);
			}
		}
	}

	/**
	 * Binds every view used later; setViewData at the end depends on mVV and the buttons already
	 * being found.
	 */
	private void initUI() {
		mPlaybtn = (ImageButton) findViewById(R.id.play_btn);
		bt_back = (Button) findViewById(R.id.bt_back);// 返回按钮
		controlbar_bottom = (LinearLayout) findViewById(R.id.controlbar_bottom);
		rl_controlbar_bottom = (RelativeLayout) findViewById(R.id.rl_controlbar_bottom);
		mController = (LinearLayout) findViewById(R.id.controlbar);
		mProgress = (SeekBar) findViewById(R.id.media_progress);
		mDuration = (TextView) findViewById(R.id.time_total);
		mCurrPostion = (TextView) findViewById(R.id.time_current);
		tv_speed = (TextView) findViewById(R.id.tv_speed);
		fl_speed = (FrameLayout) findViewById(R.id.fl_speed);

		rl_video_view = (RelativeLayout) findViewById(R.id.rl_video_view);
		ib_full_screen = (ImageButton) findViewById(R.id.ib_full_screen);
		iv_play_start = (ImageView) findViewById(R.id.iv_play_start);

		iv_video_next = (ImageView) findViewById(R.id.iv_video_next);
		iv_video_pre = (ImageView) findViewById(R.id.iv_video_pre);
		iv_video_start = (ImageView) findViewById(R.id.iv_video_start);
		rl_full_controller = (RelativeLayout) findViewById(R.id.rl_full_controller);

		tv_video_title = (TextView) findViewById(R.id.tv_video_title);
		bt_course_pdf = (TextView) findViewById(R.id.bt_course_pdf);
		bt_course_test = (TextView) findViewById(R.id.bt_course_test);
		bt_course_des = (TextView) findViewById(R.id.bt_course_des);
		tv_video_title_item = (TextView) findViewById(R.id.tv_video_title_item);
		tv_course_count = (TextView) findViewById(R.id.tv_course_count);
		iv_down_video = (ImageView) findViewById(R.id.iv_down_video);
		sv_course_info = (ScrollView) findViewById(R.id.sv_course_info);
		video_item_view = (OtherGridView) findViewById(R.id.video_item_view);
		rl_loading = (RelativeLayout) findViewById(R.id.rl_loading);
		rl_play_last = (RelativeLayout) findViewById(R.id.rl_play_last);
		tv_play_wyks = (TextView) findViewById(R.id.tv_play_wyks);
		tv_play_cb = (TextView) findViewById(R.id.tv_play_cb);

		mVV = (BVideoView) findViewById(R.id.video_view);

		setViewData();

	}

	/**
	 * Sets the portrait video size, wires the clicks, sets the player key and attaches this
	 * activity as every player listener before any path is set.
	 */
	private void setViewData() {
		VideoUtils.setVideoScreen(rl_video_view);
		registerCallbackForControl();
		BVideoView.setAK(APIConsole.AK);

		mVV.setOnPreparedListener(this);
		mVV.setOnCompletionListener(this);
		mVV.setOnErrorListener(this);
		mVV.setOnInfoListener(this);
		mVV.setOnPlayingBufferCacheListener(this);
		mVV.setOnNetworkSpeedListener(this);
		mVV.setDecodeMode(1);

		// Subtitle errors are ignored by this empty callback.
		mSubtitleManager = mVV.getSubtitlePlayManger(new SubtitleErrorCallback() {

			@Override
			public void onSubtitleError(SubtitleError error) {
			}
		});
	}

	/**
	 * 注册各种控制界面的事件监听
	 */
	private void registerCallbackForControl() {
		// Every button routes to the single onClick switch below.
		iv_video_next.setOnClickListener(this);
		iv_video_pre.setOnClickListener(this);
		iv_video_start.setOnClickListener(this);
		ib_full_screen.setOnClickListener(this);
		iv_play_start.setOnClickListener(this);
		mPlaybtn.setOnClickListener(this);
		bt_back.setOnClickListener(this);
		bt_course_pdf.setOnClickListener(this);
		bt_course_test.setOnClickListener(this);
		bt_course_des.setOnClickListener(this);
		iv_down_video.setOnClickListener(this);
		tv_play_wyks.setOnClickListener(this);
		tv_play_cb.setOnClickListener(this);

		SeekBar.OnSeekBarChangeListener osbc1 = new SeekBar.OnSeekBarChangeListener() {
			int iseekPos;

			// Also fires when mUIHandler sets progress, so the current-time label follows both
			// dragging and playback.
			public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
				updateTextViewWithTimeFormat(mCurrPostion, progress, 0);
			}

			// Stops the 200 ms refresh while dragging so it does not overwrite the thumb position.
			public void onStartTrackingTouch(SeekBar seekBar) {
				mUIHandler.removeMessages(UI_EVENT_UPDATE_CURRPOSITION);
			}

			// Seeks to the released position, then restarts the refresh loop.
			public void onStopTrackingTouch(SeekBar seekBar) {
				iseekPos = seekBar.getProgress();
				mVV.seekTo(iseekPos);
				mUIHandler.sendEmptyMessage(UI_EVENT_UPDATE_CURRPOSITION);
			}
		};
		mProgress.setOnSeekBarChangeListener(osbc1);
	}

	/**
	 * Formats a count of seconds as mm:ss, adding an hours field only when hours are non-zero. For
	 * 3725, hh=1, mm=2, ss=5 gives "01:02:05"; 125 gives "02:05". A flag other than 0 prefixes "/"
	 * for the duration label.
	 */
	@SuppressLint("DefaultLocale")
	private void updateTextViewWithTimeFormat(TextView view, int second, int flag) {
		int hh = second / 3600;
		int mm = second % 3600 / 60;
		int ss = second % 60;
		String strTemp = null;
		if (0 != hh) {
			strTemp = String.format("%02d:%02d:%02d", hh, mm, ss);
		} else {
			strTemp = String.format("%02d:%02d", mm, ss);
		}

		if (flag == 0) {

			view.setText(strTemp);
		} else {
			view.setText("/" + strTemp);
		}

	}

	/**
	 * Pauses only a playing, non-idle player and switches both play/pause buttons to the play
	 * icon.
	 */
	@Override
	protected void onPause() {
		MobclickAgent.onPageEnd("课程学习界面");
		MobclickAgent.onPause(this);
		super.onPause();
		if (mVV.isPlaying() && mPlayerStatus != PLAYER_STATUS.PLAYER_IDLE) {
			mVV.pause();
			mPlaybtn.setImageResource(R.drawable.play_btn_style);
			iv_video_start.setImageResource(R.drawable.play_btn_style);
		}
	}

	@Override
	@SuppressLint("Wakelock")
	protected void onResume() {
		MobclickAgent.onPageStart("课程学习界面");
		MobclickAgent.onResume(this);
		super.onResume();
	}

	/**
	 * A down/up pair shorter than 400 ms toggles the control bars. Every touch is consumed,
	 * including longer presses and moves.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			mTouchTime = System.currentTimeMillis();
		} else if (event.getAction() == MotionEvent.ACTION_UP) {
			if (System.currentTimeMillis() - mTouchTime < 400) {
				updateControlBar(!barShow);
				return true;
			}
		}
		return true;
	}

	/**
	 * Hiding affects all three bars. Showing restores the full-screen bar only when the
	 * orientation is not portrait.
	 */
	public void updateControlBar(boolean show) {
		if (show) {
			mController.setVisibility(View.VISIBLE);
			controlbar_bottom.setVisibility(View.VISIBLE);
			// In portrait the full-screen controller stays hidden.
			if (getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
				rl_full_controller.setVisibility(View.VISIBLE);
			}
		} else {
			mController.setVisibility(View.INVISIBLE);
			controlbar_bottom.setVisibility(View.INVISIBLE);
			rl_full_controller.setVisibility(View.INVISIBLE);
		}
		barShow = show;
	}

	/**
	 * Same pause logic as onPause, for when the activity leaves the screen without onPause having
	 * paused it.
	 */
	@Override
	protected void onStop() {
		super.onStop();
		if (mVV.isPlaying() && mPlayerStatus != PLAYER_STATUS.PLAYER_IDLE) {
			mVV.pause();
			mPlaybtn.setImageResource(R.drawable.play_btn_style);
			iv_video_start.setImageResource(R.drawable.play_btn_style);
		}
	}

	/**
	 * Stops the player and the 200 ms loop and cancels the timer and task, so nothing keeps
	 * ticking. It then reports the final study time.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		mVV.stopPlayback();
		mUIHandler.removeMessages(UI_EVENT_UPDATE_CURRPOSITION);
		if (timer != null) {
			timer.cancel();
			timer = null;
		}

		if (task != null) {
			task.cancel();
			task = null;
		}
		// 上传学习状态
		saveAndPushLearnStatus();

	}

	/**
	 * Only the two buffering codes change mPlayerStatus; all info codes are reported as handled.
	 */
	@Override
	public boolean onInfo(int what, int extra) {
		switch (what) {
		// 开始缓冲
		case 701:
			mPlayerStatus = PLAYER_STATUS.PLAYER_CACHE;
			break;
		// 缓冲结束
		case 702:
			mPlayerStatus = PLAYER_STATUS.PLAYER_PREPARING;
			break;
		default:
			break;
		}
		return true;
	}

	@Override
	public void onPlayingBufferCache(int percent) {
	}

	/**
	 * Any player error clears the refresh loop and closes the activity.
	 */
	@Override
	public boolean onError(int what, int extra) {
		mPlayerStatus = PLAYER_STATUS.PLAYER_IDLE;
		mUIHandler.removeMessages(UI_EVENT_UPDATE_CURRPOSITION);
		// Finishing also reaches onDestroy, which uploads the counted study time.
		this.finish();
		return true;
	}

	/**
	 * Index in courseVideos of the lesson being played, moved by playPre, playNext, list clicks
	 * and replay.
	 */
	private int currentPosition = 0;
	/**
	 * When flag is false the completion is taken as a natural end and the next lesson starts. When
	 * flag is true the activity itself stopped or switched playback, so flag is only cleared.
	 */
	@Override
	public void onCompletion() {

		if (!flag) {
			flag = false;
			playNext();
		} else {
			flag = false;
		}

		// At the last index, the first completion sets MyApplication.isLastVideo and the second
		// shows the end-of-course panel, then clears it. UI_PLAY_NEXT clears the flag again when a
		// non-last lesson is picked.
		if (currentPosition == courseVideos.size() - 1) {
			if (MyApplication.isLastVideo) {
				MyApplication.isLastVideo = false;
				mUIHandler.sendEmptyMessage(UI_PLAY_ERICT_LAST);
			} else {
				MyApplication.isLastVideo = true;
			}
		}
	}

	/**
	 * Starts the progress loop once the player knows the duration.
	 */
	@Override
	public void onPrepared() {
		mPlayerStatus = PLAYER_STATUS.PLAYER_PREPARED;
		mUIHandler.sendEmptyMessage(UI_EVENT_UPDATE_CURRPOSITION);
	}

	@Override
	public void onNetworkSpeedUpdate(int speed) {
	}

	/**
	 * Runs on the main thread. It handles the progress loop, dialog confirmations, course-add
	 * results and lesson picks.
	 */
	Handler mUIHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			// Reads position and duration from the player and uses them as seconds for the labels
			// and as the seek bar range.
			case UI_EVENT_UPDATE_CURRPOSITION:
				int currPosition = mVV.getCurrentPosition();
				int duration = mVV.getDuration();

				updateTextViewWithTimeFormat(mCurrPostion, currPosition, 0);
				updateTextViewWithTimeFormat(mDuration, duration, 1);

				mProgress.setMax(duration);
				// Progress moves only while playing, so a paused bar keeps its position.
				if (mVV.isPlaying()) {
					mProgress.setProgress(currPosition);
				}
				// Re-posts itself every 200 ms until removed by seeking, onError, onDestroy or a
				// lesson switch.
				mUIHandler.sendEmptyMessageDelayed(UI_EVENT_UPDATE_CURRPOSITION, 200);

				break;
			// 确认使用流量下载
			case UI_DOWN_FINISH:
				VideoUtils.downVideoItem(courseVideos, courseName, httpUtils, iv_down_video, VideoViewPlayingActivity.this);
				break;
			// 添加课程
			case UI_ADD_COURSE:
				rl_loading.setVisibility(View.VISIBLE);
				NetWrokUtil.startSent("http://api.edu-platform.example/api/search/addCourse?projectId=" + projectId + "&fansUserId=" + userid, "", mUIHandler,
						VideoViewPlayingActivity.this, 1005);
				break;

			// 添加课程返回
			case UI_COLLECT:
				rl_loading.setVisibility(View.GONE);
				VideoUtils.shouAddCourseResult(VideoViewPlayingActivity.this, msg);
				break;

			case UI_ERROR:
				PromptManager.showToast(VideoViewPlayingActivity.this, R.string.no_network, R.drawable.false_prompt);
				break;
			// Hides the loading overlay and reports a host error.
			case LOAD_OTHER_COURSE_NULL:
				rl_loading.setVisibility(View.GONE);
				PromptManager.showToast(VideoViewPlayingActivity.this, R.string.host_unknown, R.drawable.false_prompt);
				break;

			// Picks the lesson at the "position" in the message data. It sets flag first so the
			// stop does not trigger auto-advance. A lesson that is neither downloaded nor
			// reachable over the network only gets a toast, although currentPosition has already
			// moved.
			case UI_PLAY_NEXT:
				rl_play_last.setVisibility(View.GONE);
				flag = true;
				mVV.stopPlayback();
				int position = msg.getData().getInt("position");
				currentPosition = position;
				CourseInfo courseinfo = courseVideos.get(position);
				boolean videoExits = VideoUtils.getVideoExits(courseinfo, courseName);
				// Picking any lesson before the last resets the last-lesson counting used by
				// onCompletion.
				if (currentPosition < courseVideos.size() - 1) {
					MyApplication.isLastVideo = false;
				}
				if (videoExits) {//判断视频是不是下载了
					isOnclickVideoItem(position, courseinfo);
				} else {
					if (Util.isNetwork(VideoViewPlayingActivity.this)) {
						isOnclickVideoItem(position, courseinfo);
					} else {
						PromptManager.showToast(VideoViewPlayingActivity.this, R.string.no_network, R.drawable.false_prompt);
					}
				}

				break;
			case UI_PLAY_ERICT_LAST:
				rl_play_last.setVisibility(View.VISIBLE);
				break;
			case UI_PLAY_URL_PRE_ERROR:
				PromptManager.showToast(VideoViewPlayingActivity.this, R.string.video_first, R.drawable.false_prompt);
				break;
			case UI_PLAY_URL_NEXT_ERROR:
				PromptManager.showToast(VideoViewPlayingActivity.this, R.string.video_last, R.drawable.false_prompt);
				break;
			default:
				break;
			}

		}

		// Marks the chosen item, drops any queued EVENT_PLAY so only this lesson starts, and
		// queues a fresh one carrying courseinfo.
		private void isOnclickVideoItem(int position, CourseInfo courseinfo) {
			setVideosData(videos, position);
			rl_controlbar_bottom.setVisibility(View.VISIBLE);
			if (mEventHandler.hasMessages(EVENT_PLAY)) {
				mEventHandler.removeMessages(EVENT_PLAY);
			}
			// Removing it stops the 200 ms progress loop until onPrepared restarts it.
			if (mUIHandler.hasMessages(UI_EVENT_UPDATE_CURRPOSITION)) {
				mUIHandler.removeMessages(UI_EVENT_UPDATE_CURRPOSITION);
			}
			// The download button is shown only for lessons not yet stored locally.
			if (VideoUtils.getVideoExits(courseinfo, courseName)) {
				iv_down_video.setVisibility(View.GONE);
			} else {
				iv_down_video.setVisibility(View.VISIBLE);
			}
			Message msg = Message.obtain();
			msg.obj = courseinfo;
			msg.what = EVENT_PLAY;
			mEventHandler.sendMessage(msg);
		}
	};

	/**
	 * Lesson list shared by reference with VideoItemAdapter and always refilled in place by
	 * setVideosData.
	 */
	private List<CourseInfo> courseVideos = new ArrayList<CourseInfo>();

	/**
	 * 开始播放
	 * 
	 * @param courseOne
	 */
	public void startVideo(CourseInfo courseOne) {
		// Playback itself happens later, when mEventHandler handles the EVENT_PLAY message queued
		// below.
		rl_controlbar_bottom.setVisibility(View.VISIBLE);
		mPlaybtn.setImageResource(R.drawable.pause_btn_style);
		Message msg = Message.obtain();
		msg.obj = courseOne;
		msg.what = EVENT_PLAY;
		mEventHandler.sendMessage(msg);
	}

	/**
	 * Performs the actual lesson start and handles the results of loading another course.
	 */
	Handler mEventHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case EVENT_PLAY:
				// 保存上传学习状态
				saveAndPushLearnStatus();
				// Saving runs before this assignment, so the uploaded node and index belong to the
				// lesson being left.
				videoinfo = (CourseInfo) msg.obj;

				// A stored file plays without any network check.
				boolean videoExits = VideoUtils.getVideoExits(videoinfo, courseName);
				if (videoExits) {
					iv_down_video.setVisibility(View.GONE);
					playVideo(videoinfo);
				} else {
					iv_down_video.setVisibility(View.VISIBLE);
					if (Util.isNetwork(VideoViewPlayingActivity.this)) {
						if (!videoExits) {
							// Streaming without Util.isHttpConnection first asks to confirm mobile
							// data use. Confirming posts 1021, which plays the same videoinfo.
							if (Util.isHttpConnection(VideoViewPlayingActivity.this)) {
								playVideo(videoinfo);
							} else {
								PromptManager.PromptDialog(VideoViewPlayingActivity.this, "继续播放将会消耗你的手机流量", "继续", "取消", mEventHandler, 1021);
							}
						}
					} else {
						PromptManager.showToast(VideoViewPlayingActivity.this, R.string.no_network, R.drawable.false_prompt);

					}
				}

				break;
			case 1021:// 确认使用流量后播放

				playVideo(videoinfo);
				break;
			// Parses the returned course, rebuilds MyApplication.courses from coursesAll without
			// the selected course, and relaunches this activity with the new course at position 0.
			case MyApplication.GET_DATA_SUCCESS:// 加载其他课程信息返回
				rl_loading.setVisibility(View.GONE);
				String data = msg.getData().getString("data");
				CourseInfoBean course = (CourseInfoBean) GsonUtil.json2Object(data, CourseInfoBean.class);

				// Read before the clear below, because loadCourseFlag indexes the list as it was.
				Course c = MyApplication.courses.get(MyApplication.loadCourseFlag);

				MyApplication.courses.clear();
				MyApplication.courses.addAll(MyApplication.coursesAll);


				MyApplication.courses.remove(c);

				// The new instance gets projectId and trainingId from this one and courseId from
				// MyApplication.coursesId.
				VideoViewPlayingActivity.this.finish();
				Intent intent = new Intent(VideoViewPlayingActivity.this, VideoViewPlayingActivity.class);
				intent.putExtra("courseinfo", course);
				intent.putExtra("flag", 0);
				intent.putExtra("projectId", projectId);
				intent.putExtra("courseId", MyApplication.coursesId);
				intent.putExtra("trainingId", trainingId);
				startActivity(intent);
				break;
			case MyApplication.HOST_UNKNOWN:// 加载其他课程信息失败
				rl_loading.setVisibility(View.GONE);
				PromptManager.showToast(VideoViewPlayingActivity.this, R.string.host_unknown, R.drawable.false_prompt);
				break;
			default:
				break;
			}
		}
	};

	// 键盘返回
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back in landscape returns to the portrait layout and restores the subtitle settings, and
		// the key is then reported as unhandled without leaving. In portrait, back leaves only
		// when MyApplication.flagExit is false; otherwise a toast asks the user to wait.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
				setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
				sv_course_info.setVisibility(View.VISIBLE);
				ib_full_screen.setVisibility(View.VISIBLE);
				rl_full_controller.setVisibility(View.GONE);
				VideoUtils.setVideoScreen(rl_video_view);
				VideoUtils.setSubtitleSettings(mSubtitleManager, this);
				mPlaybtn.setVisibility(View.VISIBLE);
			} else {
				if (!MyApplication.flagExit) {
					// Set so the completion callback during teardown does not start the next
					// lesson.
					flag = true;
					return super.onKeyDown(keyCode, event);
				} else {
					Toast.makeText(this, "少侠，请耐心等待！", Toast.LENGTH_SHORT).show();
				}
			}
		} else {
			return super.onKeyDown(keyCode, event);
		}
		return false;
	}

	/**
	 * Set by each manual stop or switch and read and cleared by onCompletion to tell a natural end
	 * from an imposed one.
	 */
	private boolean flag;

	/**
	 * Steps back one lesson. At index 0 it moves to -1, restores 0, clears flag, marks the player
	 * idle and shows the "first lesson" toast. An empty list does nothing except set flag.
	 */
	protected void playPre() {
		flag = true;
		if (courseVideos != null && courseVideos.size() > 0) {
			currentPosition--;
			if (currentPosition >= 0) {
				mVV.stopPlayback();
				setVideosData(videos, currentPosition);
				CourseInfo item = courseVideos.get(currentPosition);
				Message msg = Message.obtain();
				msg.obj = item;
				msg.what = EVENT_PLAY;
				mEventHandler.sendMessage(msg);

			} else {
				currentPosition = 0;
				flag = false;
				mUIHandler.sendEmptyMessage(UI_PLAY_URL_PRE_ERROR);
				mPlayerStatus = PLAYER_STATUS.PLAYER_IDLE;
			}
		}
	}

	/**
	 * Steps forward one lesson. With 3 lessons at index 2 it moves to 3, which is not below 3, so
	 * it restores 2, clears flag, marks the player idle and shows the "last lesson" toast.
	 */
	protected void playNext() {
		flag = true;
		if (courseVideos != null && courseVideos.size() > 0) {
			currentPosition++;
			if (currentPosition < courseVideos.size()) {
				mVV.stopPlayback();
				setVideosData(videos, currentPosition);
				CourseInfo item = courseVideos.get(currentPosition);
				Message msg = Message.obtain();
				msg.obj = item;
				msg.what = EVENT_PLAY;
				mEventHandler.sendMessage(msg);

			} else {
				mUIHandler.sendEmptyMessage(UI_PLAY_URL_NEXT_ERROR);
				currentPosition = courseVideos.size() - 1;
				flag = false;
				mPlayerStatus = PLAYER_STATUS.PLAYER_IDLE;
			}
		}
	}

	/**
	 * Toggles between pause and resume, keeping both the small and the full-screen button icons in
	 * step.
	 */
	private void controllerVideoStart(int flag) {
		if (mVV.isPlaying()) {
			mPlaybtn.setImageResource(R.drawable.play_btn_style);
			iv_video_start.setImageResource(R.drawable.play_btn_style);
			mVV.pause();
			mPlayerStatus = PLAYER_STATUS.PLAYER_PAUSE;
		} else {
			mPlaybtn.setImageResource(R.drawable.pause_btn_style);
			iv_video_start.setImageResource(R.drawable.pause_btn_style);
			mVV.resume();
		}
	}

	/**
	 * 设置播放器应该数据源
	 * 
	 * @param courseinfo
	 */
	private void setVideoViewData(CourseInfoBean courseinfo) {
		// Takes the course bean as the data source. The lesson list must be non-empty, since
		// lesson 0 becomes courseOne and its title is shown.
		this.courseinfo = courseinfo;

		videos = courseinfo.getCourseInfo();
		setVideosData(videos, 0);
		pdfurl = this.courseinfo.getHandout();
		pdfSize = this.courseinfo.getHandoutByteSize();
		courseOne = courseVideos.get(0);
		tv_course_count.setText("共" + videos.size() + "节");
		String titleName = courseOne.getName();
		tv_video_title.setText(titleName);
		courseName = this.courseinfo.getTitle();
		tv_video_title_item.setText(courseName);

		// Hands the loading overlay, player view and mUIHandler to VideoUtils for the other-course
		// and add-course controls.
		VideoUtils.setOtherCourse(this, rl_loading, mVV, mUIHandler);
		VideoUtils.setAddCourse(this, viewFlag);

		if (VideoUtils.getVideoExits(courseOne, courseName)) {
			iv_down_video.setVisibility(View.GONE);

		} else {
			iv_down_video.setVisibility(View.VISIBLE);
		}
		// The adapter gets courseVideos itself, so later refills only need notifyDataSetChanged.
		mAdapter = new VideoItemAdapter(this, courseVideos, mUIHandler);
		video_item_view.setAdapter(mAdapter);

	}


	/**
	 * Dispatches all registered clicks. Back and full-screen mirror each other's visibility
	 * changes, and the download, PDF and exam actions check the network first.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// 播放结束后的重新播放按钮
		case R.id.iv_play_start:
			// Restarts courseOne, which playVideo keeps set to the lesson last played.
			startVideo(courseOne);
			rl_controlbar_bottom.setVisibility(View.VISIBLE);
			mPlaybtn.setImageResource(R.drawable.pause_btn_style);
			break;
		case R.id.tv_play_cb:// 重新播放
			rl_play_last.setVisibility(View.GONE);
			// Replays the course from lesson 0 and hides the end-of-course panel.
			setVideosData(videos, 0);
			currentPosition = 0;
			startVideo(courseVideos.get(0));
			break;
		case R.id.tv_play_wyks:
			useTest();
			break;
		// 返回按钮
		case R.id.bt_back:
			// Same portrait restore as onKeyDown. In portrait, flag is set before finishing so
			// completion does not auto-advance.
			if (getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
				setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
				sv_course_info.setVisibility(View.VISIBLE);
				ib_full_screen.setVisibility(View.VISIBLE);
				rl_full_controller.setVisibility(View.GONE);
				mPlaybtn.setVisibility(View.VISIBLE);
				VideoUtils.setVideoScreen(rl_video_view);
				VideoUtils.setSubtitleSettings(mSubtitleManager, this);
			} else {
				flag = true;
				this.finish();
			}
			break;
		// 播放暂停按钮
		case R.id.play_btn:
			controllerVideoStart(0);
			break;
		// 切换成横屏按钮
		case R.id.ib_full_screen:
			if (getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
				setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
				sv_course_info.setVisibility(View.GONE);
				ib_full_screen.setVisibility(View.GONE);
				rl_full_controller.setVisibility(View.VISIBLE);
				mPlaybtn.setVisibility(View.GONE);
				// In landscape the video container fills the parent; setVideoScreen restores the
				// portrait size.
				LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
				rl_video_view.setLayoutParams(params);
				VideoUtils.setSubtitleSettings(mSubtitleManager, this);
			}
			break;
		// 上一个按钮
		case R.id.iv_video_pre:
			playPre();
			break;
		// 播放暂停按钮
		case R.id.iv_video_start:
			controllerVideoStart(1);
			break;
		// 下一个
		case R.id.iv_video_next:
			playNext();
			break;
		// 下载按钮
		case R.id.iv_down_video:
			// controllerVideoStart toggles playback, so a paused lesson resumes here. Downloading
			// without Util.isHttpConnection needs confirmation, which arrives as UI_DOWN_FINISH.
			if (Util.isNetwork(this)) {
				controllerVideoStart(0);
				MobclickAgent.onEvent(this, "event_downloadVideo");
				if (Util.isHttpConnection(this)) {
					VideoUtils.downVideoItem(courseVideos, courseName, httpUtils, iv_down_video, this);
				} else {
					PromptManager.PromptDialog(this, "您没有连接WiFi,\n     确定使用流量下载？", "下载", "取消", mUIHandler, UI_DOWN_FINISH);
				}
			} else {
				PromptManager.showToast(this, R.string.no_network, R.drawable.false_prompt);
			}
			break;
		// 课程简介
		case R.id.bt_course_des:
			VideoUtils.showPopupWindow(mVV, courseinfo, bitmapUtils);
			break;

		// 课程pdf
		case R.id.bt_course_pdf:
			if (!TextUtils.isEmpty(pdfurl)) {
				MobclickAgent.onEvent(this, "event_openPDF");
				// The file name is the text after the last "/"; a url ending in /notes.pdf gives
				// notes.pdf, and a trailing "/" gives an empty name and a toast.
				String pdfName = pdfurl.substring(pdfurl.lastIndexOf("/") + 1);
				if (!TextUtils.isEmpty(pdfName)) {
					Intent jyIntent = new Intent(this, PDFActivity.class);
					jyIntent.putExtra("pdfurl", pdfurl);
					jyIntent.putExtra("courseId", courseId);
					jyIntent.putExtra("projectId", projectId);
					jyIntent.putExtra("trainingId", trainingId);
					jyIntent.putExtra("pdfSize", pdfSize);
					startActivity(jyIntent);
				} else {
					PromptManager.showToast(this, R.string.no_pdf_file, R.drawable.false_prompt);
				}
			}
			break;
		// 测试
		case R.id.bt_course_test:
			useTest();
			break;

		default:
			break;
		}
	}

	/**
	 * Opens the exam screen for this course with its practice id, only when a network is
	 * available.
	 */
	private void useTest() {
		if (Util.isNetwork(this)) {
			MobclickAgent.onEvent(this, "event_openExam");
			Intent ksIntent = new Intent(this, WYKSActivity.class);
			ksIntent.putExtra("courseId", courseId);
			ksIntent.putExtra("projectId", projectId);
			ksIntent.putExtra("trainingId", trainingId);
			ksIntent.putExtra("exerciseId", courseinfo.getUsePracticeId());
			startActivity(ksIntent);
		} else {
			PromptManager.showToast(this, R.string.no_network, R.drawable.false_prompt);
		}
	}

	/**
	 * Stops the current lesson before loading another course. mEventHandler receives
	 * GET_DATA_SUCCESS or HOST_UNKNOWN for this request.
	 */
	@Override
	public void loadPosition(int position) {
		if (Util.isNetwork(this)) {
			flag = true;
			rl_play_last.setVisibility(View.GONE);
			mVV.stopPlayback();
			rl_loading.setVisibility(View.VISIBLE);
			VideoUtils.loadOtherCourse(position, userid, mEventHandler, VideoViewPlayingActivity.this);
		} else {
			PromptManager.showToast(this, R.string.no_network, R.drawable.false_prompt);
		}

	}

	/**
	 * Asks for confirmation; confirming posts UI_ADD_COURSE to mUIHandler, which shows loading and
	 * sends the add request.
	 */
	@Override
	public void loadAddCourse() {
		if (Util.isNetwork(this)) {
			PromptManager.PromptDialog(VideoViewPlayingActivity.this, "确定要添加到我的课程?", "确定", "点错了", mUIHandler, UI_ADD_COURSE);
		} else {
			PromptManager.showToast(this, R.string.no_network, R.drawable.false_prompt);
		}
	}

	/**
	 * Course title, also used as the folder name for downloaded videos and subtitles.
	 */
	private String courseName;

	/**
	 * Starts one lesson. It records it as courseOne for replay, loads subtitles from the course
	 * folder or downloads them there, sets the stored or remote path from VideoUtils.getVideoUrl,
	 * and starts the player.
	 */
	private void playVideo(CourseInfo info) {
		courseOne = info;
		nowUrl = VideoUtils.getVideoUrl(info, courseName);
		nowTitle = info.getName();
		nowSrturl = info.getCaption();
		tv_video_title.setText(nowTitle);
		mSubtitleManager.getSubtitleSettings().setDisplayColor(Color.parseColor("#FFFFFF"));
		String path = FilesUtils.getVideoPath();
		String target = path + courseName + "/";
		// The local subtitle file is looked up as <video path><courseName>/<srtName>.
		srtName = subtitleFileName(nowSrturl);
		File file = new File(target + srtName);
		if (file.exists()) {
			mSubtitleManager.startSubtitle(path + courseName + "/" + srtName);
		} else {
			DownFinishCallback callback = new DownFinishCallback() {
				@Override
				public void onDownFinished(boolean isSuccess, String msg) {
					mSubtitleManager.getSubtitleSettings().setDisplayColor(Color.parseColor("#FFFFFF"));
				}
			};
			// Downloads the caption into the same folder so later plays of this lesson find it
			// locally.
			mSubtitleManager.startSubtitle(nowSrturl, target, srtName, 0, callback);
		}

		mVV.setVideoPath(nowUrl);

		mVV.showCacheInfo(true);// 显示缓冲信息
		mVV.start();

		mPlaybtn.setImageResource(R.drawable.pause_btn_style);
		iv_video_start.setImageResource(R.drawable.pause_btn_style);

		VideoUtils.setSubtitleSettings(mSubtitleManager, this);
		// Redraws the grid so the isOnclick marks set by setVideosData show the current lesson.
		mAdapter.notifyDataSetChanged();
	}

	/**
	 * Takes the text after the last "/", URL-decodes it, then keeps only what follows any "/" or
	 * "\" that decoding produced. For ".../a%2Fb.srt" the last part "a%2Fb.srt" decodes to
	 * "a/b.srt" and yields "b.srt".
	 */
	private static String subtitleFileName(String url) {
		String name = URLDecoder.decode(url.substring(url.lastIndexOf("/") + 1));
		return name.substring(Math.max(name.lastIndexOf('/'), name.lastIndexOf('\\')) + 1);
	}

	@Override
	public void downVideo(CourseDetails.CourseInfoBean video) {
		// fastjson converts the bean to a CourseInfo by serializing it and parsing it back, which
		// maps fields by matching names.
		downVideo(JSON.parseObject(JSON.toJSONString(video), CourseInfo.class));
	}

	/**
	 * Stops the current lesson with flag set, so no auto-advance happens, then queues the given
	 * lesson.
	 */
	public void downVideo(CourseInfo video) {
		flag = true;
		mVV.stopPlayback();
		startVideo(video);
	}

	/**
	 * Runs once a second on the daemon Timer thread. It counts only while the player is playing,
	 * and sends the analytics event once, when the count reaches exactly 60.
	 */
	class MyTimerTask extends TimerTask {

		@Override
		public void run() {
			if (mVV.isPlaying()) {
				// Locks the activity, the same monitor held by saveAndPushLearnStatus, so counting
				// and reset do not interleave.
				synchronized (VideoViewPlayingActivity.this) {
					i++;
					if (i == 60) {
						MobclickAgent.onEvent(VideoViewPlayingActivity.this, "event_openVideo");
					}
				}
			}
		}

	}

	// 监控学习情况 保存并上传
	private synchronized void saveAndPushLearnStatus() {
		// Any exception in building or starting the service intent is caught and ignored, and the
		// counter is then left unchanged.
		try {
			// Offline, nothing is sent, but the counted seconds are still discarded at the reset
			// below.
			if (Util.isNetwork(this)) {
				Intent intent = new Intent(this, UploadPdfOrVideoService.class);
				intent.putExtra("courseId", courseId);
				intent.putExtra("projectId", projectId);
				intent.putExtra("trainingId", trainingId);
				intent.putExtra("total", courseinfo.getTotal());
				intent.putExtra("totalNodes", courseinfo.getTotalNodes());
				intent.putExtra("node", videoinfo.getNode());
				intent.putExtra("index", videoinfo.getIndex());
				intent.putExtra("time", i);
				intent.putExtra("flag", 1);
				startService(intent);
			}
			// Resets the count so the next lesson reports only its own time.
			i = 0;
		} catch (Exception e) {
		}

	}

}
