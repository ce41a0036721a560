/*
 * Robolectric tests of login flows against the server replacement: logging in from the My tab, a
 * rejected password, and resetting a forgotten password by SMS. started waits for the app to start
 * a given screen and consumes that screen's intent. field finds an input the way a user would, by
 * its label. TestUtil.signIn finishes each flow with a real login.
 */
package com.milevex.account;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.milevex.MainActivity;
import com.milevex.R;
import com.milevex.ui.ForgotPasswordActivity;
import com.milevex.ui.login.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static com.milevex.TestUtil.idleUntil;
import static com.milevex.TestUtil.serverTable;
import static com.milevex.TestUtil.signIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    /** Waits until the last screen the app started is of that class (ARouter starts them off the main thread); its Intent. */
    static Intent started(Class<?> screen) {
        // peek leaves the intent queued while polling; once the newest started intent names the
        // class, getNextStartedActivity removes it, so a later call waits for a fresh start.
        idleUntil(() -> {
            Intent last = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
            return last != null && last.getComponent().getClassName().equals(screen.getName());
        });
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void logInFromTheMyTabShowsTheUserThere() {
        // The controller is kept so the main screen's lifecycle can be driven around the login.
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        main.get().findViewById(R.id.radioMy).performClick();
        TextView userName = main.get().findViewById(R.id.tv_username);
        // Before login, the username view shows the logged-out label.
        assertEquals("未登录", userName.getText().toString());
        main.get().findViewById(R.id.ll_login).performClick();
        // This only waits for LoginActivity to be started; signIn builds its own login screen.
        started(LoginActivity.class);
        // Pausing and stopping mimics the main screen being covered by the login screen, so
        // restart and resume below run its return path.
        main.pause().stop();

        signIn("zhangwei", "123456");

        // userName is the same view read before, so it must be updated in place when the screen
        // restarts and resumes.
        main.restart().resume();
        assertEquals("张伟", userName.getText().toString());
        assertEquals("zhangwei", ((TextView) main.get().findViewById(R.id.tv_loginname)).getText().toString());
    }

    @Test
    public void aWrongPasswordShowsTheServersMessage() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.login_user_name)).setText("zhangwei");
        ((EditText) login.findViewById(R.id.login_user_password)).setText("654321");
        login.findViewById(R.id.btn_login).performClick();
        // The expected toast text comes from the server's answer, so the test polls until it
        // appears.
        idleUntil(() -> "用户名或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        // After a failed attempt the login screen must stay open.
        assertFalse(login.isFinishing());
    }

    /** The field beside the label with this text, as a user finds it. */
    private static EditText field(Activity screen, String label) {
        ArrayList<View> labels = new ArrayList<>();
        // FIND_VIEWS_WITH_TEXT matches any view whose text contains the label, ignoring case, and
        // the first match is used.
        screen.getWindow().getDecorView().findViewsWithText(labels, label, View.FIND_VIEWS_WITH_TEXT);
        ViewGroup row = (ViewGroup) labels.get(0).getParent();
        // The input is taken to be the label's next sibling in the same row.
        return (EditText) row.getChildAt(row.indexOfChild(labels.get(0)) + 1);
    }

    @Test
    public void forgotPasswordSendsANewOneToTheUsersMobile() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.tv_find_pswd).performClick();
        // The screen is built from the intent the app started, so the extras it was given arrive.
        ForgotPasswordActivity forgot = Robolectric.buildActivity(ForgotPasswordActivity.class, started(ForgotPasswordActivity.class)).setup().get();
        field(forgot, "证件号码").setText("430103198811200040");
        field(forgot, "姓名").setText("王芳");
        forgot.findViewById(R.id.ll_find_psw).performClick();
        // The dialog shows the mobile number masked; the full number is checked against the
        // server's sms table below.
        idleUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && "新密码已发送至手机138****0003".equals(String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage())));

        // The newest row of the sms table is the message just sent.
        Map<String, Object> sms = serverTable("sms").get(serverTable("sms").size() - 1);
        assertEquals("13800000003", sms.get("mobile"));
        // The six digits after the marker phrase are taken as the new password.
        Matcher password = Pattern.compile("新密码是(\\d{6})").matcher((String) sms.get("text"));
        assertTrue(password.find());
        // Logging in with that password shows the server really changed it.
        signIn("wangfang", password.group(1));
    }
}
