/*
 * Shows one course: its video list with per-row download, a list of other courses, and buttons for
 * the handout, the exam and adding the course, and it records how long videos and the handout were
 * watched. onCreate reads the intent extras, builds the download folder, then calls initV (layout
 * by flag), setOnclickListener and setData (adapters) in that order and installs a
 * MyUserActionStandard listener on the player. Opening a row plays it fullscreen and stores its
 * index in pos. Later, leaving fullscreen or an AppEvent turns the elapsed time into either an
 * upload or a local row through CourseManage, keyed by the row at pos.
 */
package com.milevex.ui;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Display;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.jzvd.JZUserActionStandard;
import cn.jzvd.JZVideoPlayer;
import cn.jzvd.JZVideoPlayerStandard;

import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.milevex.R;
import com.milevex.api.Connect;
import com.milevex.api.MyApplication;
import com.milevex.bean.AppEvent;
import com.milevex.bean.Course;
import com.milevex.bean.CourseDetails;
import com.milevex.dao.CourseManage;
import com.milevex.dao.impl.NewLoadDataInterface;
import com.milevex.fragment.JJCourseFragment;
import com.milevex.fragment.JJTJCourseFragment;
import com.milevex.http.NoHttpUtils;
import com.milevex.http.Result;
import com.milevex.http.listener.HttpListener;
import com.milevex.http.request.EntityRequest;
import com.milevex.mvp.BasePersenter;
import com.milevex.question.activity.MyAnwerActivity;
import com.milevex.question.bean.WantExam;
import com.milevex.recyclerview.CommonAdapter;
import com.milevex.recyclerview.MultiItemTypeAdapter;
import com.milevex.recyclerview.base.ViewHolder;
import com.milevex.util.FilesUtils;
import com.milevex.util.NewVideoUtils;
import com.milevex.util.PerferencesUtil;
import com.milevex.util.PromptManager;
import com.milevex.util.ToastUtils;
import com.milevex.util.UploadVideoAndPDFTimeUtil;
import com.milevex.util.Util;
import com.milevex.video.MyJZVideoPlayerStandard;
import com.lihaodong.toast.HToast;
import com.umeng.analytics.MobclickAgent;
import com.yanzhenjie.nohttp.Logger;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Implements NewLoadDataInterface through loadPosition, startVideo and downVideo, which download a
 * row by index, play a path and react to a finished download.
 */
public class CourseInfoActivity extends BaseActivity implements NewLoadDataInterface{


    /**
     * Taken from the "courseinfo" extra; initV, setNoCourseVideo and setData read its fields
     * directly, so the extra must be present.
     */
    private CourseDetails courseDetails;

    private RecyclerView recyclerView;

    /**
     * Sections that initV shows or hides depending on flag; rk_video_title is swapped with
     * tv_course_title_tip by setNoCourseVideo.
     */
    private RelativeLayout rk_video_title, rl_course_des,rl_fucktion,rl_new_other_course;

    private TextView tv_course_title,tv_course_title_tip,tv_course_zjr, bt_course_pdf, bt_course_test, bt_course_des;

    /**
     * Built in setData over courseDetails.courseInfo; downVideo calls notifyDataSetChanged on it
     * so a finished row redraws with its done icon.
     */
    private CommonAdapter mAdapter;

    /**
     * Action codes passed to PromptManager.showStartVideo: DOWN with the mobile-data download
     * prompt, STARTVIDEO with the prompt shown after a download completes.
     */
    public static final int STARTVIDEO = 0x1, DOWN = 0x0;

    private RequestManager glideRequest;

    private RelativeLayout rl_course_list, rl_add_course;

    private RecyclerView rv_other_course;
    /**
     * Both come from the intent extras and are sent with every time upload, offline save, handout
     * launch and exam launch.
     */
    private String projectId,courseId;
    private PerferencesUtil perferencesUtil;


    /**
     * 屏幕高，宽
     */
    private static int screenWidth = 0, screenHeight = 0;
    /**
     * Per-user, per-course download folder set in onCreate as video path + userId + "/" + title +
     * "/"; for userId "u1" and title "Intro" it ends in "u1/Intro/". Without courseDetails it
     * stops at the user folder.
     */
    private String filePath;
    /**
     * pos is the index of the row last opened in the player and picks the node and index for
     * recorded time. flag is the screen mode from the intent, with 0, 1, 2 and 3 handled by initV.
     */
    private int pos,flag;
    private String userId,trainingId;
    private ArrayList<String> list = new ArrayList<>();

    /**
     * The instance whose listener is currently set on the player.
     */
    private static CourseInfoActivity userActionOwner;

