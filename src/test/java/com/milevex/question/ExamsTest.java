/*
 * Walks exercise and exam flows end to end through Robolectric screens: lists, exam notices,
 * question papers rendered in WebViews, the answer card, score dialogs, and the face and SMS
 * checks before an exam. Each test signs in and builds screens only through start, which records
 * their controllers for teardown, and moves from screen to screen by taking the app's next started
 * Intent. Answers are chosen by running the paper page's own chooseOption script, and waits go
 * through TestUtil.idleUntil so server replies and posted work can arrive. closeScreens also
 * clears EventBus sticky events and FileProvider's path cache, which are static and outlive a
 * test.
 */
package com.milevex.question;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.FileProvider;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.milevex.R;
import com.milevex.TestUtil;
import com.milevex.question.activity.AnwerActivity;
import com.milevex.question.activity.DTKActivity;
import com.milevex.question.activity.ExamInfoActivity;
import com.milevex.question.activity.ExerciseAnwerActivity;
import com.milevex.question.activity.ExerciseResultActivity;
import com.milevex.question.activity.MyExamActivity;
import com.milevex.question.activity.MyExerciseActivity;
import com.milevex.question.fragment.QuestionFragment;
import com.milevex.ui.photo.ExamTakePhotoActivity;
import com.milevex.ui.photo.phone.ExamPhoneActivity;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.PrintStream;
import java.net.URL;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Exercises and exams from the training tab's 我的练习 and 我的考试. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1280dp") // tall enough to lay out every row of the lists
public class ExamsTest {

    /**
     * Every activity that start builds, in build order, so closeScreens can tear them down newest
     * first.
     */
    private final List<ActivityController<?>> controllers = new ArrayList<>();

    @Before
    public void signIn() {
        TestUtil.signIn("zhangwei", "123456");
    }

    @After
    public void closeScreens() {
        // Runs newest first, so a screen is destroyed before the screen that started it.
        for (int i = controllers.size() - 1; i >= 0; i--) {
            try {
                controllers.get(i).pause().stop().destroy();
            } catch (RuntimeException e) {
                // already finished
            }
        }
        // The default EventBus lives for the whole process, so a sticky event left by one test
        // would otherwise reach the next test's screens.
        EventBus.getDefault().removeAllStickyEvents();
        // FileProvider keeps the paths of the first test's data folder; each test has its own.
        ((Map<?, ?>) ReflectionHelpers.getStaticField(FileProvider.class, "sCache")).clear();
    }

    @Test
    public void exerciseIsAnsweredAndScored() {
        MyExerciseActivity list = start(new Intent(RuntimeEnvironment.getApplication(), MyExerciseActivity.class));
        // The list loads from the server, and row waits until this exercise appears in it.
        row(list, R.id.tv_train_exercise_item_name, "内科基础练习").performClick();
        ExerciseAnwerActivity paper = start(next());
        // Three of the five questions are answered, and question 2 takes two options.
        answer(paper, 1, "A");
        answer(paper, 2, "AB");
        answer(paper, 3, "A");
        paper.findViewById(R.id.rlayout_dtk).performClick();
        DTKActivity card = start(next());
        card.findViewById(R.id.bt_save_user).performClick();
        // Confirms the submit dialog that the answer card opens.
        press("确定");
        ExerciseResultActivity result = start(next());
        // 3/5 counts the answered questions out of the paper's five.
        assertEquals("您本次答题：3/5", text(result, R.id.tv_question_exercise_item1));
        assertEquals("客观题得分：4", text(result, R.id.tv_question_exercise_item2));
        result.findViewById(R.id.rl_close_exercise_result).performClick();
        // Closing the result returns to the list. row keeps waiting until the list shows the new
        // score.
        row(list, R.id.tv_train_exercise_item_score, "练习成绩：4分");
    }

    @Test
    public void examIsTakenAndScored() {
        MyExamActivity list = start(new Intent(RuntimeEnvironment.getApplication(), MyExamActivity.class));
        AnwerActivity paper = begin(notice(list, "2024年内科规培结业考试"));
        answer(paper, 1, "B");
        answer(paper, 2, "B");
        paper.findViewById(R.id.tv_question_dtk).performClick();
        DTKActivity card = start(next());
        card.findViewById(R.id.bt_save_user).performClick();
        press("确定");
        // After submission, the score arrives as a dialog message, and the second 确定 closes that
        // dialog.
        TestUtil.idleUntil(() -> "成绩：4".equals(dialogMessage()));
        press("确定");
        // Tab 1 is the states menu. With its item 3 picked, the list must still show this exam
        // with its single attempt used.
        filter(list, 1, 3);
        row(list, R.id.tv_train_item_num, "考试次数：1/1");
    }

