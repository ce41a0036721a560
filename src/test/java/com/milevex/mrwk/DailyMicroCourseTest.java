/*
 * Robolectric tests for the daily micro-course flow: picking a training, watching the day's
 * lesson, answering its quiz in a WebView and seeing the day marked in the calendar, plus scoring
 * a past day's test and the message for a day without a lesson. openTile reaches the flow from the
 * training tab after sign-in, and question returns a quiz page's WebView once it has loaded.
 * Answers are given by running the page's JavaScript with evaluateJavascript. Dates come from
 * LocalDate.now(), so the expected strings and calendar days follow the day the test runs.
 */
package com.milevex.mrwk;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.haibin.calendarview.Calendar;
import com.haibin.calendarview.CalendarView;
import com.milevex.MainActivity;
import com.milevex.R;
import com.milevex.question.activity.MRWKAnwerActivity;
import com.milevex.question.activity.MRWKExamResultActivity;
import com.milevex.ui.MRWKActivity;
import com.milevex.ui.MRWKTimeActivity;
import com.milevex.ui.MRWKTrainingActivity;

import java.time.LocalDate;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static com.milevex.TestUtil.idleUntil;
import static com.milevex.TestUtil.next;
import static com.milevex.TestUtil.signIn;
import static com.milevex.TestUtil.tapTile;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DailyMicroCourseTest {

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Signs in and taps the training tab's 每日微课 tile, once the training answer has added it. */
    private static void openTile(String user) {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.radioLearn).performClick();
        signIn(user, "123456");
        tapTile(main.findViewById(R.id.rv_list), "每日微课");
    }

    /** The quiz's question at that page, once it shows. */
    private static WebView question(MRWKAnwerActivity quiz, int position) {
        ViewPager pager = quiz.findViewById(R.id.view_pager_menu);
        idleUntil(() -> pager.getAdapter() != null);
        View page = ((FragmentStatePagerAdapter) pager.getAdapter()).getItem(position).getView();
        // Once the progress view webview_pb is GONE the page counts as ready, so the script is not
        // run before the question content is there.
        idleUntil(() -> page.findViewById(R.id.webview_pb).getVisibility() == View.GONE);
        return page.findViewById(R.id.webview__question_content);
    }

    @Test
    public void todaysLessonIsWatchedAnsweredAndMarkedLearned() {
        openTile("zhangwei");
        MRWKTrainingActivity picker = next(MRWKTrainingActivity.class);
        RecyclerView trainings = picker.findViewById(R.id.rv_list);
        // This user gets the picker with two trainings, and the first one is chosen.
        idleUntil(() -> trainings.getChildCount() == 2);
        assertEquals("2024年每日微课（内科）", ((TextView) trainings.getChildAt(0).findViewById(R.id.tv_pxb_name)).getText().toString());
        trainings.getChildAt(0).performClick();

        MRWKActivity lesson = next(MRWKActivity.class);
        LocalDate today = LocalDate.now();
        // The date line reads the date, two spaces, then the learned and answered states. Opening
        // the course changes only the first state, from 未学习 to 已学习.
        idleUntil(() -> text(lesson, R.id.tv_mrwk_date).equals(today + "  未学习，未答题"));
        TextView course = (TextView) ((LinearLayout) lesson.findViewById(R.id.ll_mrwk_course)).getChildAt(0);
        assertEquals("高血压的规范化管理", course.getText().toString());
        course.performClick();
        idleUntil(() -> text(lesson, R.id.tv_mrwk_date).equals(today + "  已学习，未答题"));

        lesson.findViewById(R.id.tv_mrwk_practise).performClick();
        MRWKAnwerActivity quiz = next(MRWKAnwerActivity.class);
        question(quiz, 0).evaluateJavascript("chooseOption('7001','A')", null);
        // Idling the main looper lets the work started by the page script run before the answer is
        // submitted.
        shadowOf(Looper.getMainLooper()).idle();
        quiz.findViewById(R.id.tv_question_submit).performClick();
        idleUntil(() -> "上传学习记录成功".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));

        // bt_save_user opens the calendar. After learning and answering, today's scheme color must
        // be R.color.lvse.
        lesson.findViewById(R.id.bt_save_user).performClick();
        CalendarView calendar = next(MRWKTimeActivity.class).findViewById(R.id.calendarView);
        idleUntil(() -> !calendar.getSchemeDate().isEmpty());
        Calendar day = calendar.getSchemeDate().stream().filter(scheme -> scheme.getDay() == today.getDayOfMonth()).findFirst().get();
        assertEquals(ContextCompat.getColor(lesson, R.color.lvse), day.getSchemeColor());
    }

    @Test
    public void dayChosenInTheCalendarOpensItsTestWhichIsScored() {
        // This user goes straight to the lesson screen, without the training picker that the other
        // test passes through.
        openTile("lina");
        MRWKActivity lesson = next(MRWKActivity.class);
        // The practise button reading 微课练习 shows that today's lesson has loaded before the
        // calendar is opened.
        idleUntil(() -> text(lesson, R.id.tv_mrwk_practise).equals("微课练习"));
        lesson.findViewById(R.id.bt_save_user).performClick();
        CalendarView calendar = next(MRWKTimeActivity.class).findViewById(R.id.calendarView);
        LocalDate yesterday = LocalDate.now().minusDays(1);
        // Scrolling first puts yesterday's month in view, which matters when yesterday falls in
        // the previous month.
        calendar.scrollToCalendar(yesterday.getYear(), yesterday.getMonthValue(), yesterday.getDayOfMonth());
        idleUntil(() -> !calendar.getSchemeDate().isEmpty());
        calendar.clickDay(yesterday.getYear(), yesterday.getMonthValue(), yesterday.getDayOfMonth());
        idleUntil(() -> text(lesson, R.id.tv_mrwk_date).equals(yesterday + "  未学习，未答题"));

        // For the chosen day the button reads 周测, and submitting it asks for a confirmation that
        // the dialog's positive button accepts.
        assertEquals("周测", text(lesson, R.id.tv_mrwk_practise));
        lesson.findViewById(R.id.tv_mrwk_practise).performClick();
        MRWKAnwerActivity quiz = next(MRWKAnwerActivity.class);
        question(quiz, 0).evaluateJavascript("chooseOption('7101','B')", null);
        question(quiz, 1).evaluateJavascript("chooseOption('7102','B')", null);
        shadowOf(Looper.getMainLooper()).idle();
        quiz.findViewById(R.id.tv_question_submit).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        MRWKExamResultActivity result = next(MRWKExamResultActivity.class);
        // The result screen shows "2/2" and "1 | 1" for the two submitted answers and a score of
        // 50.
        assertEquals("2/2", text(result, R.id.tv_mrwk_result_zts));
        assertEquals("1 | 1", text(result, R.id.tv_mrwk_result_dds));
        assertEquals("50", text(result, R.id.tv_mrwk_result_fs));
        // The lesson screen behind the result then updates that day to 已学习，已答题.
        idleUntil(() -> text(lesson, R.id.tv_mrwk_date).equals(yesterday + "  已学习，已答题"));
    }

    @Test
    public void dayWithoutALessonSaysSo() {
        signIn("zhangwei", "123456");
        // Builds MRWKActivity directly, with the extra key spelled as the screen reads it and set
        // to 502. For that training the empty text shows 当天没有微课 and the practise button is hidden.
        MRWKActivity lesson = Robolectric.buildActivity(MRWKActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MRWKActivity.class).putExtra("traningId", 502)).setup().get();
        idleUntil(() -> lesson.findViewById(R.id.tv_mrwk_empty).getVisibility() == View.VISIBLE);
        assertEquals("当天没有微课", text(lesson, R.id.tv_mrwk_empty));
        assertEquals(View.GONE, lesson.findViewById(R.id.tv_mrwk_practise).getVisibility());
    }
}
