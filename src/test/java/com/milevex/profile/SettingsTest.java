/*
 * Exercises the settings screen with Robolectric. Each test builds a fresh settings screen, taps
 * one row and checks the dialog, toast, file or started Intent it leads to. Started Intents and
 * granted permissions go through the application's shadow, and the About screen is built with
 * ProfileTest's started helper.
 */
package com.milevex.profile;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.widget.TextView;

import com.alibaba.sdk.android.feedback.impl.FeedbackAPI;
import com.daimajia.numberprogressbar.NumberProgressBar;
import com.ixrerix.update.BaseDialog;
import com.milevex.R;
import com.milevex.TestUtil;
import com.milevex.ui.SetActivity;
import com.milevex.ui.my.set.AboutOurActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import static com.milevex.profile.ProfileTest.started;
import static com.milevex.profile.ProfileTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The settings screen: update check, clearing the cache, About and feedback. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    /**
     * Its shadow holds the queue of started Intents and the permission grants that these tests
     * read and set.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    private SetActivity openSettings() {
        return Robolectric.buildActivity(SetActivity.class).setup().get();
    }

    /** The server offers 4.6.0 over the installed 4.5.0: its dialog downloads the APK and hands it to the installer. */
    @Test
    public void updateCheckOffersTheNewVersionAndInstallsIt() {
        openSettings().findViewById(R.id.rl_my_update).performClick();
        // The check asks the server in the background. The offer is ready once the latest dialog
        // is a BaseDialog.
        TestUtil.idleUntil(() -> ShadowDialog.getLatestDialog() instanceof BaseDialog);
        Dialog offer = ShadowDialog.getLatestDialog();
        assertEquals("V4.6.0", ((TextView) offer.findViewById(R.id.tv_version_name)).getText().toString());
        offer.findViewById(R.id.versionchecklib_version_dialog_commit).performClick();
        Intent[] install = new Intent[1];
        // The assignment inside the condition keeps the Intent that was popped, and the first one
        // started is taken as the installer.
        TestUtil.idleUntil(() -> (install[0] = shadowOf(app).getNextStartedActivity()) != null);
        assertEquals("application/vnd.android.package-archive", install[0].getType());
        // The Intent's data path points at the downloaded file, which must not be empty.
        assertTrue(new File(install[0].getData().getPath()).length() > 0);
        Dialog downloading = ShadowDialog.getLatestDialog();
        // The latest dialog is the download dialog. Full progress together with a dismissed dialog
        // means the download ran to the end before the install was started.
        assertEquals(100, ((NumberProgressBar) downloading.findViewById(R.id.mProgressBar)).getProgress());
        assertFalse(downloading.isShowing());
    }

    @Test
    public void updateCheckOnTheNewestVersionSaysItIsTheLatest() {
        // Setting the installed version name equal to the one the server offers means no newer
        // version is found.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionName = "4.6.0";
        openSettings().findViewById(R.id.rl_my_update).performClick();
        TestUtil.idleUntil(() -> "已经是最新版本了！".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void clearingTheCacheDeletesItsFiles() throws Exception {
        SetActivity settings = openSettings();
        // An empty file in the external cache gives the clear something to delete.
        File cached = new File(settings.getExternalCacheDir(), "image.0");
        new FileOutputStream(cached).close();
        settings.findViewById(R.id.rl_set_qchc).performClick();
        // Two seconds of looper time lets the clear and its toast run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertFalse(cached.exists());
        assertEquals("清除缓存成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aboutShowsTheVersionAndDialsTheHotline() {
        openSettings().findViewById(R.id.rl_set_gywm).performClick();
        AboutOurActivity about = started(AboutOurActivity.class);
        assertEquals("Samplesoft   Android 4.5.0", text(about, R.id.tv_about_version));
        // CALL_PHONE is granted before the tap, so the screen's permission check passes.
        shadowOf(app).grantPermissions(Manifest.permission.CALL_PHONE);
        about.findViewById(R.id.tv_about_phone).performClick();
        TestUtil.idleUntil(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs the work the button click posted, so the dial Intent is queued before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent dial = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:4000000000", dial.getDataString());
    }

    @Test
    public void feedbackCarriesTheUsersNames() throws Exception {
        TestUtil.signIn("zhangwei", "123456");
        openSettings().findViewById(R.id.rl_set_yjfk).performClick();
        // The feedback library's extra info carries the signed-in account's display name and login
        // name under these keys.
        assertEquals("张伟", FeedbackAPI.getAppExtInfo().get("姓名"));
        assertEquals("zhangwei", FeedbackAPI.getAppExtInfo().get("登录名"));
    }
}
