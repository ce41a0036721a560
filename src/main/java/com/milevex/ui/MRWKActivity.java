/*
 * Shows one training's lesson for one day and reloads it whenever that day or its study state
 * changes. time holds the chosen day, starting at now. loadData formats time into date, fetches
 * the lesson, and showLesson rebuilds the course rows and the quiz button. A day picked in the
 * calendar, or a finished test, arrives as an AppEvent and triggers a reload; playing a course
 * records the study and reloads on success. The activity registers with EventBus in onCreate and
 * unregisters in onDestroy.
 */
package com.milevex.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.jzvd.JZVideoPlayer;
import cn.jzvd.JZVideoPlayerStandard;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.fastjson.JSONObject;
import com.milevex.R;
import com.milevex.api.Config;
import com.milevex.api.EventBusFlag;
import com.milevex.bean.AppEvent;
import com.milevex.bean.DailyMicroCourse;
import com.milevex.mvp.BasePersenter;
import com.milevex.net.listener.ObserverOnNextListener;
import com.milevex.net.method.UserMethods;
import com.milevex.net.utlis.MyObserver;
import com.milevex.question.activity.MRWKAnwerActivity;
import com.milevex.util.ToastUtils;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.jetbrains.annotations.NotNull;

/**
 * 每日微课: a training's lesson of a day (today at first, another day chosen in the calendar,
 * MRWKTimeActivity, through AppEvent MRWK_SELECT_TIME). Playing a course video records the day
 * as studied (type 1); the quiz (微课练习, or the day's weekly or monthly test) opens in
 * MRWKAnwerActivity.
 */
@Route(path = "/app/learn/activity_mrwk")
public class MRWKActivity extends BaseActivity {

    /**
     * Indexed by the lesson's examType, so examType must parse to 0, 1 or 2.
     */
    private static final String[] PAPER_NAMES = {"微课练习", "周测", "月考"};
    /**
     * Indexed by lesson.type - 1, so type must lie between 1 and 4; for example, type 2 selects
     * the second label.
     */
    private static final String[] TYPE_NAMES = {"未学习，未答题", "已学习，未答题", "已学习，已答题", "已答题，已批阅"};

