/*
 * Shows a month calendar for picking a study day and colours each day by the study status the
 * server returns. Before super.onCreate, onCreate reads three intent extras: time, traningId and
 * userid. The time extra gives the start date, and getContentView scrolls the calendar to it. When
 * the calendar changes month without a click, recordView fetches that month's status map. It also
 * stores the server's date in netDate. initData then marks only days up to that date. Clicking a
 * marked day that is not after netDate posts a sticky AppEvent with the day's millis and closes
 * the screen.
 */
package com.milevex.ui;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.jzvd.JZVideoPlayer;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.haibin.calendarview.CalendarLayout;
import com.haibin.calendarview.CalendarView;
import com.milevex.R;
import com.milevex.api.EventBusFlag;
import com.milevex.bean.AppEvent;
import com.milevex.mvp.BasePersenter;
import com.milevex.net.listener.ObserverOnNextListener;
import com.milevex.net.method.UserMethods;
import com.milevex.net.utlis.MyObserver;
import com.milevex.question.util.TimeUtils;
import com.milevex.util.ToastUtils;
import com.yanzhenjie.nohttp.Logger;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.jetbrains.annotations.NotNull;

/**
 * @Description 每日微课时间日历.
 */

public class MRWKTimeActivity extends BaseActivity implements CalendarView.OnDateSelectedListener, CalendarView.OnYearChangeListener, View.OnClickListener {

    TextView tv_date;

    CalendarLayout mCalendarLayout;
    CalendarView mCalendarView;
    RelativeLayout mRelativeTool;
    private int mYear;
    long time;
    private String netDate;
    private int year;
    private int month;
    private int day;
    private int flagMonth = 0;
    private Boolean flagYear = true;
    private Integer traningId;
    private String userid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // getExtras() must not be null here. year, month and day are computed before
        // super.onCreate so they are ready when getContentView scrolls the calendar to them.
        time = getIntent().getExtras().getLong("time");
        traningId = getIntent().getExtras().getInt("traningId", 0);
        userid = getIntent().getExtras().getString("userid", "");
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(time);
        year = c.get(Calendar.YEAR);
        // Calendar.MONTH is zero-based, so a value of 2 (March) becomes 3, the 1–12 month number
        // the calendar view uses.
        month = c.get(Calendar.MONTH) + 1;
        day = c.get(Calendar.DAY_OF_MONTH);
        super.onCreate(savedInstanceState);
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
        setTitle("微课365");
        View childContent = View.inflate(this, R.layout.activity_mrwk_time, null);
        tv_date = childContent.findViewById(R.id.tv_date);
        mRelativeTool = childContent.findViewById(R.id.rl_tool);
        mCalendarView = childContent.findViewById(R.id.calendarView);
        mCalendarLayout = childContent.findViewById(R.id.calendarLayout);
        mCalendarView.setOnDateSelectedListener(this);
        mCalendarView.setOnYearChangeListener(this);

        // Scrolling to the passed date fires onDateSelected with isClick false, which is what
        // triggers the first status request.
        mCalendarView.scrollToCalendar(year, month, day);
        mYear = mCalendarView.getCurYear();

