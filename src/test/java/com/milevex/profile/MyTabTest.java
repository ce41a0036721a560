/*
 * Drives rows of the main screen's My tab through Robolectric. Each test signs in, builds the main
 * screen with the My tab selected, taps one row and checks the screen, toast or dialog it leads
 * to. Screens a row starts are built from the app's own Intent through ProfileTest's started
 * helper, and their fields are read with its text helper.
 */
package com.milevex.profile;

import android.graphics.drawable.TransitionDrawable;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.bumptech.glide.load.resource.bitmap.GlideBitmapDrawable;
import com.milevex.MainActivity;
import com.milevex.R;
import com.milevex.TestUtil;
import com.milevex.ui.GetEWMActivity;
import com.milevex.ui.my.zsyz.ZSCheckActivity;
import com.milevex.ui.my.zsyz.ZSCheckContentActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import static com.milevex.profile.ProfileTest.started;
import static com.milevex.profile.ProfileTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The My tab's rows: my QR code, the certificate check and the study-record sync row. */
@RunWith(RobolectricTestRunner.class)
public class MyTabTest {

    /**
     * Rebuilt by openMyTab before every test, so no screen state carries from one test to the
     * next.
     */
    private MainActivity main;

    @Before
    public void openMyTab() {
        // Signing in before the main screen is built means the My tab is created for a signed-in
        // session.
        TestUtil.signIn("zhangwei", "123456");
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((RadioGroup) main.findViewById(R.id.radioGroup)).check(R.id.radioMy);
    }

    /** The code is the server's image for the user's id: Glide fades from the placeholder to it. */
    @Test
    public void myQrCodeIsShown() {
        main.findViewById(R.id.rl_my_ewm).performClick();
        ImageView image = started(GetEWMActivity.class).findViewById(R.id.iv_qrcode);
        // Waiting for the TransitionDrawable, and not for any drawable, skips the moment when the
        // view still holds only the placeholder.
        TestUtil.idleUntil(() -> image.getDrawable() instanceof TransitionDrawable);
        // Layer 1 of the transition is the image being faded to. Its current frame being a Glide
        // bitmap shows the downloaded code was decoded.
        assertTrue(((TransitionDrawable) image.getDrawable()).getDrawable(1).getCurrent() instanceof GlideBitmapDrawable);
    }

    @Test
    public void certificateCheckShowsTheCertificateOrSaysThereIsNone() {
        main.findViewById(R.id.rl_my_zsyz).performClick();
        ZSCheckActivity check = started(ZSCheckActivity.class);
        ((TextView) check.findViewById(R.id.et_zs_code)).setText("ZS2024000123");
        ((TextView) check.findViewById(R.id.et_name)).setText("李娜");
        check.findViewById(R.id.ll_search_zs).performClick();
        // The first search pairs the certificate number with a name it doesn't belong to. The
        // check must then toast that nothing was found instead of opening a result screen.
        TestUtil.idleUntil(() -> "未查询到该证书".equals(ShadowToast.getTextOfLatestToast()));
        ((TextView) check.findViewById(R.id.et_name)).setText("张伟");
        check.findViewById(R.id.ll_search_zs).performClick();
        // With the matching name, the same number opens the result screen, built from the Intent
        // the search started.
        ZSCheckContentActivity certificate = started(ZSCheckContentActivity.class);
        assertEquals("张伟", text(certificate, R.id.tv_zs_name));
        assertEquals("心血管疾病诊疗新进展", text(certificate, R.id.tv_zs_xmmc));
        assertEquals("5", text(certificate, R.id.tv_zs_syxf));
        assertEquals("I类学分", text(certificate, R.id.tv_zs_xfl_type));
    }

    /** The row only waits: it ends with the sync-complete message, not a failure count. */
    @Test
    public void syncRowShowsItsMessage() {
        main.findViewById(R.id.rl_my_nrgx).performClick();
        // Four seconds of main-looper time covers the row's wait, and only the outcome is checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertEquals("学习记录上传成功", ShadowToast.getTextOfLatestToast());
        // Passes either if no dialog was ever shown or if the last one is dismissed by the time
        // the message appears.
        assertTrue(ShadowDialog.getLatestDialog() == null || !ShadowDialog.getLatestDialog().isShowing());
    }
}