    /**
     * Extras must be read before initV, because initV branches on flag and setNoCourseVideo reads
     * courseDetails. The isRegistered check keeps EventBus from throwing on a second registration
     * of the same subscriber.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        userId = PerferencesUtil.getinstance(this).getString("userid", "");
        boolean b = EventBus.getDefault().isRegistered(this);
        if (!b) {
            EventBus.getDefault().register(this);
        }
        perferencesUtil = PerferencesUtil.getinstance(this);
        glideRequest = Glide.with(this);
        // Screen size is stored in static fields; initV uses screenWidth to size the video list
        // area.
        Display display = getWindowManager().getDefaultDisplay();
        screenHeight = display.getHeight();
        screenWidth = display.getWidth();
        courseDetails = (CourseDetails) getIntent().getExtras().getSerializable("courseinfo");
        flag = getIntent().getExtras().getInt("flag");
        projectId = getIntent().getExtras().getString("projectId");
        trainingId = getIntent().getExtras().getString("trainingId");
        courseId = getIntent().getExtras().getString("courseId");

        // The course title becomes a folder name, so two courses with the same title share one
        // download folder.
        if (courseDetails != null) {
            filePath = FilesUtils.getVideoPath() + userId + "/"
                    + courseDetails.title + "/";
        } else {
            filePath = FilesUtils.getVideoPath() + userId + "/";
        }
        initV();

        setOnclickListener();

        setData();

        // The listener is static on the player class, so only one activity's listener is active at
        // a time. userActionOwner lets onDestroy clear it only when this instance still owns it,
        // which matters when getCourseInfo finishes this screen and the new one's onCreate can run
        // before this one's onDestroy.
        MyJZVideoPlayerStandard.setJzUserAction(new MyUserActionStandard());
        userActionOwner = this;

    }

    @Override
    protected BasePersenter createPresent() {
        // No presenter is used; the activity makes its own requests.
        return null;
    }

    private void setData() {
        setTitle("课程详情");
        tv_course_title.setText(courseDetails.title);
        tv_course_zjr.setText("主讲人：" + courseDetails.teacherInfo.name);

        // Both helpers get the download folder and course list before the adapter is built, so
        // their work is done before the first bind.
        NewVideoUtils.initVideoData(filePath, trainingId, projectId, courseId, courseDetails);
        NewVideoUtils.getVideoExits(courseDetails.courseInfo, filePath);
        // Row binding: flag 2 hides the download button entirely. Otherwise a row not yet
        // downloaded gets its original background and a click handler, and a downloaded row gets
        // the finished icon and no new handler.
        mAdapter = new CommonAdapter<CourseDetails.CourseInfoBean>(this, R.layout.video_list_item_layout, courseDetails.courseInfo) {

            @Override
            protected void convert(ViewHolder holder, final CourseDetails.CourseInfoBean dataBean, final int position) {
                TextView tv = holder.getView(R.id.tv_video_title_item);
                tv.setText(dataBean.name);

                final Button bt_down_video = holder.getView(R.id.bt_down_video);
                holder.getView(R.id.iv_video_play_flag).setBackgroundResource(R.drawable.video_play_icon);
                if (flag == 2) {
                    bt_down_video.setVisibility(View.GONE);
                } else {
                    // The first bind of a recycled button stores its original background in the
                    // tag, so a view that last showed the finished icon can be restored when it is
                    // reused for a row not yet downloaded.
                    if (bt_down_video.getTag() == null) {
                        bt_down_video.setTag(bt_down_video.getBackground());
                    }
                    if (!dataBean.isDown) {
                        bt_down_video.setBackgroundDrawable((Drawable) bt_down_video.getTag());
                        bt_down_video.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Checked again at click time, since the row may have finished
                                // downloading after it was bound.
                                if (!dataBean.isDown) {
                                    // Network code: 1 asks before downloading over mobile data, 0
                                    // downloads at once, -1 shows the no-network toast; any other
                                    // value does nothing.
                                    int flag = Util.checkNetworkConnection(CourseInfoActivity.this);
                                    if (flag == 1) {
                                        // The prompt carries DOWN and the row position;
                                        // loadPosition is the method here that downloads a row by
                                        // its position.
                                        PromptManager.showStartVideo("正在使用数据流量，是否下载？", "下载", "取消", "", DOWN, position, true, CourseInfoActivity.this);
                                    } else if (flag == 0) {
                                        NewVideoUtils.downVideoItem(courseDetails.courseInfo.get(position), position, CourseInfoActivity.this, userId, filePath);
                                    } else if (flag == -1) {
                                        HToast.error(getString(R.string.no_network));
                                    }
                                }
                            }
                        });
                    } else {
                        bt_down_video.setBackgroundResource(R.drawable.video_down_finsh);
                    }
                }

            }
        };
        // A row not yet downloaded streams from standardUrl and a downloaded one plays its local
        // sdCardUrl; either way startVideoActivity records the row in pos first.
        mAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                list.clear();
                String standardUrl;
                if (!courseDetails.courseInfo.get(position).isDown) {
                    Util.checkNetworkConnection(CourseInfoActivity.this);
                    standardUrl = courseDetails.courseInfo.get(position).standardUrl;
                    startVideoActivity(standardUrl, position, true);
                } else {
                    standardUrl = courseDetails.courseInfo.get(position).sdCardUrl;
                    startVideoActivity(standardUrl, position, false);
                }
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Returning true consumes the long press so it does nothing else.
                return true;
            }
        });

        recyclerView.setAdapter(mAdapter);

        // Lists the shared MyApplication.courses with the download button hidden and a different
        // icon; rows are only opened, never downloaded.
        CommonAdapter<Course> xgAdapter = new CommonAdapter<Course>(this, R.layout.video_list_item_layout, MyApplication.courses) {

            @Override
            protected void convert(ViewHolder holder, final Course dataBean, final int position) {
                TextView tv = holder.getView(R.id.tv_video_title_item);
                tv.setText(dataBean.getName());
                final Button bt_down_video = holder.getView(R.id.bt_down_video);
                bt_down_video.setVisibility(View.GONE);
                holder.getView(R.id.iv_video_play_flag).setBackgroundResource(R.drawable.course_other);
            }

        };
        // Position and id go into MyApplication globals because getCourseInfo's callback reads
        // them back to rebuild the list and to pass the new courseId.
        xgAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                MyApplication.loadCourseFlag = position;
                MyApplication.coursesId = MyApplication.courses.get(position).getId();
                getCourseInfo(MyApplication.coursesId, perferencesUtil.getString("userid", ""));
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return true;
            }
        });
        rv_other_course.setAdapter(xgAdapter);
    }



    /**
     * pos is set before going fullscreen, so the time recorded on leaving fullscreen is charged to
     * this row. The row's name is the player title.
     */
    private void startVideoActivity(String standardUrl, int position, boolean isOnlie) {
        pos = position;

        JZVideoPlayerStandard.startFullscreen(this, MyJZVideoPlayerStandard.class, standardUrl, courseDetails.courseInfo.get(position).name);

    }


