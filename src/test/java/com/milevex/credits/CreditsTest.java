/*
 * Robolectric tests that drive the credit application, credit query and learning-card screens
 * against seeded server data. Each test signs in first, then either builds a screen directly or
 * reaches it through the training tab. Private helpers bridge the asynchronous loading: row and
 * bindingDetail wait for list contents, confirm waits for one specific alert message before
 * pressing its positive button, and started takes the next launched Intent from an activity or,
 * when given null, from the application. learnTab and clickTile are used as a pair: learnTab
 * returns the tab once its tile adapter exists, and clickTile then scrolls it to find a tile by
 * its label.
 */
package com.milevex.credits;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.milevex.MainActivity;
import com.milevex.R;
import com.milevex.fragment.AgentWebH5Activity;
import com.milevex.fragment.LearnFragment;
import com.milevex.ui.ApplyforCreditsActivity;
import com.milevex.ui.BindLearnCardActivity;
import com.milevex.ui.CourseActivity;
import com.milevex.ui.FJJCourseActivity;
import com.milevex.ui.QueryCreditsActivity;
import com.milevex.ui.my.bkmx.BingDetailActivity;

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
import static com.milevex.TestUtil.serverTable;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Credits and learning cards. Users and cards: stubs/server/seed/credits.json. */
@RunWith(RobolectricTestRunner.class)
public class CreditsTest {

