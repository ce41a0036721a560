/*
 * Robolectric tests for MainActivity's featured-course tab, covering its paged list, keyword
 * search and empty state, and opening a course to play a lesson video. fineTab selects the tab and
 * returns the FineFragment's root view, and text reads a TextView found under any parent. A
 * missing view makes either helper throw.
 */
package com.milevex.fine;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.milevex.MainActivity;
import com.milevex.R;
import com.milevex.fragment.FineFragment;
import com.milevex.ui.CourseInfoActivity;
import com.milevex.video.MyJZVideoPlayerStandard;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import cn.jzvd.JZVideoPlayer;
import cn.jzvd.JZVideoPlayerManager;

import static com.milevex.TestUtil.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class FineCoursesTest {

    @Test
    public void browseAndSearchFeaturedCourses() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View tab = fineTab(main);
        RecyclerView list = tab.findViewById(R.id.recyclerView);
        // The first page holds 15 items. Scrolling far past the end loads the next page, which
        // adds 2 more for a total of 17.
        idleUntil(() -> list.getAdapter().getItemCount() == 15);
        assertEquals("合理使用抗菌药物", text(list.getChildAt(0), R.id.tv_news_title));
        assertEquals("主讲人：陈静", text(list.getChildAt(0), R.id.tv_news_time));
        // Scrolling to the end loads page 2.
        list.scrollBy(0, 100000);
        idleUntil(() -> list.getAdapter().getItemCount() == 17);

        ((EditText) tab.findViewById(R.id.et_actionbar_search)).setText("心");
        tab.findViewById(R.id.tv_search_course).performClick();
        idleUntil(() -> list.getAdapter().getItemCount() == 2);
        assertEquals("心电图快速判读", text(list.getChildAt(0), R.id.tv_news_title));

        ((EditText) tab.findViewById(R.id.et_actionbar_search)).setText("眼科");
        tab.findViewById(R.id.tv_search_course).performClick();
        idleUntil(() -> list.getAdapter().getItemCount() == 0);
        assertEquals(View.VISIBLE, tab.findViewById(R.id.rl_no_data).getVisibility());
    }

    @Test
    public void openFeaturedCourseAndPlayVideo() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView list = fineTab(main).findViewById(R.id.recyclerView);
        idleUntil(() -> list.getChildCount() > 0);
        list.getChildAt(0).performClick();
        // peekNextStartedActivity leaves the Intent queued, so the getNextStartedActivity call
        // below can still take it.
        idleUntil(() -> shadowOf(main).peekNextStartedActivity() != null);
        Intent intent = shadowOf(main).getNextStartedActivity();
        CourseInfoActivity course = Robolectric.buildActivity(CourseInfoActivity.class, intent).setup().get();
        View page = course.getWindow().getDecorView();
        assertEquals("合理使用抗菌药物", text(page, R.id.tv_course_title));
        assertEquals("主讲人：陈静", text(page, R.id.tv_course_zjr));
        assertEquals("熟悉抗菌药物分级管理", text(page, R.id.tv_course_goal));
        RecyclerView videos = course.findViewById(R.id.rv_recyclerView);
        // The course has two videos, and the one at index 1 is the one that gets played.
        idleUntil(() -> videos.getChildCount() == 2);
        assertEquals("第二节 围手术期用药", text(videos.getChildAt(1), R.id.tv_video_title_item));

        videos.getChildAt(1).performClick();
        // On mobile data the player asks first.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The player that JZVideoPlayerManager holds should be the app's MyJZVideoPlayerStandard,
        // opened full screen in the preparing state with the URL of the second video.
        idleUntil(() -> JZVideoPlayerManager.getCurrentJzvd() != null);
        JZVideoPlayer player = JZVideoPlayerManager.getCurrentJzvd();
        assertTrue(player instanceof MyJZVideoPlayerStandard);
        assertEquals(JZVideoPlayer.SCREEN_WINDOW_FULLSCREEN, player.currentScreen);
        assertEquals(JZVideoPlayer.CURRENT_STATE_PREPARING, player.currentState);
        assertEquals("https://api.training.example/media/video/412.mp4", player.getCurrentUrl());
    }

    /**
     * Clicks the tab's radio button, then returns the view of the first FineFragment among the
     * attached fragments, or throws AssertionError if there is none.
     */
    private static View fineTab(MainActivity main) {
        main.findViewById(R.id.radioFine).performClick();
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof FineFragment) {
                return fragment.getView();
            }
        }
        throw new AssertionError("no featured-course tab");
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }
}