    /**
     * The activity itself is the listener; onClick dispatches by view id.
     */
    private void setOnclickListener() {
        bt_course_pdf.setOnClickListener(this);
        bt_course_test.setOnClickListener(this);

        bt_course_des.setOnClickListener(this);

        rl_add_course.setOnClickListener(this);
    }


    /**
     * Finds the views, sizes the list area, attaches layout managers and applies the flag-based
     * visibility, ending with setNoCourseVideo.
     */
    private void initV() {

        rk_video_title = (RelativeLayout) findViewById(R.id.rk_video_title);
        tv_course_title_tip = (TextView) findViewById(R.id.tv_course_title_tip);

        tv_course_title = (TextView) findViewById(R.id.tv_course_title);

        rl_course_des = (RelativeLayout) findViewById(R.id.rl_course_des);
        rl_fucktion = (RelativeLayout) findViewById(R.id.rl_fucktion);
        rl_new_other_course = (RelativeLayout) findViewById(R.id.rl_new_other_course);

        tv_course_zjr = (TextView) findViewById(R.id.tv_course_zjr);

        bt_course_pdf = (TextView) findViewById(R.id.bt_course_pdf);

        bt_course_test = (TextView) findViewById(R.id.bt_course_test);

        bt_course_des = (TextView) findViewById(R.id.bt_course_des);

        rl_course_list = (RelativeLayout) findViewById(R.id.rl_course_list);

        rl_add_course = (RelativeLayout) findViewById(R.id.rl_add_course);

        // The cast requires rl_course_list's parent to be a LinearLayout. The height becomes width
        // × 4 / 7 in integer math: 1080 px gives 4320 / 7 = 617 px.
        LinearLayout.LayoutParams timeParams = (LinearLayout.LayoutParams) rl_course_list.getLayoutParams();

        timeParams.height = screenWidth * 4 / 7;

        recyclerView = (RecyclerView) findViewById(R.id.rv_recyclerView);
        rv_other_course = (RecyclerView) findViewById(R.id.rv_other_course);

        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        rv_other_course.setLayoutManager(new LinearLayoutManager(this));

        // Modes: 1 shows the functions and add button, and shows other courses only when online
        // with a non-empty list. 0 is the same without the add button. 2 shows only the
        // description, filled by setCourseDes. 3 shows functions and add but no other courses. Any
        // other value leaves the layout defaults.
        if (flag == 1) {
            // This local shadows the field; network codes 1 and 0 both mean connected, anything
            // else hides the other-course section.
            int flag = Util.checkNetworkConnection(this);
            if (flag == 1 || flag == 0) {
                if (MyApplication.courses.size() > 0) {
                    rl_new_other_course.setVisibility(View.VISIBLE);
                } else {
                    rl_new_other_course.setVisibility(View.GONE);
                }
            } else {
                rl_new_other_course.setVisibility(View.GONE);
            }
            rl_course_des.setVisibility(View.GONE);
            rl_fucktion.setVisibility(View.VISIBLE);
            rl_add_course.setVisibility(View.VISIBLE);
        } else if (flag == 0) {
            rl_course_des.setVisibility(View.GONE);
            int flag = Util.checkNetworkConnection(this);
            if (flag == 1 || flag == 0) {
                if (MyApplication.courses.size() > 0) {
                    rl_new_other_course.setVisibility(View.VISIBLE);
                } else {
                    rl_new_other_course.setVisibility(View.GONE);
                }
            } else {
                rl_new_other_course.setVisibility(View.GONE);
            }
            rl_fucktion.setVisibility(View.VISIBLE);
            rl_add_course.setVisibility(View.GONE);
        } else if (flag == 2) {
            rl_course_des.setVisibility(View.VISIBLE);
            rl_new_other_course.setVisibility(View.GONE);
            rl_fucktion.setVisibility(View.GONE);
            rl_add_course.setVisibility(View.GONE);
            NewVideoUtils.setCourseDes(this, courseDetails, glideRequest);
        } else if (flag == 3) {
            rl_new_other_course.setVisibility(View.GONE);
            rl_course_des.setVisibility(View.GONE);
            rl_fucktion.setVisibility(View.VISIBLE);
            rl_add_course.setVisibility(View.VISIBLE);
        }
        // Runs for every flag, so the empty-course tip appears in any mode.
        setNoCourseVideo();
    }