    @Test
    public void examSubmitsItselfWhenTimeRunsOut() {
        MyExamActivity list = start(new Intent(RuntimeEnvironment.getApplication(), MyExamActivity.class));
        AnwerActivity paper = begin(notice(list, "全科转岗随堂测验"));
        answer(paper, 1, "B");
        // Sixty-one seconds of looper time runs the exam past its time limit with no submit tap.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        // Only question 1 was answered, and the automatic submit scores it 2.
        TestUtil.idleUntil(() -> "成绩：2".equals(dialogMessage()));
        assertEquals("交卷时间已到，系统自动交卷", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void examLeftMidwayReopensAtTheLastAnswer() {
        MyExamActivity list = start(new Intent(RuntimeEnvironment.getApplication(), MyExamActivity.class));
        ((ViewPager) list.findViewById(R.id.vp)).setCurrentItem(1);
        ExamInfoActivity notice = notice(list, "医院感染防控知识考试");
        AnwerActivity paper = begin(notice);
        answer(paper, 2, "A");
        // Leaving asks for confirmation, and confirming finishes the paper.
        paper.findViewById(R.id.btn_question_left).performClick();
        press("确定");
        TestUtil.idleUntil(paper::isFinishing);
        AnwerActivity again = begin(notice);
        // Builds the extra screen that the reopened paper starts.
        start(next());
        // Pager index 1 is question 2, the last question answered before leaving.
        assertEquals(1, ((ViewPager) again.findViewById(R.id.view_pager_menu)).getCurrentItem());
    }

    @Test
    public void faceCheckOpensTheExam() throws Exception {
        ExamTakePhotoActivity photo = openFaceCheck();
        // The photo taken is the face enrolled for user id 1001.
        takePhoto(photo, face(1001));
        photo.findViewById(R.id.tv_exam_photo_upload).performClick();
        // A matching face goes straight to the paper, with no SMS step.
        assertEquals(AnwerActivity.class.getName(), next().getComponent().getClassName());
    }

    @Test
    public void threeFailedFaceChecksLeadToTheSmsCheck() throws Exception {
        ExamTakePhotoActivity photo = openFaceCheck();
        takePhoto(photo, face(1002));
        for (int i = 0; i < 3; i++) {
            TextView tip = photo.findViewById(R.id.tv_exam_photo_tip);
            // Clearing the tip before each upload makes each wait end on the reply to this upload,
            // not on the text left by the previous one.
            tip.setText("");
            photo.findViewById(R.id.tv_exam_photo_upload).performClick();
            TestUtil.idleUntil(() -> "人脸比对不一致，请重新拍照".equals(tip.getText().toString()));
        }
        // After the third mismatch, the app moves on to the SMS check.
        assertEquals("人脸识别失败，将进行短信验证", ShadowToast.getTextOfLatestToast());
        ExamPhoneActivity phone = start(next());
        ((EditText) phone.findViewById(R.id.et_exam_phone)).setText("13800000001");
        // The code is read from the server's console output while the get-code tap runs.
        String code = smsCode(() -> phone.findViewById(R.id.tv_exam_get_code).performClick());
        ((EditText) phone.findViewById(R.id.et_exam_code)).setText(code);
        phone.findViewById(R.id.tv_exam_phone_ok).performClick();
        assertEquals(AnwerActivity.class.getName(), next().getComponent().getClassName());
    }

    /** The notice of an exam in the list: validated, with its token. */
    private ExamInfoActivity notice(MyExamActivity list, String name) {
        row(list, R.id.tv_train_item_name, name).performClick();
        return start(next());
    }

    /** Starts the exam on its notice: the paper, after the queue's wait of up to 3 s. */
    private AnwerActivity begin(ExamInfoActivity notice) {
        notice.findViewById(R.id.rl_question_exam_start).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        return start(next());
    }

    /** From the exam list through the notice of the exam that asks for a face check to the photo screen. */
    private ExamTakePhotoActivity openFaceCheck() {
        MyExamActivity list = start(new Intent(RuntimeEnvironment.getApplication(), MyExamActivity.class));
        ExamInfoActivity notice = notice(list, "2024年医师定期考核（人脸识别）");
        // Unlike begin, no looper time is advanced here: the next screen started is the photo
        // screen.
        notice.findViewById(R.id.rl_question_exam_start).performClick();
        return start(next());
    }

    /** Takes a photo on the photo screen: the camera that Album starts writes the picture to the file it was given. */
    private void takePhoto(ExamTakePhotoActivity photo, byte[] picture) throws Exception {
        // The permissions are granted before the tap, so Album's permission checks pass.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        photo.findViewById(R.id.iv_take_photo).performClick();
        // First comes the camera screen that Album starts, then the capture Intent that screen
        // starts in turn.
        Activity camera = start(next());
        Intent capture = next();
        // Album's camera screen keeps its target file in mCameraFilePath. Writing the picture
        // bytes there does what a camera app would do with that file.
        Files.write(new File((String) ReflectionHelpers.getField(camera, "mCameraFilePath")).toPath(), picture);
        // Returning RESULT_OK for the capture Intent lets the camera screen pass the picture back
        // to the photo screen.
        shadowOf(camera).receiveResult(capture, Activity.RESULT_OK, null);
        // The photo screen sets filePath once the picture has come back.
        TestUtil.idleUntil(() -> photo.filePath != null);
    }

    /** The face enrolled for a user, as the server shows it. */
    private static byte[] face(int userId) throws Exception {
        try (InputStream in = new URL("https://apicloud.training.example/media/face/" + userId + ".png").openStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            // Copies one byte at a time until read returns -1 at the end of the stream.
            for (int b; (b = in.read()) >= 0; ) {
                out.write(b);
            }
            return out.toByteArray();
        }
    }

    /** The code that the server texts (writes to the console) for the phone when the action asks for one. */
    private static String smsCode(Runnable action) {
        PrintStream console = System.out;
        ByteArrayOutputStream texts = new ByteArrayOutputStream();
        // Autoflush makes each printed line reach the buffer right away, so the wait can see it.
        System.setOut(new PrintStream(texts, true));
        try {
            action.run();
            TestUtil.idleUntil(() -> texts.toString().contains("SMS to "));
        } finally {
            // Restored in finally, so a failed wait does not leave the console captured for later
            // tests.
            System.setOut(console);
        }
        // (?s) lets .* cross line breaks, and the greedy start selects the last SMS line. \D*
        // skips the text before the digits, and six digits are kept. For example, "SMS to
        // 13800000001: code 482913" gives 482913. If nothing matches, the whole captured text is
        // returned unchanged.
        return texts.toString().replaceAll("(?s).*SMS to \\d+: \\D*(\\d{6}).*", "$1");
    }

    /** Picks an item in a list's filter menu: tab 0 the trainings, 1 the states. */
    private static void filter(FragmentActivity list, int tab, int position) {
        // Child 0 of the menu is the tab bar. Child 2 of child 1 holds one list per tab, in the
        // same order as the tabs.
        ViewGroup menu = list.getSupportFragmentManager().getFragments().get(0).getView().findViewById(R.id.dropDownMenu);
        ((ViewGroup) menu.getChildAt(0)).getChildAt(tab).performClick();
        ListView items = (ListView) ((ViewGroup) ((ViewGroup) menu.getChildAt(1)).getChildAt(2)).getChildAt(tab);
        // The position doubles as the id, and no row view is passed.
        items.performItemClick(null, position, position);
    }

    @SuppressWarnings("unchecked")
    private <T extends Activity> T start(Intent intent) {
        try {
            ActivityController<T> controller = Robolectric.buildActivity(
                    (Class<T>) Class.forName(intent.getComponent().getClassName()), intent).setup();
            controllers.add(controller);
            return controller.get();
        } catch (ClassNotFoundException e) {
            // An Intent naming a class the test can't load fails the test.
            throw new AssertionError(e);
        }
    }

    /** The next screen the app starts. */
    private static Intent next() {
        // Peeking first means waiting does not consume the Intent; only the return below pops it.
        TestUtil.idleUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** The list row whose text view shows the text, once the list has loaded it. */
    private static View row(FragmentActivity list, int textId, String name) {
        View[] row = new View[1];
        TestUtil.idleUntil(() -> {
            for (Fragment fragment : list.getSupportFragmentManager().getFragments()) {
                // Fragments with no view yet are skipped.
                RecyclerView recycler = fragment.getView() == null ? null : fragment.getView().findViewById(R.id.recycler_view);
                // Only laid-out children are searched, which is why the class asks for a tall
                // screen.
                for (int i = 0; recycler != null && i < recycler.getChildCount(); i++) {
                    TextView text = recycler.getChildAt(i).findViewById(textId);
                    if (text != null && name.equals(text.getText().toString())) {
                        // If several rows match, the last one found is returned.
                        row[0] = recycler.getChildAt(i);
                    }
                }
            }
            return row[0] != null;
        });
        return row[0];
    }

    /** Chooses the options on the page of the question with that 1-based index, as a tap on them does. */
    private static void answer(FragmentActivity paper, int questionIndex, String keys) {
        WebView[] page = new WebView[1];
        TestUtil.idleUntil(() -> {
            for (Fragment fragment : paper.getSupportFragmentManager().getFragments()) {
                // The questionIndex argument is 1-based, the same as the caller's index.
                if (fragment instanceof QuestionFragment && fragment.getArguments().getInt("questionIndex") == questionIndex
                        && fragment.getView() != null) {
                    page[0] = fragment.getView().findViewById(R.id.webview__question_content);
                }
            }
            return page[0] != null;
        });
        for (char key : keys.toCharArray()) {
            // Each key is sent as its own chooseOption call, so "AB" picks two options.
            page[0].evaluateJavascript("chooseOption(question.id, '" + key + "')", null);
        }
        TestUtil.idleUntil(() -> true);
    }

    /** Taps the button of that label in the dialog shown last. */
    private static void press(String label) {
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        for (int which : new int[]{DialogInterface.BUTTON_POSITIVE, DialogInterface.BUTTON_NEGATIVE}) {
            // A label that matches neither button leaves the dialog untouched.
            if (dialog.getButton(which) != null && label.equals(dialog.getButton(which).getText().toString())) {
                dialog.getButton(which).performClick();
            }
        }
    }

    private static String dialogMessage() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Returns null if there is no dialog or the dialog lacks the standard message view.
        TextView message = dialog == null ? null : dialog.findViewById(android.R.id.message);
        return message == null ? null : message.getText().toString();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
