/*
 * Robolectric tests for MainActivity's training tab, checking which headers and tiles it lists
 * before and after sign-in and where tapping them leads. Launches are read from the application's
 * shadow, held in app, because these routes start screens from the application rather than from
 * MainActivity. tiles binds every adapter position into a fresh view holder, so the whole grid is
 * seen whatever is on screen, and loginPrompt returns the first AlertDialog among the shown
 * dialogs.
 */
package com.milevex.fragment;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.milevex.MainActivity;
import com.milevex.R;
import com.milevex.TestUtil;
import com.milevex.ui.BindLearnCardActivity;
import com.milevex.ui.H5Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** The training tab's tiles, and the routes they open through ARouter and its login interceptor. */
@RunWith(RobolectricTestRunner.class)
public class LearnFragmentTest {

    /**
     * getNextStartedActivity on this shadow removes each Intent as it returns it.
     * peekNextStartedActivity is used where the Intent must stay queued.
     */
    private final ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());

    @Test
    public void tilesWithoutLoginAskForLoginThenRefreshOnLogin() {
        RecyclerView list = openTrainingTab();
        TestUtil.idleUntil(() -> list.getAdapter() != null);
        // Signed out, the grid holds these 11 names in adapter order, headers and tiles mixed.
        assertEquals(Arrays.asList("培训相关", "我的课程", "考勤记录", "绑定学习卡", "考试相关", "我的练习", "我的考试", "我的题库",
                "学分相关", "学分查询", "申请学分"), new ArrayList<>(tiles(list).keySet()));

        tiles(list).get("绑定学习卡").performClick();
        TestUtil.idleUntil(() -> loginPrompt() != null);
        AlertDialog prompt = loginPrompt();
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.login_prompt),
                ((TextView) prompt.findViewById(android.R.id.message)).getText().toString());
        // The negative button dismisses the prompt. After the main looper idles no activity has
        // been started, so cancelling the prompt does not navigate anywhere.
        prompt.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(app.getNextStartedActivity());

        TestUtil.signIn("zhangwei", "123456");
        // Signing in while the tab is shown refreshes the grid. 微讯息 appears only after that
        // refresh, and the same 绑定学习卡 tile now opens BindLearnCardActivity without a prompt.
        TestUtil.idleUntil(() -> tiles(list).containsKey("微讯息"));
        tiles(list).get("绑定学习卡").performClick();
        TestUtil.idleUntil(() -> app.peekNextStartedActivity() != null);
        assertEquals(BindLearnCardActivity.class.getName(), app.getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void tabOpenedAfterLoginShowsTheUsersTilesAndOpensAServerTile() {
        TestUtil.signIn("zhangwei", "123456");
        RecyclerView list = openTrainingTab();
        TestUtil.idleUntil(() -> list.getAdapter() != null);
        // Signed in, the grid grows to 14 names: 每日微课, 微讯息 and 模拟考试 are added among the signed-out
        // entries.
        assertEquals(Arrays.asList("培训相关", "我的课程", "考勤记录", "绑定学习卡", "每日微课", "微讯息", "考试相关", "我的练习", "我的考试",
                "我的题库", "模拟考试", "学分相关", "学分查询", "申请学分"), new ArrayList<>(tiles(list).keySet()));

        tiles(list).get("微讯息").performClick();
        TestUtil.idleUntil(() -> app.peekNextStartedActivity() != null);
        Intent h5 = app.getNextStartedActivity();
        assertEquals(H5Activity.class.getName(), h5.getComponent().getClassName());
        assertEquals("微讯息", h5.getStringExtra("title"));
        // The target carries the signed-in user's id as its userid parameter, and H5Activity shows
        // the title extra in tv_title.
        assertEquals("https://api.training.example/media/h5/1.html?userid=1001", h5.getStringExtra("target"));
        H5Activity page = Robolectric.buildActivity(H5Activity.class, h5).setup().get();
        assertEquals("微讯息", ((TextView) page.findViewById(R.id.tv_title)).getText().toString());
    }

    /** The interceptor's dialog (the update check may show its own at start). */
    private static AlertDialog loginPrompt() {
        // Returns the first AlertDialog found, or null if there is none, which is the condition
        // the test waits on.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog instanceof AlertDialog) {
                return (AlertDialog) dialog;
            }
        }
        return null;
    }

    private static RecyclerView openTrainingTab() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.radioLearn).performClick();
        for (Fragment tab : main.getSupportFragmentManager().getFragments()) {
            if (tab instanceof LearnFragment) {
                return tab.getView().findViewById(R.id.rv_list);
            }
        }
        throw new AssertionError("no training tab");
    }

    /** Each header and tile of the grid by its name, bound as the list binds it when scrolled to. */
    private static Map<String, View> tiles(RecyclerView list) {
        Map<String, View> tiles = new LinkedHashMap<>();
        RecyclerView.Adapter adapter = list.getAdapter();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(i));
            adapter.bindViewHolder(holder, i);
            TextView name = holder.itemView.findViewById(R.id.tv_learn_module);
            if (name == null) {
                name = holder.itemView.findViewById(R.id.tv_learn_head);
            }
            tiles.put(name.getText().toString(), holder.itemView);
        }
        return tiles;
    }
}