    /**
     * A null or empty video list shows the tip text in place of the video header.
     */
    private void setNoCourseVideo() {
        if (courseDetails.courseInfo != null && courseDetails.courseInfo.size() > 0) {
            tv_course_title_tip.setVisibility(View.GONE);
            rk_video_title.setVisibility(View.VISIBLE);
        } else {
            rk_video_title.setVisibility(View.GONE);
            tv_course_title_tip.setVisibility(View.VISIBLE);
        }
    }

    /**
     * While MyApplication.flagExit is set, leaving is refused with a toast. Otherwise flag 0
     * returns result code 1036 and flag 1 returns 1035 to the caller before finishing; other modes
     * just finish.
     */
    @Override
    public void clickLeftButton() {
        if (!MyApplication.flagExit) {
            if (flag == 0) {
                Intent data = new Intent(getApplicationContext(),
                        JJCourseFragment.class);
                setResult(1036, data);
                finish();
            } else if (flag == 1) {
                Intent data = new Intent(getApplicationContext(),
                        JJTJCourseFragment.class);
                setResult(1035, data);
                finish();
            } else {
                finish();
            }
        } else {
            HToast.info("正在下载，请耐心等待！");
        }
    }


    @Override
    public View getContentView() {
        // Layout that the base activity shows as this screen's content.
        View childContent = View.inflate(this, R.layout.controllerplaying, null);
        return childContent;
    }

    /**
     * Static, so shared by every instance: startTime is set when playback starts and cleared after
     * fullscreen ends; useTime holds the last elapsed seconds.
     */
    static public Long startTime, endTime, useTime;

