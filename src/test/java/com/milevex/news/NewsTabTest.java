/*
 * Robolectric tests for the news tab: the channel tabs and their article lists, opening an article
 * in a WebView, editing channel subscriptions, and restoring a user's subscriptions at sign-in.
 * Channels are stored locally through ChannelDao, so freshInstall clears them before each test and
 * every test starts from the two default channels. Helpers read the tab titles, the grid items and
 * the RecyclerView of the channel page that is visible.
 */
package com.milevex.news;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.TextView;

import com.milevex.ChannelActivity;
import com.milevex.MainActivity;
import com.milevex.R;
import com.milevex.TestUtil;
import com.milevex.dao.ChannelDao;
import com.milevex.fragment.news.NewsFragment;
import com.milevex.ui.NewsContentActivity;
import com.milevex.util.BeanFactory;
import com.milevex.util.WaitDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Scanner;

import static com.milevex.TestUtil.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class NewsTabTest {

    @Before
    public void freshInstall() {
        // The database file outlives a test (APIConsole.databasepath is fixed by the first one).
        BeanFactory.getInstance(ChannelDao.class, RuntimeEnvironment.getApplication()).delete(null, null);
    }

    @Test
    public void browseChannelAndOpenArticle() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TabLayout tabs = main.findViewById(R.id.tl_tab);
        // No channels stored yet: the two default ones.
        assertEquals(Arrays.asList("最新资讯", "指南共识"), titles(tabs));
        // Tab 1 is 指南共识, and its list should settle at two articles.
        tabs.getTabAt(1).select();
        RecyclerView list = shownList(main);
        idleUntil(() -> list.getChildCount() == 2);
        assertEquals("高血压基层诊疗指南解读", ((TextView) list.getChildAt(0).findViewById(R.id.tv_news_title)).getText().toString());

        list.getChildAt(0).performClick();
        // The click starts NewsContentActivity straight from main, so its Intent is read without
        // waiting. The article's WebView is the first child of ll_child_activity.
        Intent intent = shadowOf(main).getNextStartedActivity();
        NewsContentActivity article = Robolectric.buildActivity(NewsContentActivity.class, intent).setup().get();
        WebView page = (WebView) ((ViewGroup) article.findViewById(R.id.ll_child_activity)).getChildAt(0);
        assertEquals("https://api.training.example/media/news/1.html", shadowOf(page).getLastLoadedUrl());

        // 刷新 rebuilds the tabs from the stored channels without adding the defaults again.
        main.findViewById(R.id.reload).performClick();
        assertEquals(Arrays.asList("最新资讯", "指南共识"), titles(tabs));
    }

    @Test
    public void chooseChannels() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TabLayout tabs = main.findViewById(R.id.tl_tab);
        TestUtil.signIn("lina", "123456");
        // Sign-in shows a WaitDialog, and waiting until none is showing lets the login work finish
        // before the editor is opened.
        idleUntil(() -> ShadowDialog.getShownDialogs().stream().noneMatch(d -> d instanceof WaitDialog && d.isShowing()));

        main.findViewById(R.id.iv_right).performClick();
        // The editor is started from the application, so its Intent is read from the application's
        // shadow.
        idleUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        ChannelActivity editor = Robolectric.buildActivity(ChannelActivity.class, intent).setup().get();
        // lina subscribed to nothing: her channels stay the defaults.
        assertEquals(Arrays.asList("最新资讯", "指南共识"), items(editor.findViewById(R.id.gv_user_channel)));
        GridView other = editor.findViewById(R.id.gv_other_channel);
        assertEquals(Arrays.asList("前沿", "政策", "通知"), items(other));
        // Clicking position 0 of the other grid moves 前沿 into the user's channels. btn_left leaves
        // the editor, and the tabs grow to three with 前沿 last.
        other.performItemClick(null, 0, 0);
        editor.findViewById(R.id.btn_left).performClick();
        idleUntil(() -> tabs.getTabCount() == 3);
        assertEquals(Arrays.asList("最新资讯", "指南共识", "前沿"), titles(tabs));
        // The stub server is queried directly to check that the subscription was stored: the
        // user's list now holds 前沿 alone.
        try (InputStream in = new URL("https://api.training.example/api/subscribe/querySubscribeByUserId?userId=1002").openStream()) {
            assertEquals("{\"List\":[{\"id\":32,\"name\":\"前沿\",\"sort\":0,\"type\":\"1\"}]}",
                    new Scanner(in, "UTF-8").useDelimiter("\\A").next());
        }
    }

    @Test
    public void restoreChannelsAfterLogin() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TabLayout tabs = main.findViewById(R.id.tl_tab);
        TestUtil.signIn("zhangwei", "123456");
        // After this user signs in, the two defaults are followed by the two stored subscriptions,
        // 前沿 and 政策, for four tabs.
        idleUntil(() -> tabs.getTabCount() == 4);
        assertEquals(Arrays.asList("最新资讯", "指南共识", "前沿", "政策"), titles(tabs));
    }

    private static List<String> titles(TabLayout tabs) {
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < tabs.getTabCount(); i++) {
            titles.add(String.valueOf(tabs.getTabAt(i).getText()));
        }
        return titles;
    }

    private static List<String> items(GridView grid) {
        List<String> items = new ArrayList<>();
        for (int i = 0; i < grid.getCount(); i++) {
            items.add(String.valueOf(grid.getItemAtPosition(i)));
        }
        return items;
    }

    /**
     * Only the channel page that is selected has a true user-visible hint, so this returns that
     * NewsFragment's list, or throws if no page is shown.
     */
    private static RecyclerView shownList(MainActivity main) {
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof NewsFragment && fragment.getUserVisibleHint()) {
                return fragment.getView().findViewById(R.id.recyclerView);
            }
        }
        throw new AssertionError("no channel page shown");
    }
}
