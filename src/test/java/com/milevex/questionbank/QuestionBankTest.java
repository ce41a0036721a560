/*
 * Drives the question-bank screens the way a user would: open the learn tab, sign in, tap the bank
 * tile, then work on the listed papers. The tests cover a self-test taken to its result page,
 * building a paper from a knowledge point, the per-bank paper limit, renaming and deleting, and
 * resuming a saved paper. Each step waits with idleUntil for lists, pages and toasts, because data
 * and page scripts arrive on the main looper after the click. Page answers are given by calling
 * each page's chooseOption through evaluateJavascript, the same way the WebView shadow runs page
 * scripts.
 */
package com.milevex.questionbank;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Looper;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.text.InputType;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.PieEntry;
import com.milevex.MainActivity;
import com.milevex.R;
import com.milevex.question.activity.DTKActivity;
import com.milevex.question.activity.questionbank.QuestionAnwerActivity;
import com.milevex.question.activity.questionbank.QuestionExamResultActivity;
import com.milevex.question.activity.questionbank.QuestionExamTypeActivity;
import com.milevex.question.activity.questionbank.QuestionHandExamActivity;
import com.milevex.question.activity.questionbank.home.MyQuestionBankHomeActivity;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static com.milevex.TestUtil.idleUntil;
import static com.milevex.TestUtil.next;
import static com.milevex.TestUtil.signIn;
import static com.milevex.TestUtil.tapTile;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/**
 * Every test runs at a screen height of 1000dp. The tests count laid-out RecyclerView and
 * ViewPager children, and those counts depend on how much fits on screen.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1000dp")
public class QuestionBankTest {

    /**
     * Reads a TextView's text by id under any view, such as a list row or an activity's decor
     * view.
     */
    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /** The page of a question: its fragment's WebView, once the question shows in it. */
    private static WebView page(ViewPager pager, int position) {
        // Takes the view of the adapter's fragment at that position rather than the pager's child,
        // so the index follows question order.
        View page = ((FragmentStatePagerAdapter) pager.getAdapter()).getItem(position).getView();
        // Waits until the progress view webview_pb is GONE, so scripts called on the returned
        // WebView find the question already loaded.
        idleUntil(() -> page.findViewById(R.id.webview_pb).getVisibility() == View.GONE);
        return page.findViewById(R.id.webview__question_content);
    }

    /**
     * Opens the learn tab, signs in with the given account and password "123456", taps the 我的题库
     * tile, and returns the bank home activity that the tile started.
     */
    private static MyQuestionBankHomeActivity openBank(String user) {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.radioLearn).performClick();
        signIn(user, "123456");
        tapTile(main.findViewById(R.id.rv_list), "我的题库");
        return next(MyQuestionBankHomeActivity.class);
    }

    @Test
    public void selfTestIsAnsweredSubmittedAndAnalysed() {
        MyQuestionBankHomeActivity home = openBank("zhangwei");
        RecyclerView papers = home.findViewById(R.id.rv_list);
        // The paper list fills asynchronously, so the test waits for the first row before reading
        // its title.
        idleUntil(() -> papers.getChildCount() > 0);
        assertEquals("内科学自测一", text(papers.getChildAt(0), R.id.tv_mockpaper_title));
        papers.getChildAt(0).findViewById(R.id.content).performClick();
        QuestionAnwerActivity answer = next(QuestionAnwerActivity.class);
        ViewPager pager = answer.findViewById(R.id.view_pager_menu);
        // The pager must have its adapter and three laid-out pages before the first two are used.
        idleUntil(() -> pager.getAdapter() != null && pager.getChildCount() == 3);
        WebView single = page(pager, 0);
        WebView grouped = page(pager, 1);
        // Question 90001 on the first page gets B; questions 90006 and 90007 share the second page
        // and both get A.
        single.evaluateJavascript("chooseOption('90001','B')", null);
        grouped.evaluateJavascript("chooseOption('90006','A')", null);
        grouped.evaluateJavascript("chooseOption('90007','A')", null);
        // Opens the answer card, whose save button submits the paper after the confirmation
        // dialog's positive button is pressed.
        answer.findViewById(R.id.iv_exercises_dtk_img).performClick();
        DTKActivity card = next(DTKActivity.class);
        card.findViewById(R.id.bt_save_user).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        View result = next(QuestionExamResultActivity.class).getWindow().getDecorView();
        assertEquals("33分", text(result, R.id.tv_mockexam_score));
        assertEquals("2", text(result, R.id.tv_mockexam_success));
        assertEquals("4", text(result, R.id.tv_mockexam_wrong));
        // 2 right and 4 wrong gives 2 / (2 + 4) = 33.3%.
        assertEquals("33.3%", text(result, R.id.tv_mockexam_zql));
        // The advice has one numbered line for each knowledge point with wrong answers, each ended
        // by \r\n.
        assertEquals("1.“心血管系统”错2题，建议复习该知识点\r\n2.“呼吸系统”错2题，建议复习该知识点\r\n",
                text(result, R.id.tv_mockexam_jianyi));
        // The pie has an entry for each knowledge point; the second entry holds the 2 wrong
        // answers counted for it.
        List<PieEntry> pie = ((PieChart) result.findViewById(R.id.mChart)).getData().getDataSet().getEntries();
        assertEquals("心血管系统", pie.get(0).getLabel());
        assertEquals(2f, pie.get(1).getValue(), 0);
    }

    /** From the home screen's 我来组卷, in the bank the dialog offers at that index, with its first knowledge point. */
    private static QuestionHandExamActivity buildPaper(MyQuestionBankHomeActivity home, int bank) {
        // ll_right is the home screen's 我来组卷 entry.
        home.findViewById(R.id.ll_right).performClick();
        QuestionHandExamActivity hand = next(QuestionHandExamActivity.class);
        // Bank 0 keeps the bank already chosen. Any other index opens the bank dialog and waits
        // until that row exists (child count greater than the index) before tapping it.
        if (bank > 0) {
            hand.findViewById(R.id.rl_mockexam_ssxm).performClick();
            MaterialDialog banks = (MaterialDialog) ShadowDialog.getLatestDialog();
            idleUntil(() -> banks.getRecyclerView().getChildCount() > bank);
            banks.getRecyclerView().getChildAt(bank).performClick();
        }
        hand.findViewById(R.id.rl_mockexam_zsd).performClick();
        QuestionExamTypeActivity points = next(QuestionExamTypeActivity.class);
        RecyclerView list = points.findViewById(R.id.rv);
        idleUntil(() -> list.getChildCount() > 0);
        list.getChildAt(0).performClick();
        points.findViewById(R.id.bt_save_user).performClick();
        // Start is pressed only once the label confirms one chosen knowledge point, so the choice
        // has reached the hand-built paper screen.
        idleUntil(() -> text(hand.getWindow().getDecorView(), R.id.tv_mockexam_zsd).equals("您选择了1个知识点"));
        hand.findViewById(R.id.bt_start_ok).performClick();
        return hand;
    }

    @Test
    public void builtPaperShowsInTheList() {
        MyQuestionBankHomeActivity home = openBank("zhangwei");
        buildPaper(home, 0);
        // The success toast comes first; the list then grows from 1 to 2 rows, and the new paper
        // is the second row.
        idleUntil(() -> "创建试卷成功".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        RecyclerView papers = home.findViewById(R.id.rv_list);
        idleUntil(() -> papers.getChildCount() == 2);
        assertEquals("内科学-心血管系统", text(papers.getChildAt(1), R.id.tv_mockpaper_title));
    }

    @Test
    public void paperPastTheBankLimitIsRefused() {
        // Bank index 1 already holds its one paper, so building another is refused with a toast.
        QuestionHandExamActivity hand = buildPaper(openBank("zhangwei"), 1);
        idleUntil(() -> "每个题库最多组卷1套，请先删除已组的试卷".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        // The refused screen stays open instead of finishing.
        assertFalse(hand.isFinishing());
    }

    @Test
    public void renamedAndDeletedPapersShowInTheList() {
        MyQuestionBankHomeActivity home = openBank("lina");
        RecyclerView papers = home.findViewById(R.id.rv_list);
        // This account starts with two papers.
        idleUntil(() -> papers.getChildCount() == 2);
        papers.getChildAt(0).findViewById(R.id.tv_right_edit).performClick();
        MaterialDialog rename = (MaterialDialog) ShadowDialog.getLatestDialog();
        // Paper names are text: the dialog's keyboard offers letters, not digits alone.
        assertEquals(InputType.TYPE_CLASS_TEXT, rename.getInputEditText().getInputType() & InputType.TYPE_MASK_CLASS);
        rename.getInputEditText().setText("内科学-心血管系统");
        // After confirming, the list keeps two rows and the first row takes the new title.
        rename.getActionButton(DialogAction.POSITIVE).performClick();
        idleUntil(() -> papers.getChildCount() == 2 && text(papers.getChildAt(0), R.id.tv_mockpaper_title).equals("内科学-心血管系统"));
        // Deleting the second row leaves one row.
        papers.getChildAt(1).findViewById(R.id.tv_right_delete).performClick();
        idleUntil(() -> papers.getChildCount() == 1);

        // A new home activity with the same intent reloads the list, so the rename and delete must
        // have been stored, not just shown.
        MyQuestionBankHomeActivity again = Robolectric.buildActivity(MyQuestionBankHomeActivity.class, home.getIntent()).setup().get();
        RecyclerView reloaded = again.findViewById(R.id.rv_list);
        idleUntil(() -> reloaded.getChildCount() == 1);
        assertEquals("内科学-心血管系统", text(reloaded.getChildAt(0), R.id.tv_mockpaper_title));
    }

    @Test
    public void savedPaperContinuesWhereItWasLeft() {
        MyQuestionBankHomeActivity home = openBank("lina");
        RecyclerView papers = home.findViewById(R.id.rv_list);
        idleUntil(() -> papers.getChildCount() > 0);
        papers.getChildAt(0).findViewById(R.id.content).performClick();
        QuestionAnwerActivity answer = next(QuestionAnwerActivity.class);
        ViewPager pager = answer.findViewById(R.id.view_pager_menu);
        idleUntil(() -> pager.getAdapter() != null);
        // Answers question 90002 on the second page, making that page the one to resume at.
        page(pager, 1).evaluateJavascript("chooseOption('90002','A')", null);
        // evaluateJavascript only queues its script; idling the main looper runs chooseOption
        // before back is tapped.
        shadowOf(Looper.getMainLooper()).idle();
        answer.findViewById(R.id.back).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idleUntil(answer::isFinishing);

        papers.getChildAt(0).findViewById(R.id.content).performClick();
        // Opening a paper with saved progress shows a dialog; tv_key2 in it continues the saved
        // attempt.
        idleUntil(() -> ShadowDialog.getLatestDialog().findViewById(R.id.tv_key2) != null);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_key2).performClick();
        ViewPager resumed = next(QuestionAnwerActivity.class).findViewById(R.id.view_pager_menu);
        idleUntil(() -> resumed.getAdapter() != null);
        // The resumed pager opens at index 1, the page answered before leaving.
        assertEquals(1, resumed.getCurrentItem());
    }
}
