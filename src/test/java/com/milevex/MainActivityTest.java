/*
 * Robolectric tests of the main screen: launcher routing and tab switching, the connectivity
 * broadcast that starts the offline upload service, and the database upgrade from version 7. The
 * tab checks go through shownTab, which requires exactly one visible fragment in fl_content.
 */
package com.milevex;

import android.content.Intent;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.net.ConnectivityManager;
import android.support.v4.app.Fragment;

import com.milevex.api.APIConsole;
import com.milevex.dao.impl.MySQLiteDatabase;
import com.milevex.fragment.FineFragment;
import com.milevex.fragment.LearnFragment;
import com.milevex.fragment.news.MedicalInfoFragment;
import com.milevex.service.UploadPdfOrVideoService;
import com.milevex.ui.my.MyFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void launcherShowsNewsAndEachChosenTab() throws Exception {
        // First checks that the manifest's launcher resolves to MainActivity, then starts it with
        // that same intent, as the launcher would.
        assertEquals(MainActivity.class, StartApp.launcher());
        MainActivity main = Robolectric.buildActivity(MainActivity.class, StartApp.launchIntent()).setup().get();
        assertEquals(MedicalInfoFragment.class, shownTab(main));

        // tabs[i] pairs with screens[i]. Learn appears twice and News returns after the others, so
        // the check also covers going back to a tab that was shown before.
        int[] tabs = {R.id.radioFine, R.id.radioLearn, R.id.radioMy, R.id.radioNews, R.id.radioLearn};
        Class<?>[] screens = {FineFragment.class, LearnFragment.class, MyFragment.class, MedicalInfoFragment.class, LearnFragment.class};
        for (int i = 0; i < tabs.length; i++) {
            main.findViewById(tabs[i]).performClick();
            // Idling the main looper lets the work queued by the tab click run before the visible
            // fragment is checked.
            shadowOf(main.getMainLooper()).idle();
            assertEquals(screens[i], shownTab(main));
        }
    }

    @Test
    public void networkComingBackStartsTheOfflineUpload() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The broadcast is delivered when the looper idles on the next line.
        main.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(main.getMainLooper()).idle();
        Intent upload = shadowOf(main.getApplication()).getNextStartedService();
        assertEquals(UploadPdfOrVideoService.class.getName(), upload.getComponent().getClassName());
        // The default of 0 makes a missing extra fail instead of passing.
        assertEquals(2, upload.getIntExtra("flag", 0));
    }

    /** A database left at version 7 by an older install gets the seed row fix and the rebuild of 8. */
    @Test
    public void aDatabaseAtVersion7IsUpgraded() {
        // No create flag is passed, so the file must already exist at that path with the
        // NewsCategory and Training tables.
        SQLiteDatabase db = SQLiteDatabase.openDatabase(APIConsole.databasepath, null, SQLiteDatabase.OPEN_READWRITE);
        db.execSQL("INSERT INTO NewsCategory (`key`,sort,shortValue,value,type,Selected) VALUES ('31', 1, '指南共识', '指南共识', '1',1)");
        db.execSQL("INSERT INTO Training (trainingId, trainingName) VALUES ('7', '旧专题班')");
        // The version is set to 7 and the handle closed, so the helper below finds the older
        // version and upgrades from it.
        db.setVersion(7);
        db.close();
        // Opening the database for writing through the helper is what runs the upgrade.
        new MySQLiteDatabase(RuntimeEnvironment.getApplication()).getWritableDatabase().close();
        db = SQLiteDatabase.openDatabase(APIConsole.databasepath, null, SQLiteDatabase.OPEN_READONLY);
        assertEquals(9, db.getVersion());
        // Exactly one matching row: the upgrade must keep this category and must not duplicate it.
        assertEquals(1, DatabaseUtils.queryNumEntries(db, "NewsCategory", "shortValue = ?", new String[]{"指南共识"}));
        // The Training table must come out of the upgrade empty.
        assertEquals(0, DatabaseUtils.queryNumEntries(db, "Training"));
        db.close();
    }

    /** The class of the one tab in fl_content that the user sees. */
    private static Class<?> shownTab(MainActivity main) {
        List<Class<?>> shown = new ArrayList<>();
        for (Fragment tab : main.getSupportFragmentManager().getFragments()) {
            // Fragments in other containers, and hidden ones, are skipped.
            if (tab.getId() == R.id.fl_content && tab.isVisible()) {
                shown.add(tab.getClass());
            }
        }
        // Fails if no tab is visible or more than one is.
        assertEquals(1, shown.size());
        return shown.get(0);
    }
}