    @Override
    public void onClick(View v) {
        // The base class handles its own clicks first; the switch then handles this screen's
        // buttons.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.rl_add_course:
                int flag = Util.checkNetworkConnection(this);
                if (flag == 0 || flag == 1) {
                    // The dialog is given code 1015 and mUIHandler; mUIHandler handles what 1015
                    // by calling addCourse.
                    PromptManager.PromptDialog(this, "确定要添加到我的课程?", "确定", "取消", 1015, mUIHandler);
                } else {
                    HToast.error(getString(R.string.no_network));
                }
                break;
            case R.id.bt_course_des:

                NewVideoUtils.showPopupWindow(rl_course_list, courseDetails, glideRequest);

                break;

            case R.id.bt_course_pdf:
                // An empty handout URL does nothing at all, with no toast.
                String pdfurl = courseDetails.handout;

                if (!TextUtils.isEmpty(pdfurl)) {
                    MobclickAgent.onEvent(CourseInfoActivity.this, "event_openPDF");

                    // The file name is the text after the last "/": ".../docs/notes.pdf" gives
                    // "notes.pdf", while a URL ending in "/" gives an empty name and the no-file
                    // toast.
                    String pdfName = pdfurl.substring(pdfurl.lastIndexOf("/") + 1);
                    if (!TextUtils.isEmpty(pdfName)) {
                        Intent jyIntent = new Intent(CourseInfoActivity.this,
                                PDFActivity.class);
                        // The ids go along so that the handout screen can record reading time
                        // against this course.
                        jyIntent.putExtra("pdfurl", pdfurl);
                        jyIntent.putExtra("courseId", courseId);
                        jyIntent.putExtra("projectId", projectId);
                        jyIntent.putExtra("trainingId", trainingId);
                        jyIntent.putExtra("pdfSize", courseDetails.handoutByteSize);
                        startActivity(jyIntent);
                    } else {
                        HToast.info(getString(R.string.no_pdf_file));
                    }
                }
                break;
            case R.id.bt_course_test:
                useTest();
                break;

        }
    }

    /**
     * Needs a network; the analytics event is sent only when the exam request is actually made.
     */
    private void useTest() {
        if (Util.isNetwork(CourseInfoActivity.this)) {
            MobclickAgent.onEvent(CourseInfoActivity.this, "event_openExam");
            getExamPaper();
        } else {
            HToast.error(getString(R.string.no_network));
        }
    }


    /**
     * Downloads the row at position into filePath; it uses the same call as the Wi-Fi branch of
     * the row button.
     */
    @Override
    public void loadPosition(int position) {

        NewVideoUtils.downVideoItem(courseDetails.courseInfo.get(position), position, this, userId, filePath);
    }

    @Override
    public void startVideo(String sdCardPath, int position, boolean isOnline) {
        // The list is cleared before every playback, the same as in the item click.
        list.clear();
        startVideoActivity(sdCardPath, position, isOnline);
    }

    @Override
    public void downVideo(CourseDetails.CourseInfoBean video, int position) {
        // Redraws the rows first so the finished row shows its done icon, then offers to play the
        // local file through a STARTVIDEO prompt.
        mAdapter.notifyDataSetChanged();

        Logger.d("=========" + video.sdCardUrl);
        PromptManager.showStartVideo("下载成功，立即播放？", "播放", "取消", video.sdCardUrl, STARTVIDEO, position, false, this);
    }

    /**
     * Created during activity construction, so it runs on the main thread; only what 1015 is
     * handled.
     */
    Handler mUIHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1015:
                    addCourse(projectId, perferencesUtil.getString("userid", ""));
                    break;
            }
        }
    };

    /**
     * Posts projectId and the user id as fansUserId. A "success" or "exist" state hides the add
     * button, "fail" shows the server's info as an error, and an exception while reading the reply
     * shows a generic failure toast.
     */
    private void addCourse(String projectId, String userid) {
        EntityRequest<JSONObject> request = new EntityRequest<>(Connect.INSTANCE.getADD_USER_COURSE(), JSONObject.class);
        // Every request here shares the cancel sign "CourseInfoActivity", so they can be cancelled
        // as one group.
        request.setCancelSign("CourseInfoActivity");
        request.add("projectId", projectId);
        request.add("fansUserId", userid);
        NoHttpUtils.getInstance().add(CourseInfoActivity.this, "正在添加课程...", true, 0, request, new HttpListener<JSONObject>() {
            @Override
            public void onSucceed(int what, Result<JSONObject> result) {
                try {
                    JSONObject object = result.getResult();
                    String state = object.getString("state");
                    String errmsg = object.getString("info");
                    if ("success".equals(state)) {
                        rl_add_course.setVisibility(View.GONE);
                        HToast.success(errmsg);
                    } else if ("fail".contains(state)) {
                        HToast.error(errmsg);
                    } else if ("exist".contains(state)) {
                        rl_add_course.setVisibility(View.GONE);
                        HToast.info(errmsg);
                    }
                } catch (Exception e) {
                    HToast.error("添加课程失败");
                }

            }

            @Override
            public void onFailed(int what) {
                // Transport failures show the same host-unknown message for all three requests.
                ToastUtils.error(getString(R.string.host_unknown));
            }

            @Override
            public void onFinish(int what) {

            }
        });

    }

    /**
     * Sends courseDetails.UsePracticeId under the "courseId" key. A reply with at least one data
     * entry opens the answer screen in mode 2; an empty or null reply shows a no-exam toast.
     */
    private void getExamPaper() {
        EntityRequest<WantExam> request = new EntityRequest<>(Connect.INSTANCE.getAPP_WANT_EXAM_PAPER(), WantExam.class);
        request.setCancelSign("CourseInfoActivity");
        request.add("courseId", courseDetails.UsePracticeId);
        NoHttpUtils.getInstance().add(this, "正在获取试卷...", true, 0, request, new HttpListener<WantExam>() {
            @Override
            public void onSucceed(int what, Result<WantExam> result) {
                try {
                    WantExam wantExam = result.getResult();
                    if (wantExam != null && wantExam.data != null && wantExam.data.size() > 0) {
                        MyAnwerActivity.start(CourseInfoActivity.this, wantExam, courseId, projectId, trainingId, 2);
                    } else {
                        HToast.normal("没有考试");
                    }
                } catch (Exception e) {
                    HToast.error("获取试卷失败!");
                }
            }

            @Override
            public void onFailed(int what) {
                ToastUtils.error(getString(R.string.host_unknown));
            }

            @Override
            public void onFinish(int what) {

            }
        });

    }

    /**
     * Loads another course's details. On success it rebuilds the other-course list and replaces
     * this screen with a fresh one that keeps flag, projectId and trainingId but takes the new
     * courseId.
     */
    private void getCourseInfo(String courseId, String userid) {

        EntityRequest<CourseDetails> request = new EntityRequest<>(Connect.INSTANCE.getCOURSE_INFO(), CourseDetails.class);
        request.setCancelSign("CourseInfoActivity");

        request.add("courseId", courseId);
        request.add("userId", userid);
        NoHttpUtils.getInstance().add(CourseInfoActivity.this, "正在获取课程详情...", true, 0, request, new HttpListener<CourseDetails>() {
            @Override
            public void onSucceed(int what, Result<CourseDetails> result) {
                // This local shadows the field, which keeps the old course until the activity
                // finishes.
                CourseDetails courseDetails = result.getResult();

                if (courseDetails != null) {
                    // The clicked course is read before clearing because loadCourseFlag indexes
                    // the old list. The list then becomes coursesAll minus that course, so the new
                    // screen lists every other course.
                    Course c = MyApplication.courses.get(MyApplication.loadCourseFlag);
                    MyApplication.courses.clear();
                    MyApplication.courses.addAll(MyApplication.coursesAll);
                    MyApplication.courses.remove(c);

                    // Finishing first and then starting a new instance makes the new course
                    // replace this screen instead of stacking on it.
                    finish();
                    Intent intent = new Intent(CourseInfoActivity.this, CourseInfoActivity.class);
                    intent.putExtra("courseinfo", courseDetails);
                    intent.putExtra("flag", flag);
                    intent.putExtra("projectId", projectId);
                    intent.putExtra("courseId", MyApplication.coursesId);
                    intent.putExtra("trainingId", trainingId);
                    startActivity(intent);
                } else {
                    HToast.error(getString(R.string.load_course_faild));
                }
            }

            @Override
            public void onFailed(int what) {
                ToastUtils.error(getString(R.string.host_unknown));
            }

            @Override
            public void onFinish(int what) {

            }
        });

    }

    @Override
    protected void onDestroy() {
        // Unregisters from EventBus, releases every player and drops the static listener only if
        // this instance set it last.
        super.onDestroy();
        boolean b = EventBus.getDefault().isRegistered(this);
        if (b) {
            EventBus.getDefault().unregister(this);
        }

        JZVideoPlayer.releaseAllVideos();

        if (userActionOwner == this) {
            userActionOwner = null;
            MyJZVideoPlayerStandard.setJzUserAction(null);
        }
    }


    @Subscribe
    public void onEventMainThread(AppEvent appEvent) {
        if (appEvent != null) {
            if (appEvent.getStatus() == 0) {
                if (flag == 1 || flag == 0) {
                    Logger.d("=======播放时长：" + appEvent.getPlayTime());

                    // Read again from preferences rather than from the userId field, which was set
                    // once in onCreate.
                    String userid = PerferencesUtil.getinstance(getApplicationContext()).getString("userid", "");

                    long useTime = appEvent.getPlayTime();
                    // The upload happens only with a network and a positive time. Anything else,
                    // including zero seconds while online, takes the offline path and shows the
                    // offline toast. Offline, a row already stored for this node and user is
                    // updated; otherwise a new one is saved.
                    if (Util.isNetwork(CourseInfoActivity.this) && useTime > 0) {
                        // The recorded row is the one at pos, the last row started through
                        // startVideoActivity.
                        UploadVideoAndPDFTimeUtil.pushVideoTime(CourseInfoActivity.this,
                                userid,
                                trainingId,
                                projectId,
                                courseId,
                                courseDetails.courseInfo.get(pos).node,
                                appEvent.getPlayTime(),
                                courseDetails.courseInfo.get(pos).index,
                                courseDetails.total,
                                courseDetails.totalNodes
                        );
                    } else {
                        if (CourseManage.getInstance(CourseInfoActivity.this).isVideoTime(userid, courseDetails.courseInfo.get(pos).node)) {
                            CourseManage.getInstance(CourseInfoActivity.this).updateVideoTime(
                                    userid,
                                    trainingId,
                                    courseId,
                                    projectId,
                                    courseDetails.total,
                                    courseDetails.totalNodes,
                                    courseDetails.courseInfo.get(pos).node,
                                    courseDetails.courseInfo.get(pos).index,
                                    appEvent.getPlayTime()
                            );
                        } else {
                            CourseManage.getInstance(CourseInfoActivity.this).saveCourseVideoTime(
                                    userid,
                                    trainingId,
                                    courseId,
                                    projectId,
                                    courseDetails.total,
                                    courseDetails.totalNodes,
                                    courseDetails.courseInfo.get(pos).node,
                                    courseDetails.courseInfo.get(pos).index,
                                    appEvent.getPlayTime()
                            );
                        }
                        // The toast says the record will be uploaded once online.
                        ToastUtils.normal("无网络，联网自动上传本次学习记录");
                    }
                }
            } else {
                if (appEvent.getStatus() == 1) {
                    Logger.d("=======讲义观看时长：" + appEvent.getPlayTime());
                    // Network code, where 1 and 0 mean connected; this local shadows the mode
                    // field.
                    int flag = Util.checkNetworkConnection(CourseInfoActivity.this);

                    // An empty minimum becomes "0", so any reading time qualifies; a non-empty
                    // value must be digits for parseLong.
                    if (TextUtils.isEmpty(courseDetails.lectureMinute)) {
                        courseDetails.lectureMinute = "0";
                    }
                    Logger.d("======讲义至少观看多长时间：" + Long.parseLong(courseDetails.lectureMinute) * 60 + "秒");
                    // The minimum is in minutes and the played time in seconds: "5" means 300 s,
                    // so 299 s records nothing and 300 s records.
                    if ((Long.parseLong(courseDetails.lectureMinute) * 60 <= appEvent.getPlayTime())) {
                        if (flag == 1 || flag == 0) {
                            UploadVideoAndPDFTimeUtil.pushPdfTime(CourseInfoActivity.this,
                                    userId,
                                    trainingId,
                                    projectId,
                                    courseId,
                                    appEvent.getPlayTime()
                            );
                        } else {
                            // Offline, the handout time is always saved as a new record; unlike
                            // video time, no existing row is looked up.
                            CourseManage.getInstance(CourseInfoActivity.this).saveCoursePDF(userId, trainingId, courseId, appEvent.getPlayTime(), projectId);
                            ToastUtils.info("无网络，联网自动上传本次学习记录");
                        }
                    }
                }
            }
        }
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Volume keys go straight to the default handling so they still change the volume while
        // video plays.
        if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN || keyCode == KeyEvent.KEYCODE_VOLUME_UP)
            return super.onKeyDown(keyCode, event);
        // If the player consumes back, for example by leaving fullscreen, the key stops here and
        // the screen stays.
        if (JZVideoPlayer.backPress())
            return false;

        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Same rules as clickLeftButton: a set flagExit blocks leaving, and flags 0 and 1
            // return codes 1036 and 1035 before finishing.
            if (!MyApplication.flagExit) {
                if (flag == 0) {
                    Intent data = new Intent(getApplicationContext(),
                            JJCourseFragment.class);
                    setResult(1036, data);
                    finish();
                    return super.onKeyDown(keyCode, event);
                } else if (flag == 1) {
                    Intent data = new Intent(getApplicationContext(),
                            JJTJCourseFragment.class);
                    setResult(1035, data);
                    finish();
                    return super.onKeyDown(keyCode, event);
                } else {
                    return super.onKeyDown(keyCode, event);
                }
            } else {
                HToast.info("正在下载，请耐心等待！");
                return false;
            }

        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onBackPressed() {
        // The player gets back first, so the first press leaves fullscreen instead of closing the
        // screen.
        if (JZVideoPlayer.backPress()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onPause() {
        // Passing null as the URL clears the player's saved progress, and the current video is
        // paused while the screen is in the background.
        super.onPause();
        JZVideoPlayer.clearSavedProgress(this, null);
        JZVideoPlayer.goOnPlayOnPause();
    }

    /**
     * 视频播放操作监听，退出全屏时记录播放时长
     */
    class MyUserActionStandard implements JZUserActionStandard {

        /**
         * Every event type is logged. Start events stamp startTime, and quitting fullscreen turns
         * the interval since then into recorded study time.
         */
        @Override
        public void onEvent(int type, Object url, int screen, Object... objects) {
            Logger.d("===========wangming:" + type);
            switch (type) {
                case ON_CLICK_START_WIFIDIALOG:
                case ON_CLICK_START_ICON:
                    // Only a start (from the icon or through the Wi-Fi prompt) and ON_QUIT_FULLSCREEN
                    // do more than log. The title is the first extra object when one is present.
                    Logger.i("ON_CLICK_START_ICON" + " title is : " + (objects.length == 0 ? "" : objects[0])
                            + " url is : " + url + " screen is : " + screen);
                    // Stored in the shared static field, so the next fullscreen exit measures from
                    // this start.
                    startTime = System.currentTimeMillis();
                    break;
                case ON_CLICK_START_ERROR:
                    Logger.i("ON_CLICK_START_ERROR" + " title is : " + (objects.length == 0 ? "" : objects[0])
                            + " url is : " + url + " screen is : " + screen);
                    break;
                case ON_CLICK_START_AUTO_COMPLETE:
                    Logger.i("ON_CLICK_START_AUTO_COMPLETE" + " title is : " + (objects.length == 0 ? "" : objects[0])
                            + " url is : " + url + " screen is : " + screen);
                    break;
                case ON_CLICK_PAUSE:
                    Logger.i("ON_CLICK_PAUSE" + " title is : " + (objects.length == 0 ? "" : objects[0])
                            + " url is : " + url + " screen is : " + screen);
                    break;
                case ON_CLICK_RESUME:
                    Logger.i("ON_CLICK_RESUME" + " title is : " + (objects.length == 0 ? "" : objects[0])
                            + " url is : " + url + " screen is : " + screen);
                    break;
                case ON_SEEK_POSITION:
                    Logger.i("ON_SEEK_POSITION" + " title is : " + (objects.length == 0 ? "" : objects[0])
                            + " url is : " + url + " screen is : " + screen);
                    break;
                case ON_AUTO_COMPLETE:
                    Logger.i("ON_AUTO_COMPLETE" + " title is : " + (objects.length == 0 ? "" : objects[0])
                            + " url is : " + url + " screen is : " + screen);
                    break;
                case ON_ENTER_FULLSCREEN:
                    Logger.i("ON_ENTER_FULLSCREEN" + " title is : " + (objects.length == 0 ? "" : objects[0])
                            + " url is : " + url + " screen is : " + screen);
                    break;
                case ON_QUIT_FULLSCREEN:
                    Logger.i("ON_QUIT_FULLSCREEN" + " title is : " + (objects.length == 0 ? "" : objects[0])
                            + " url is : " + url + " screen is : " + screen);

                    // Elapsed seconds truncate: start 10 000 ms and end 95 500 ms give 85 500 /
                    // 1000 = 85 s. Without a start stamp nothing is recorded, and resetting it
                    // keeps a second exit from counting the same span.
                    endTime = System.currentTimeMillis();
                    if (startTime == null) {
                        break;
                    }
                    useTime = (endTime - startTime) / 1000;
                    startTime = null;
                    // Only modes 0 and 1 record video time.
                    if (flag == 1 || flag == 0) {
                        Logger.d("=======播放时长：" + useTime);

                        String userid = PerferencesUtil.getinstance(getApplicationContext()).getString("userid", "");
                        // Same upload-or-store rule as the AppEvent path, here with the measured
                        // useTime.
                        if (Util.isNetwork(CourseInfoActivity.this) && useTime > 0) {
                            UploadVideoAndPDFTimeUtil.pushVideoTime(CourseInfoActivity.this,
                                    userid,
                                    trainingId,
                                    projectId,
                                    courseId,
                                    courseDetails.courseInfo.get(pos).node,
                                    useTime,
                                    courseDetails.courseInfo.get(pos).index,
                                    courseDetails.total,
                                    courseDetails.totalNodes
                            );
                        } else {
                            // The lookup uses the user id and the node of the row at pos.
                            if (CourseManage.getInstance(CourseInfoActivity.this).isVideoTime(userid, courseDetails.courseInfo.get(pos).node)) {
                                CourseManage.getInstance(CourseInfoActivity.this).updateVideoTime(
                                        userid,
                                        trainingId,
                                        courseId,
                                        projectId,
                                        courseDetails.total,
                                        courseDetails.totalNodes,
                                        courseDetails.courseInfo.get(pos).node,
                                        courseDetails.courseInfo.get(pos).index,
                                        useTime
                                );
                            } else {
                                CourseManage.getInstance(CourseInfoActivity.this).saveCourseVideoTime(
                                        userid,
                                        trainingId,
                                        courseId,
                                        projectId,
                                        courseDetails.total,
                                        courseDetails.totalNodes,
                                        courseDetails.courseInfo.get(pos).node,
                                        courseDetails.courseInfo.get(pos).index,
                                        useTime
                                );
                            }
                            // Shown after either offline write.
                            ToastUtils.normal("无网络，联网自动上传本次学习记录");
                        }
                    }
                    break;
                case ON_ENTER_TINYSCREEN:
                    Logger.i("ON_ENTER_TINYSCREEN" + " title is : " + (objects.length == 0 ? "" : objects[0])
                            + " url is : " + url + " screen is : " + screen);
                    break;
                case ON_QUIT_TINYSCREEN:
                    Logger.i("ON_QUIT_TINYSCREEN" + " title is : " + (objects.length == 0 ? "" : objects[0])
                            + " url is : " + url + " screen is : " + screen);
                    break;
                case ON_TOUCH_SCREEN_SEEK_VOLUME:
                    Logger.i("ON_TOUCH_SCREEN_SEEK_VOLUME" + " title is : " + (objects.length == 0 ? "" : objects[0])
                            + " url is : " + url + " screen is : " + screen);
                    break;
                case ON_TOUCH_SCREEN_SEEK_POSITION:
                    Logger.i("ON_TOUCH_SCREEN_SEEK_POSITION" + " title is : " + (objects.length == 0 ? "" : objects[0])
                            + " url is : " + url + " screen is : " + screen);
                    break;
                case ON_CLICK_START_THUMB:
                    Logger.i("ON_CLICK_START_THUMB" + " title is : " + (objects.length == 0 ? "" : objects[0])
                            + " url is : " + url + " screen is : " + screen);
                    break;
                case ON_CLICK_BLANK:
                    Logger.i("ON_CLICK_BLANK" + " title is : " + (objects.length == 0 ? "" : objects[0])
                            + " url is : " + url + " screen is : " + screen);
                    break;
                default:
                    // Any event type not listed above is only logged.
                    Logger.i("unknow");
                    break;
            }
        }
    }


}