    @Test
    public void applyingForATrainingsCreditFromTheCourseListRecordsIt() {
        signIn("zhangwei", "123456");
        // The "binding" extra is 0. The list should settle at two rows, and row 1 is the training
        // whose credit gets applied for.
        CourseActivity courses = Robolectric.buildActivity(CourseActivity.class, new Intent().putExtra("binding", 0)).setup().get();
        ListView list = courses.findViewById(R.id.learn_lv);
        idleUntil(() -> list.getChildCount() == 2);
        assertEquals("住院医师规范化培训公共课", ((TextView) list.getChildAt(1).findViewById(R.id.tv_pxb_name)).getText().toString());
        // Clicking row 1 with position 1 and id 1 should start FJJCourseActivity, which next then
        // yields.
        list.performItemClick(list.getChildAt(1), 1, 1);
        FJJCourseActivity training = next(FJJCourseActivity.class);
        training.findViewById(R.id.tv_fjj_sqxf).performClick();
        // Applying shows one confirmation. Pressing its positive button sends the application, and
        // success is shown both by the toast and by the already-applied label becoming visible.
        confirm("您即将申请省级I类5分");
        idleUntil(() -> "申请学分成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.VISIBLE, training.findViewById(R.id.tv_fjj_yi_sqxf).getVisibility());
        // The list of what may be applied for no longer offers it: the card and purchase rows stay.
        RecyclerView rows = Robolectric.buildActivity(ApplyforCreditsActivity.class).setup().get().findViewById(R.id.recycler_view_news);
        idleUntil(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() == 2);
    }

    @Test
    public void applyingWithoutTheTrainingsCardOrPurchaseLeadsThere() {
        signIn("zhangwei", "123456");
        ApplyforCreditsActivity apply = Robolectric.buildActivity(ApplyforCreditsActivity.class).setup().get();
        // Row 0 leads through two dialogs in order: the application confirmation, then the prompt
        // that the year's card is not bound, whose confirmation starts BindLearnCardActivity. Row
        // 1 instead needs a purchase and ends in AgentWebH5Activity.
        row(apply, 0).performClick();
        confirm("您即将申请【心血管疾病诊疗进展】国家级 I类 4分");
        confirm("您还未绑定2024年继续医学教育项目的学习卡，是否立即绑定？");
        // started removes the Intent it returns, so the check after row 1 sees only row 1's
        // launch.
        assertEquals(BindLearnCardActivity.class.getName(), started(apply).getComponent().getClassName());
        row(apply, 1).performClick();
        confirm("您即将申请【医疗卫生法律法规】市级 其他 3分");
        confirm("2024年专业技术人员公需科目需购买后才能申请学分");
        assertEquals(AgentWebH5Activity.class.getName(), started(apply).getComponent().getClassName());
    }

    @Test
    public void queryCreditsShowsEachClassWithItsTotal() {
        // The tile starts the query screen through the application, so started(null) reads the
        // launch there, and its Intent is used to build QueryCreditsActivity.
        clickTile(learnTab("zhangwei"), "学分查询");
        QueryCreditsActivity screen = Robolectric.buildActivity(QueryCreditsActivity.class, started(null)).setup().get();
        // The total line gives one figure per class. With the seeded credits these are 4 for class
        // I, 1.5 for class II and 0 for other.
        assertEquals("I类学分：4分  II类学分：1.5分  其他类学分：0分",
                ((TextView) screen.findViewById(R.id.tv_query_credits_total)).getText().toString());
    }

    @Test
    public void aCreditWithoutAClassCountsAsOther() {
        serverTable("credits").get(1).remove("CategoryType");
        clickTile(learnTab("zhangwei"), "学分查询");
        QueryCreditsActivity screen = Robolectric.buildActivity(QueryCreditsActivity.class, started(null)).setup().get();
        assertEquals("I类学分：4分  II类学分：0分  其他类学分：1.5分",
                ((TextView) screen.findViewById(R.id.tv_query_credits_total)).getText().toString());
    }

    @Test
    public void bindingACardNeedsItsPasswordAndKeepsIt() {
        signIn("lina", "123456");
        BindLearnCardActivity bind = Robolectric.buildActivity(BindLearnCardActivity.class).setup().get();
        ((TextView) bind.findViewById(R.id.et_card_code)).setText("LC2024001");
        ((TextView) bind.findViewById(R.id.et_card_psw)).setText("000000");
        bind.findViewById(R.id.ll_bind_card).performClick();
        idleUntil(() -> "学习卡卡号或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        ((TextView) bind.findViewById(R.id.et_card_psw)).setText("802341");
        bind.findViewById(R.id.ll_bind_card).performClick();
        idleUntil(() -> bind.isFinishing());
        assertEquals("绑定学习卡成功", ShadowToast.getTextOfLatestToast());
        // bindingDetail builds a new detail screen, so this reads the list as loaded after the
        // binding.
        assertEquals("卡号：LC2024001", bindingDetail(0, R.id.tv_bing_card_num));
    }

    @Test
    public void bindingDetailsListTheUsersCards() {
        signIn("zhangwei", "123456");
        // The signed-in user's first binding row shows the card number and the training it belongs
        // to.
        assertEquals("卡号：LC2023107", bindingDetail(0, R.id.tv_bing_card_num));
        assertEquals("住院医师规范化培训公共课", bindingDetail(0, R.id.tv_bing_training_name));
    }

    /**
     * Builds BingDetailActivity, waits until its ListView has an adapter, and then asks the
     * adapter for the row view with getView, so the row need not be laid out on screen. Returns
     * the text of the given field in that row.
     */
    private static String bindingDetail(int position, int field) {
        BingDetailActivity details = Robolectric.buildActivity(BingDetailActivity.class).setup().get();
        ListView list = details.findViewById(R.id.lv_bing_detail);
        idleUntil(() -> list.getAdapter() != null);
        return ((TextView) list.getAdapter().getView(position, null, list).findViewById(field)).getText().toString();
    }

    /** The row of the list of projects that may be applied for, once loaded. */
    private static View row(ApplyforCreditsActivity apply, int position) {
        RecyclerView list = apply.findViewById(R.id.recycler_view_news);
        // findViewHolderForAdapterPosition stays null until the RecyclerView has both received its
        // data and laid out that position, so this one wait covers loading and layout together.
        idleUntil(() -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Presses 确定 in the dialog that shows the message. */
    private static void confirm(String message) {
        // Matching the message, not just any dialog that is showing, keeps the helper from
        // pressing the earlier dialog while it is still the latest and the next one has not
        // appeared yet.
        idleUntil(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing()
                && message.contentEquals(((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText()));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    /** The training tab of the main screen, with its tiles, for a user who logs in there. */
    private static LearnFragment learnTab(String user) {
        // The tab is selected before sign-in, so the tab is already shown when the login happens
        // rather than opening in a signed-in state.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.radioLearn).performClick();
        signIn(user, "123456");
        // findFirst().get() throws NoSuchElementException if no LearnFragment is attached.
        LearnFragment learn = (LearnFragment) main.getSupportFragmentManager().getFragments().stream()
                .filter(fragment -> fragment instanceof LearnFragment).findFirst().get();
        idleUntil(() -> ((RecyclerView) learn.getView().findViewById(R.id.rv_list)).getAdapter() != null);
        return learn;
    }

    /**
     * Scrolls one adapter position at a time so that each tile gets bound into a child view, then
     * scans the visible children for a tv_learn_module label equal to the name. Rows without that
     * view are skipped by the null check. Throws AssertionError if no tile matches.
     */
    private static void clickTile(LearnFragment learn, String name) {
        RecyclerView tiles = learn.getView().findViewById(R.id.rv_list);
        for (int i = 0; i < tiles.getAdapter().getItemCount(); i++) {
            tiles.scrollToPosition(i);
            // The always-true condition only lets the work queued by the scroll run before the
            // children are read.
            idleUntil(() -> true);
            for (int j = 0; j < tiles.getChildCount(); j++) {
                View tile = tiles.getChildAt(j);
                TextView text = tile.findViewById(R.id.tv_learn_module);
                if (text != null && name.contentEquals(text.getText())) {
                    tile.performClick();
                    return;
                }
            }
        }
        throw new AssertionError("no tile " + name);
    }

    /** The next screen the activity (or, for ARouter, the application) starts. */
    private static Intent started(Activity from) {
        // The one-element array lets the lambda store the Intent it finds, because a lambda can
        // only capture effectively final locals. getNextStartedActivity removes the Intent it
        // returns, so the result is kept rather than read a second time.
        Intent[] next = new Intent[1];
        idleUntil(() -> (next[0] = from != null ? shadowOf(from).getNextStartedActivity()
                : shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        return next[0];
    }
}