    private TextView tv_mrwk_date;
    private TextView tv_mrwk_empty;
    private TextView tv_mrwk_practise;
    private LinearLayout ll_mrwk_course;
    private int traningId;
    /**
     * Milliseconds of the day being shown; it is replaced by the calendar's pick and handed back
     * to the calendar so it opens on that day.
     */
    private long time = new Date().getTime();
    /**
     * The yyyy-MM-dd form of time from the latest loadData. It is sent with the record call and
     * passed to the quiz.
     */
    private String date;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Defaults to 0 when the intent has no traningId.
        traningId = getIntent().getIntExtra("traningId", 0);
        super.onCreate(savedInstanceState);
        // Registered before the first load, and unregistered in onDestroy so the bus does not keep
        // a reference to a finished activity.
        EventBus.getDefault().register(this);
        loadData();
    }

    @Override
    protected BasePersenter createPresent() {
        return null;
    }

    @Override
    public void clickLeftButton() {
        finish();
    }

    @Override
    public View getContentView() {
        setTitle("每日微课");
        setBtSaveUser(View.VISIBLE);
        bt_save_user.setText("日历");
        // The calendar gets the current day, training and user. Its choice comes back as an
        // MRWK_SELECT_TIME event, not as an activity result.
        bt_save_user.setOnClickListener(v -> startActivity(new Intent(this, MRWKTimeActivity.class)
                .putExtra("time", time)
                .putExtra("traningId", traningId)
                .putExtra("userid", Config.INSTANCE.getUserId())));
        View childContent = View.inflate(this, R.layout.activity_mrwk, null);
        tv_mrwk_date = childContent.findViewById(R.id.tv_mrwk_date);
        tv_mrwk_empty = childContent.findViewById(R.id.tv_mrwk_empty);
        tv_mrwk_practise = childContent.findViewById(R.id.tv_mrwk_practise);
        ll_mrwk_course = childContent.findViewById(R.id.ll_mrwk_course);
        return childContent;
    }

    private void loadData() {
        // SimpleDateFormat uses the default time zone and locale, so date is the local calendar
        // day of time.
        date = new SimpleDateFormat("yyyy-MM-dd").format(new Date(time));
        UserMethods.dailyMicroClass(new MyObserver<JSONObject>(this, new ObserverOnNextListener<JSONObject>() {
            @Override
            public void onNext(JSONObject result) {
                // state 0 means success. Any other state only shows a toast and leaves the
                // previous lesson on screen.
                if (result.getIntValue("state") == 0) {
                    showLesson(result.getObject("data", DailyMicroCourse.class));
                } else {
                    ToastUtils.normal("获取数据失败");
                }
            }

            @Override
            public void onError(int what, @NotNull Throwable e) {
                ToastUtils.error(getString(R.string.host_unknown));
            }
        }, true, "正在加载..."), String.valueOf(traningId), date, Config.INSTANCE.getUserId());
    }

    /** A day without a lesson (null) says so. */
    private void showLesson(DailyMicroCourse lesson) {
        // For example, a lesson of type 2 shows the date, two spaces, then "已学习，未答题".
        tv_mrwk_date.setText(lesson == null ? date : date + "  " + TYPE_NAMES[lesson.type - 1]);
        tv_mrwk_empty.setVisibility(lesson == null ? View.VISIBLE : View.GONE);
        // Cleared on every load so that a reload does not append duplicate course rows.
        ll_mrwk_course.removeAllViews();
        // The quiz button shows only when the lesson has a practise paper.
        tv_mrwk_practise.setVisibility(lesson != null && lesson.practise != null ? View.VISIBLE : View.GONE);
        if (lesson == null) {
            return;
        }
        if (lesson.course != null) {
            for (DailyMicroCourse.CourseBean course : lesson.course) {
                TextView item = new TextView(this);
                item.setPadding(0, 24, 0, 24);
                item.setText(course.name);
                item.setOnClickListener(v -> play(course));
                ll_mrwk_course.addView(item);
            }
        }
        // examType is parsed even when the button is hidden. parseInt throws NumberFormatException
        // if examType is not a number.
        int paperFlag = Integer.parseInt(lesson.examType);
        tv_mrwk_practise.setText(PAPER_NAMES[paperFlag]);
        // The lambda captures this load's lesson and paperFlag, so the button always opens the
        // paper of the lesson shown last.
        tv_mrwk_practise.setOnClickListener(v ->
                MRWKAnwerActivity.start(this, lesson.practise, String.valueOf(traningId), 2, paperFlag, -1, date));
    }

    /** Plays the course full screen and records the day as studied. */
    private void play(DailyMicroCourse.CourseBean course) {
        // Records the day as studied (type 1) for this training and user. On success the lesson
        // reloads so its state label updates; errors are ignored.
        UserMethods.record(new MyObserver<JSONObject>(this, new ObserverOnNextListener<JSONObject>() {
            @Override
            public void onNext(JSONObject result) {
                if (result.getIntValue("state") == 0) {
                    loadData();
                }
            }

            @Override
            public void onError(int what, @NotNull Throwable e) {
            }
        }), String.valueOf(traningId), date, Config.INSTANCE.getUserId(), 1, null, null, Config.INSTANCE.getToken());
        // Playback starts straight away, without waiting for the record response.
        JZVideoPlayerStandard.startFullscreen(this, JZVideoPlayerStandard.class, course.url, course.name);
    }

    /** MRWK_SELECT_TIME: the day chosen in the calendar; MRWK_EXAM_FINSH: a test of the day was handed in. */
    @Subscribe
    public void onEventMainThread(AppEvent event) {
        if (event.getStatus() == EventBusFlag.MRWK_SELECT_TIME) {
            // The calendar event carries the chosen day in milliseconds; it replaces time before
            // the reload formats a new date.
            time = event.getPlayTime();
            loadData();
        } else if (event.getStatus() == EventBusFlag.MRWK_EXAM_FINSH) {
            loadData();
        }
    }

    @Override
    public void onBackPressed() {
        // While a full-screen video is showing, back closes the video first instead of the
        // activity.
        if (JZVideoPlayer.backPress()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops any playing video when the activity leaves the foreground.
        JZVideoPlayer.releaseAllVideos();
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
