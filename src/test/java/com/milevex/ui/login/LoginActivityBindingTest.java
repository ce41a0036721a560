/*
 * Builds LoginActivity and checks that both bound fields hold the views with those ids. It then
 * taps the forgot-password text and waits until the application records a started activity. That
 * activity must be ForgotPasswordActivity.
 */
package com.milevex.ui.login;

import com.milevex.R;
import com.milevex.TestUtil;
import com.milevex.ui.ForgotPasswordActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

/** LoginActivity_ViewBinding: the bound fields and clicks of the login screen. */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityBindingTest {

    @Test
    public void boundFieldsAndForgotPasswordClickOpenItsRouteWithoutLogin() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // assertSame checks identity, so each field must be that exact view, not an equal one.
        assertSame(login.findViewById(R.id.login_user_name), login.login_user_name);
        assertSame(login.findViewById(R.id.login_user_password), login.login_user_password);

        login.findViewById(R.id.tv_find_pswd).performClick();
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        // The start may be recorded after the click returns, so the test polls before taking it.
        TestUtil.idleUntil(() -> app.peekNextStartedActivity() != null);
        assertEquals(ForgotPasswordActivity.class.getName(), app.getNextStartedActivity().getComponent().getClassName());
    }
}