        // Parsing "year-month" and reformatting it zero-pads the month, so month 3 is shown as
        // "03".
        Long date = TimeUtils.string2Millis(mYear + "-" + mCalendarView.getCurMonth(), new SimpleDateFormat("yyyy-MM"));
        tv_date.setText(TimeUtils.millis2String(date, new SimpleDateFormat("yyyy年MM月")));
        return childContent;
    }

    /**
     * The map holds "yyyy-MM-dd" keys and integer status values. Days dated after netDate get no
     * mark, and so do statuses other than 1, -1, -2 and 2. A null or empty map leaves the current
     * marks untouched. Otherwise setSchemeDate replaces them with the new list.
     */
    private void initData(Map<String, Integer> map) {
        if (map != null && map.size() > 0) {
            List<com.haibin.calendarview.Calendar> schemes = new ArrayList<>();
            for (Map.Entry<String, Integer> entry : map.entrySet()) {
                //1.回放：以网络时间为准
                Long statusTime = TimeUtils.string2Millis(entry.getKey(), new SimpleDateFormat("yyyy-MM-dd"));
                // netDate is set in onNext just before initData is called, so it reflects the
                // response being processed.
                Long nDate = TimeUtils.string2Millis(netDate, new SimpleDateFormat("yyyy-MM-dd"));

                Calendar c = Calendar.getInstance();
                c.setTimeInMillis(statusTime);
                int year = c.get(Calendar.YEAR);
                int month = c.get(Calendar.MONTH) + 1;
                int day = c.get(Calendar.DAY_OF_MONTH);

                //状态：
                int status = entry.getValue();
                // The check is inclusive, so the server's current day is coloured too.
                if (statusTime <= nDate) {
                    if (status == 1) {//绿色
                        schemes.add(getSchemeCalendar(year, month, day, ContextCompat.getColor(this, R.color.lvse), ""));
                    } else if (status == -1 || status == -2) {//灰色
                        schemes.add(getSchemeCalendar(year, month, day, ContextCompat.getColor(this, R.color.huise), ""));
                    } else if (status == 2) {//蓝色
                        schemes.add(getSchemeCalendar(year, month, day, ContextCompat.getColor(this, R.color.lanse), ""));
                    }
                }
            }
            mCalendarView.setSchemeDate(schemes);
        }
    }


    private com.haibin.calendarview.Calendar getSchemeCalendar(int year, int month, int day, int color, String text) {
        com.haibin.calendarview.Calendar calendar = new com.haibin.calendarview.Calendar();
        calendar.setYear(year);
        calendar.setMonth(month);
        calendar.setDay(day);
        calendar.setSchemeColor(color);//如果单独标记颜色、则会使用这个颜色
        calendar.setScheme(text);
        return calendar;
    }

    @Override
    public void onYearChange(int year) {
        // Shows only the year; the next onDateSelected call puts the "yyyy年MM月" header back.
        tv_date.setText(String.valueOf(year));
    }


    @SuppressLint("SetTextI18n")
    @Override
    public void onDateSelected(com.haibin.calendarview.Calendar calendar, boolean isClick) {
        mYear = calendar.getYear();
        Long date1 = TimeUtils.string2Millis(mYear + "-" + calendar.getMonth(), new SimpleDateFormat("yyyy-MM"));
        tv_date.setText(TimeUtils.millis2String(date1, new SimpleDateFormat("yyyy年MM月")));
        int mMonth = calendar.getMonth();
        int mDay = calendar.getDay();
        Logger.d("============" + calendar.getMonth() + "月" + calendar.getDay() + "日" + isClick);
        if (isClick) {
            if (calendar.hasScheme()) {
                // Today's device date is read here only as a fallback cutoff for when no server
                // date has arrived yet.
                Calendar c = Calendar.getInstance();

                int year = c.get(Calendar.YEAR);
                int month = c.get(Calendar.MONTH) + 1;
                int day = c.get(Calendar.DAY_OF_MONTH);

                // Built from unpadded numbers such as "2024-3-7" (year, month, day). The
                // yyyy-MM-dd parse still accepts them, so they compare correctly against the
                // cutoff.
                long userSelectTime = TimeUtils.string2Millis(mYear + "-" + mMonth + "-" + mDay, new SimpleDateFormat("yyyy-MM-dd"));
                long time = TimeUtils.string2Millis(TextUtils.isEmpty(netDate) ? (year + "-" + month + "-" + day) : netDate, new SimpleDateFormat("yyyy-MM-dd"));
                if (userSelectTime <= time) {
                    // The event is sticky, so a subscriber that registers after this screen closes
                    // still receives the chosen day.
                    EventBus.getDefault().postSticky(new AppEvent(EventBusFlag.MRWK_SELECT_TIME, userSelectTime));
                    finish();
                }
            }
        } else {
            Calendar c = Calendar.getInstance();
            // The upper bound is netDate when known, otherwise the time extra the screen was
            // opened with.
            c.setTimeInMillis(getMaxTime(netDate));
            int maxMonth = c.get(Calendar.MONTH) + 1;//最大日期的月份
            int maxYear = c.get(Calendar.YEAR);

            // flagMonth stops repeated non-click selections within the same month from sending
            // duplicate requests; only a month change gets past this check.
            if (flagMonth != mMonth) {
                flagMonth = mMonth;
                // flagYear lets the very first request through unconditionally. After that, only
                // months not later than the bound are fetched. For example, with a bound of month
                // 5 of some year, month 4 of that year is fetched and month 6 is skipped.
                if (flagYear || mYear < maxYear || (mYear == maxYear && mMonth <= maxMonth)) {
                    flagYear = false;
                    String date = mYear + "-" + mMonth + "-" + mDay;
                    // recordView takes the training id as a string, the first day seen in the
                    // month and the user id. MyObserver shows the given progress text while the
                    // request runs.
                    UserMethods.recordView(new MyObserver<JSONObject>(this, new ObserverOnNextListener<JSONObject>() {

                        @Override
                        public void onError(int what, @NotNull Throwable e) {

                        }

                        @Override
                        public void onNext(JSONObject jsonObject) {
                            try {
                                int state = jsonObject.getInteger("state");
                                // A state of 0 means success. The data object goes through a JSON
                                // round trip to become a plain Map of day to status.
                                if (state == 0) {
                                    JSONObject object = jsonObject.getJSONObject("data");
                                    netDate = jsonObject.getString("date");
                                    initData((Map) JSON.parse(object.toJSONString()));
                                } else {
                                    ToastUtils.normal("获取数据失败，请稍后重试！");
                                }
                            } catch (Exception e) {
                                ToastUtils.normal("获取数据失败，请稍后重试！");
                            }
                        }
                    }, true, "正在获取学习状态..."), traningId.toString(), date, userid);
                }
            }
        }
    }

    /**
     * Returns the millis of the given yyyy-MM-dd date, or the time extra when the string is null
     * or empty.
     */
    private long getMaxTime(String date) {
        long maxTime;
        if (TextUtils.isEmpty(date)) {
            maxTime = time;
        } else {
            maxTime = TimeUtils.string2Millis(date, new SimpleDateFormat("yyyy-MM-dd"));
        }
        return maxTime;
    }

    @Override
    public void onBackPressed() {
        // When the video player consumes the back press, for example to leave full screen, the
        // activity stays open.
        if (JZVideoPlayer.backPress()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Every video is released when the screen pauses, so playback does not go on in the
        // background.
        JZVideoPlayer.releaseAllVideos();
    }
}
