/*
 * Exercises the course area end to end: the trainings list, project and course screens, study time
 * for videos and handouts, offline keeping and later upload of study records, downloads, the
 * after-class quiz, and adding or removing projects. Screens are reached the way the app opens
 * them: a tap leaves an intent queued and next builds the activity it names. Results are checked
 * on screen, in the server's tables through recorded, and in the local store through CourseManage.
 * Some state outlives a test's activities and is reset or shifted by hand: the default EventBus,
 * the static start times the course and handout screens measure from, and the player's Wi-Fi
 * prompt flag; network sets the connection the app sees.
 */
package com.milevex.course;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.webkit.WebView;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import com.milevex.JJProjectActivity;
import com.milevex.MainActivity;
import com.milevex.R;
import com.milevex.ui.CourseActivity;
import com.milevex.question.activity.MyAnwerActivity;
import com.milevex.question.activity.MyExamResultActivity;
import com.milevex.question.fragment.QuestionFragment;
import com.milevex.ui.CourseInfoActivity;
import com.milevex.ui.PDFActivity;
import com.milevex.ui.SearchResultActivity;
import com.milevex.util.FilesUtils;
import com.joanzapata.pdfview.PDFView;
import com.milevex.ui.FJJCourseActivity;
import com.milevex.api.Config;
import com.milevex.dao.CourseManage;
import com.milevex.fragment.JJCourseFragment;

