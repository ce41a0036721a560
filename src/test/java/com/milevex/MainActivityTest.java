package com.milevex;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.support.v4.app.Fragment;

import com.milevex.fragment.FineFragment;
import com.milevex.fragment.LearnFragment;
import com.milevex.fragment.news.MedicalInfoFragment;
import com.milevex.service.UploadPdfOrVideoService;
import com.milevex.ui.my.MyFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void launcherShowsNewsAndEachChosenTab() throws Exception {
        assertEquals(MainActivity.class, StartApp.launcher());
        MainActivity main = Robolectric.buildActivity(MainActivity.class, StartApp.launchIntent()).setup().get();
        assertEquals(MedicalInfoFragment.class, shownTab(main));

        int[] tabs = {R.id.radioFine, R.id.radioLearn, R.id.radioMy, R.id.radioNews, R.id.radioLearn};
        Class<?>[] screens = {FineFragment.class, LearnFragment.class, MyFragment.class, MedicalInfoFragment.class, LearnFragment.class};
        for (int i = 0; i < tabs.length; i++) {
            main.findViewById(tabs[i]).performClick();
            shadowOf(main.getMainLooper()).idle();
            assertEquals(screens[i], shownTab(main));
        }
    }

    @Test
    public void networkComingBackStartsTheOfflineUpload() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(main.getMainLooper()).idle();
        Intent upload = shadowOf(main.getApplication()).getNextStartedService();
        assertEquals(UploadPdfOrVideoService.class.getName(), upload.getComponent().getClassName());
        assertEquals(2, upload.getIntExtra("flag", 0));
    }

    /** The class of the one tab in fl_content that the user sees. */
    private static Class<?> shownTab(MainActivity main) {
        List<Class<?>> shown = new ArrayList<>();
        for (Fragment tab : main.getSupportFragmentManager().getFragments()) {
            if (tab.getId() == R.id.fl_content && tab.isVisible()) {
                shown.add(tab.getClass());
            }
        }
        assertEquals(1, shown.size());
        return shown.get(0);
    }
}