import cn.jzvd.JZVideoPlayer;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import static com.milevex.TestUtil.idleUntil;
import static com.milevex.TestUtil.serverTable;
import static com.milevex.TestUtil.signIn;
import static com.milevex.TestUtil.tapTile;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MyCoursesTest {

    /** No screen of an earlier test hears this test's events (EventBus is the process's), as in a new process. */
    @Before
    public void newEventBus() {
        // EventBus.getDefault builds a new bus when this static is null, so subscribers registered
        // by earlier screens are dropped.
        ReflectionHelpers.setStaticField(EventBus.class, "defaultInstance", null);
    }

    /** Wi-Fi (the player asks before streaming over mobile data), or no network at all. */
    private static void network(boolean wifi) {
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // Wi-Fi is a connected TYPE_WIFI network; false sets no active network at all, which is
        // how offline is shown to the app.
        shadowOf(manager).setActiveNetworkInfo(wifi ? ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED) : null);
    }

    /** Whether the server replacement holds a row of the table with these field values. */
    private static boolean recorded(String table, Object... fieldsAndValues) {
        for (Map<String, Object> row : serverTable(table)) {
            boolean same = true;
            // Arguments come as field, value pairs; an odd count throws at the missing value. Both
            // sides compare as strings, so 1001 matches an Integer or the String "1001" in a row
            // but not a Double 1001.0. With no pairs any row matches, and an empty table gives
            // false.
            for (int i = 0; i < fieldsAndValues.length; i += 2) {
                same &= String.valueOf(fieldsAndValues[i + 1]).equals(String.valueOf(row.get((String) fieldsAndValues[i])));
            }
            if (same) {
                return true;
            }
        }
        return false;
    }

    /** Starts the screen that the last start asked for, as the system would. */
    private static <T extends Activity> T next(Class<T> type) {
        // getNextStartedActivity takes the intent off the queue, so each start is used once; with
        // none queued the intent is null and the next line throws. Callers whose screen starts
        // later first wait with peekNextStartedActivity, which leaves it queued.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // Comparing class names makes a start of the wrong screen fail here, with both names in
        // the message.
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** The dialog shown last: PromptManager's prompts and the screens' messages. */
    private static AlertDialog dialog() {
        // The cast fails for other kinds of dialog; the Wi-Fi prompt test casts to the framework
        // AlertDialog instead.
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    private static String message() {
        return ((TextView) dialog().findViewById(android.R.id.message)).getText().toString();
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    @Test
    public void myCoursesChecksTheCardThenListsTrainingsThatOpen() {
        // Unlike most tests here, the screen is built and set to the learn tab before signIn; the
        // tile is tapped only after signing in.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.radioLearn).performClick();
        signIn("lina", "123456");
        tapTile(main.findViewById(R.id.rv_list), "我的课程");
        idleUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        CourseActivity courses = next(CourseActivity.class);
        // The card prompt shows before the list loads; the test reads it and goes on without
        // answering it.
        assertEquals("为了不影响你的课程学习，请绑定学习卡", message());
        ListView list = courses.findViewById(R.id.learn_lv);
        idleUntil(() -> list.getChildCount() == 2);
        assertEquals("2024年继续医学教育项目", text(list.getChildAt(0), R.id.tv_pxb_name));
        assertEquals("乡村医生岗位培训", text(list.getChildAt(1), R.id.tv_pxb_name));

        // performItemClick takes the row view, its position and its id; the second training opens
        // FJJCourseActivity, while the first opens JJProjectActivity below.
        list.performItemClick(list.getChildAt(1), 1, 1);
        FJJCourseActivity fjj = next(FJJCourseActivity.class);
        ExpandableListView projects = fjj.findViewById(R.id.el_course_list);
        idleUntil(() -> projects.getChildCount() > 0);
        assertEquals("常见急症处理", text(projects.getChildAt(0), R.id.tv_parent_name));

        list.performItemClick(list.getChildAt(0), 0, 0);
        JJProjectActivity jj = next(JJProjectActivity.class);
        ExpandableListView recommended = jj.findViewById(R.id.el_ii_course_list);
        idleUntil(() -> recommended.getChildCount() > 0);
        assertEquals("合理用药与处方点评", text(recommended.getChildAt(0), R.id.tv_parent_name));
    }

    /** 我的项目 of training 301, as the course list opens it. */
    private static ExpandableListView myProjects() {
        // The training id goes in as the String "301", not a number.
        JJProjectActivity jj = Robolectric.buildActivity(JJProjectActivity.class,
                new Intent().putExtra("trainId", "301")).setup().get();
        jj.findViewById(R.id.bt_wdxm).performClick();
        // The recommended list found without this tap uses the same id, el_ii_course_list, so the
        // wait for JJCourseFragment in rl_content comes before the list is looked up.
        idleUntil(() -> jj.getSupportFragmentManager().findFragmentById(R.id.rl_content) instanceof JJCourseFragment);
        ExpandableListView projects = jj.findViewById(R.id.el_ii_course_list);
        idleUntil(() -> projects.getChildCount() > 0);
        return projects;
    }

    /** Taps a course of the first project and returns the course page that opens. */
    private static CourseInfoActivity openCourse(ExpandableListView projects, int child) {
        // With a group expanded, its header is flat position 0 and child c is c + 1, so child 0 is
        // tapped at position 1; this holds while the first group is at the top.
        projects.expandGroup(0);
        idleUntil(() -> projects.getChildCount() > child + 1);
        projects.performItemClick(projects.getChildAt(child + 1), child + 1, 0);
        idleUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        return next(CourseInfoActivity.class);
    }

    @Test
    public void aCourseShowsItsVideosAndTheOtherCoursesOfItsProject() {
        signIn("zhangwei", "123456");
        CourseInfoActivity course = openCourse(myProjects(), 0);
        // The title is looked up from the decor view, the whole window.
        assertEquals("高血压的规范化治疗", text(course.getWindow().getDecorView(), R.id.tv_course_title));
        RecyclerView videos = course.findViewById(R.id.rv_recyclerView);
        // Row 1 is the course's second video section.
        assertEquals("第二节 降压药物", text(videos.getChildAt(1), R.id.tv_video_title_item));
        RecyclerView others = course.findViewById(R.id.rv_other_course);
        // The project's other course is its child 1, the one opened in
        // aVideoDownloadsForOfflineUse and aCourseWithoutQuizSaysSo; the course being viewed does
        // not appear among the others.
        assertEquals(1, others.getChildCount());
        assertEquals("冠心病的二级预防", text(others.getChildAt(0), R.id.tv_video_title_item));
    }

    @Test
    public void leavingTheFullScreenVideoUploadsTheStudyTime() throws InterruptedException {
        network(true);
        signIn("zhangwei", "123456");
        CourseInfoActivity course = openCourse(myProjects(), 0);
        watch(course);
        idleUntil(() -> "学习记录上传成功".equals(ShadowToast.getTextOfLatestToast()));
        // _seconds is 90 because leaveFullScreenAfter90s moves the start time back 90 000 ms; node
        // 410011 is the first video, and 1001 the user signed in here.
        assertTrue(recorded("studyTimes", "_userId", 1001, "_node", "410011", "_seconds", 90));
        // A record that uploaded leaves nothing in the local store for this user.
        assertEquals(0, CourseManage.getInstance(course).getCourseVideoTime(Config.INSTANCE.getUserId()).size());
    }

    /** Watches the first video of the course page for 90 s. */
    private static void watch(CourseInfoActivity course) throws InterruptedException {
        RecyclerView videos = course.findViewById(R.id.rv_recyclerView);
        // Tapping the video starts it full screen, which sets the start time the next step shifts.
        videos.getChildAt(0).performClick();
        leaveFullScreenAfter90s(course);
    }

    private static void leaveFullScreenAfter90s(CourseInfoActivity course) throws InterruptedException {
        // The player takes a back press only 300 ms after it went full screen.
        CourseInfoActivity.startTime -= 90000;
        Thread.sleep(300);
        course.onBackPressed();
    }

    @Test
    public void theFirstVideoOnMobileDataStartsThroughTheWifiPromptAndItsTimeIsRecorded() throws InterruptedException {
        // As in a new process: no video has started yet and the prompt hasn't been answered.
        CourseInfoActivity.startTime = null;
        // Both are static and outlive one test; with the flag cleared the player asks again before
        // streaming.
        JZVideoPlayer.WIFI_TIP_DIALOG_SHOWED = false;
        // network is not set here, so the connection is not the Wi-Fi one network(true) sets, and
        // the player's prompt comes up on the first video.
        signIn("zhangwei", "123456");
        CourseInfoActivity course = openCourse(myProjects(), 0);
        ((RecyclerView) course.findViewById(R.id.rv_recyclerView)).getChildAt(0).performClick();
        ((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs the work queued by the prompt's positive button, so playback has started and set
        // startTime before it is shifted.
        shadowOf(Looper.getMainLooper()).idle();
        leaveFullScreenAfter90s(course);
        idleUntil(() -> "学习记录上传成功".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(recorded("studyTimes", "_userId", 1001, "_node", "410011", "_seconds", 90));
    }

    @Test
    public void anOfflineWatchOfANewCourseIsKeptAndUploadedFromTheMyTab() throws InterruptedException {
        network(true);
        signIn("zhangwei", "123456");
        // No section of this course is completed yet (totalNodes 0).
        CourseInfoActivity course = openCourse(myProjects(), 0);
        ((RecyclerView) course.findViewById(R.id.rv_recyclerView)).getChildAt(0).performClick();
        // The connection drops after playback starts and before the watch ends, so the upload at
        // the end finds no network.
        network(false);
        leaveFullScreenAfter90s(course);
        assertEquals("无网络，联网自动上传本次学习记录", ShadowToast.getTextOfLatestToast());
        // The watch is kept locally instead, one record for this user.
        assertEquals(1, CourseManage.getInstance(course).getCourseVideoTime(Config.INSTANCE.getUserId()).size());

        // Back online, the upload is started from the My tab's upload row, not by the course
        // screen.
        network(true);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.radioMy).performClick();
        main.findViewById(R.id.rl_my_sctb).performClick();
        idleUntil(() -> "学习记录上传成功".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(recorded("studyTimes", "_userId", 1001, "_node", "410011", "_seconds", 90));
    }

    @Test
    public void offlineWatchesOfOneVideoAreKeptForEachUser() throws InterruptedException {
        // Each user watches the same first video offline and must then have one stored record; a
        // count of 1 for the second user shows the first user's record is not counted under the
        // second's id.
        for (String user : new String[]{"zhangwei", "lina"}) {
            // Each pass needs Wi-Fi again, because the pass before ended offline.
            network(true);
            signIn(user, "123456");
            CourseInfoActivity course = openCourse(myProjects(), 0);
            ((RecyclerView) course.findViewById(R.id.rv_recyclerView)).getChildAt(0).performClick();
            network(false);
            leaveFullScreenAfter90s(course);
            assertEquals(1, CourseManage.getInstance(course).getCourseVideoTime(Config.INSTANCE.getUserId()).size());
        }
    }

    @Test
    public void aRefusedStudyTimeIsKeptAndUploadedFromTheMyTab() throws InterruptedException {
        network(true);
        signIn("zhangwei", "123456");
        // Opened without tapping 我的项目, so the list under el_ii_course_list is the training's
        // recommended one.
        JJProjectActivity jj = Robolectric.buildActivity(JJProjectActivity.class,
                new Intent().putExtra("trainId", "301")).setup().get();
        ExpandableListView recommended = jj.findViewById(R.id.el_ii_course_list);
        idleUntil(() -> recommended.getChildCount() > 0);
        assertEquals("合理用药与处方点评", text(recommended.getChildAt(0), R.id.tv_parent_name));
        CourseInfoActivity course = openCourse(recommended, 0);
        watch(course);
        // The upload of this course's time fails with a dialog, and the record stays in the local
        // store.
        idleUntil(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && message().equals("学习记录上传失败"));
        String userId = Config.INSTANCE.getUserId();
        assertEquals(1, CourseManage.getInstance(course).getCourseVideoTime(userId).size());

        // Adding the course, confirmed in the dialog, is what lets the same stored record upload
        // below.
        course.findViewById(R.id.rl_add_course).performClick();
        dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idleUntil(() -> "添加成功".equals(ShadowToast.getTextOfLatestToast()));

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.radioMy).performClick();
        main.findViewById(R.id.rl_my_sctb).performClick();
        idleUntil(() -> "学习记录上传成功".equals(ShadowToast.getTextOfLatestToast()));
        // Node 410031 is the first video of the recommended course; the store is empty once it
        // uploads.
        assertTrue(recorded("studyTimes", "_userId", 1001, "_node", "410031", "_seconds", 90));
        assertEquals(0, CourseManage.getInstance(course).getCourseVideoTime(userId).size());
    }

    @Test
    public void aVideoDownloadsForOfflineUse() {
        network(true);
        signIn("zhangwei", "123456");
        CourseInfoActivity course = openCourse(myProjects(), 1);
        RecyclerView videos = course.findViewById(R.id.rv_recyclerView);
        // Each video row carries its own download button.
        videos.getChildAt(0).findViewById(R.id.bt_down_video).performClick();
        idleUntil(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && message().equals("下载成功，立即播放？"));
        // The file sits under the video folder, then the user id, the course title and the node id
        // as file name, so for user 1001 it ends in 1001/冠心病的二级预防/410021.mp4.
        assertTrue(new File(FilesUtils.getVideoPath() + Config.INSTANCE.getUserId() + "/冠心病的二级预防/410021.mp4").length() > 0);
    }

    @Test
    public void theHandoutOpensAndItsReadingTimeIsUploaded() {
        network(true);
        signIn("zhangwei", "123456");
        CourseInfoActivity course = openCourse(myProjects(), 0);
        course.findViewById(R.id.bt_course_pdf).performClick();
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // The ActivityController is kept so the handout screen can be taken through pause, stop
        // and destroy below.
        ActivityController<PDFActivity> handout = Robolectric.buildActivity(PDFActivity.class, intent).setup();
        PDFView pdf = handout.get().findViewById(R.id.pdfview);
        idleUntil(pdf::isLoaded);
        // Two minutes of reading, more than the course's lectureMinute.
        PDFActivity.startTime -= 120000;
        // Ending the screen's lifecycle is what sends the shifted reading time, as the toast wait
        // below shows.
        handout.pause().stop().destroy();
        idleUntil(() -> "学习记录上传成功".equals(ShadowToast.getTextOfLatestToast()));
        // Handout records are matched by kind and course id 41001, not by node and seconds.
        assertTrue(recorded("studyTimes", "_userId", 1001, "_kind", "handout", "_courseId", "41001"));
    }

    private static List<Fragment> questions(MyAnwerActivity quiz) {
        List<Fragment> questions = new ArrayList<>();
        // Only QuestionFragment instances are kept; other fragments of the screen are skipped.
        for (Fragment fragment : quiz.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof QuestionFragment) {
                questions.add(fragment);
            }
        }
        return questions;
    }

    @Test
    public void theAfterClassQuizIsScoredOnThePhoneAndSent() {
        network(true);
        signIn("zhangwei", "123456");
        CourseInfoActivity course = openCourse(myProjects(), 0);
        course.findViewById(R.id.bt_course_test).performClick();
        idleUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        MyAnwerActivity quiz = next(MyAnwerActivity.class);
        // Two question fragments, 90011 and 90012, one page each.
        idleUntil(() -> questions(quiz).size() == 2);
        for (Fragment question : questions(quiz)) {
            WebView page = question.getView().findViewById(R.id.webview__question_content);
            // 90011 is right with B, 90012 wrong with B.
            page.evaluateJavascript("chooseOption(question.id, 'B')", null);
        }
        // Idles the main looper so work posted by the answer calls runs before saving.
        shadowOf(Looper.getMainLooper()).idle();
        quiz.findViewById(R.id.text_save).performClick();
        // Confirms the submit prompt.
        dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idleUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        MyExamResultActivity result = next(MyExamResultActivity.class);
        RecyclerView rows = result.findViewById(R.id.list);
        // One right answer out of two gives the count 1 at row 2 and the score 50 at row 4 of the
        // result list.
        assertEquals("答对：1", text(rows.getChildAt(2), R.id.tv_question_myanswer_result));
        assertEquals("分数：50", text(rows.getChildAt(4), R.id.tv_question_myanswer_result));
        // The same 50 reaches the server's practiceScores for course 41001.
        assertTrue(recorded("practiceScores", "_userId", 1001, "_courseId", "41001", "_score", 50));
    }

    @Test
    public void aSearchedCoursesProjectIsAddedToMyCourses() {
        signIn("zhangwei", "123456");
        ExpandableListView projects = myProjects();
        ((View) projects.getParent().getParent()).findViewById(R.id.tv_jj_go_search).performClick();
        // The search link, found through the project list's grandparent view, queued this start.
        SearchResultActivity search = next(SearchResultActivity.class);
        ((EditText) search.findViewById(R.id.et_actionbar_search)).setText("基层");
        search.findViewById(R.id.tv_search_course).performClick();
        RecyclerView found = search.findViewById(R.id.recycler_view_news);
        // The term 基层 matches exactly one course.
        idleUntil(() -> found.getChildCount() == 1);
        assertEquals("基层糖尿病管理", text(found.getChildAt(0), R.id.tv_news_title));
        found.getChildAt(0).performClick();
        idleUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        CourseInfoActivity course = next(CourseInfoActivity.class);
        course.findViewById(R.id.rl_add_course).performClick();
        dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idleUntil(() -> "添加成功".equals(ShadowToast.getTextOfLatestToast()));
        // Once the course is added, its add button is hidden.
        assertEquals(View.GONE, course.findViewById(R.id.rl_add_course).getVisibility());
        // The server now links user 1001 to project 3103, the searched course's project.
        assertTrue(recorded("projectFans", "_userId", 1001, "_projectId", "3103"));
    }

    @Test
    public void aLongPressRemovesAProjectFromMyProjects() {
        signIn("lina", "123456");
        ExpandableListView projects = myProjects();
        // This user has two projects; the second is the one removed.
        idleUntil(() -> projects.getChildCount() == 2);
        View second = projects.getChildAt(1);
        assertEquals("基层常见病管理", text(second, R.id.tv_parent_name));
        // The long-click listener is called directly with flat position 1, the second group header
        // while groups are collapsed, and the id the list gives that position.
        projects.getOnItemLongClickListener().onItemLongClick(projects, second, 1, projects.getItemIdAtPosition(1));
        dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idleUntil(() -> "删除项目成功".equals(ShadowToast.getTextOfLatestToast()));
        idleUntil(() -> projects.getChildCount() == 1);
        // The link between user 1002 and project 3103 is gone from the server.
        assertFalse(recorded("projectFans", "_userId", 1002, "_projectId", "3103"));
    }

    @Test
    public void offlineTheCachedTrainingsProjectsAndCoursesShow() {
        network(true);
        signIn("zhangwei", "123456");
        // An online visit to the first course fills the cache read offline below.
        openCourse(myProjects(), 0);
        Intent wdkc = new Intent().putExtra("binding", 2);
        ListView online = Robolectric.buildActivity(CourseActivity.class, wdkc).setup().get().findViewById(R.id.learn_lv);
        idleUntil(() -> online.getChildCount() == 2);

        network(false);
        // A new screen built offline must still show both trainings, from the cache.
        ListView offline = Robolectric.buildActivity(CourseActivity.class, wdkc).setup().get().findViewById(R.id.learn_lv);
        idleUntil(() -> offline.getChildCount() == 2);
        assertEquals("住院医师规范化培训公共课", text(offline.getChildAt(1), R.id.tv_pxb_name));
        // myProjects and openCourse now run offline, so the project list and course page come from
        // what the online visit stored.
        CourseInfoActivity course = openCourse(myProjects(), 0);
        assertEquals("高血压的规范化治疗", text(course.getWindow().getDecorView(), R.id.tv_course_title));
    }

    @Test
    public void whenTheServerFailsTheCachedTrainingsShowWithAnError() {
        network(true);
        signIn("zhangwei", "123456");
        Intent wdkc = new Intent().putExtra("binding", 2);
        ListView online = Robolectric.buildActivity(CourseActivity.class, wdkc).setup().get().findViewById(R.id.learn_lv);
        idleUntil(() -> online.getChildCount() == 2);

        // With _userIds gone from every training row, the next trainings request meets the failure
        // this test expects.
        for (Map<String, Object> training : serverTable("trainings")) {
            training.remove("_userIds");
        }
        ListView failed = Robolectric.buildActivity(CourseActivity.class, wdkc).setup().get().findViewById(R.id.learn_lv);
        idleUntil(() -> "请求失败，请稍后重试".equals(ShadowToast.getTextOfLatestToast()));
        // The rows loaded online still show after the error toast.
        idleUntil(() -> failed.getChildCount() == 2);
        assertEquals("住院医师规范化培训公共课", text(failed.getChildAt(1), R.id.tv_pxb_name));
    }

    @Test
    public void withNoStoredRecordThereIsNothingToUpload() {
        signIn("lina", "123456");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.radioMy).performClick();
        main.findViewById(R.id.rl_my_sctb).performClick();
        // This user has no stored record, so the upload row reports that there is nothing to
        // upload.
        idleUntil(() -> "没有待上传学习记录".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void aCourseWithoutQuizSaysSo() {
        signIn("zhangwei", "123456");
        // Child 1, the project's second course, has no quiz.
        CourseInfoActivity course = openCourse(myProjects(), 1);
        course.findViewById(R.id.bt_course_test).performClick();
        idleUntil(() -> "没有考试".equals(ShadowToast.getTextOfLatestToast()));
    }
}
