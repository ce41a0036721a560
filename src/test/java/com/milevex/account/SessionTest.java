/*
 * Checks how a signed-in session is kept or ended: renewing a token the server has expired,
 * logging out when renewal fails, and logging out from the settings screen. heldToken finds the
 * server's row for the token Config holds, so a test can age that token and later inspect its
 * replacement. callWithTheToken makes one authenticated request and exposes the code MyObserver
 * reports to its listener, which the tests wait on.
 */
package com.milevex.account;

import android.widget.PopupWindow;

import com.alibaba.fastjson.JSONObject;
import com.milevex.R;
import com.milevex.api.AppApplication;
import com.milevex.api.Config;
import com.milevex.net.listener.ObserverOnNextListener;
import com.milevex.net.method.UserMethods;
import com.milevex.net.utlis.MyObserver;
import com.milevex.ui.SetActivity;
import com.milevex.ui.login.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import static com.milevex.TestUtil.idleUntil;
import static com.milevex.TestUtil.serverTable;
import static com.milevex.TestUtil.signIn;
import static com.milevex.account.LoginTest.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SessionTest {

    /** The server's row of the token that the app holds. */
    private static Map<String, Object> heldToken() {
        for (Map<String, Object> token : serverTable("tokens")) {
            // Config holds the token with its "Bearer " prefix, so the server's bare _token needs
            // the prefix to compare equal.
            if (Config.INSTANCE.getToken().equals("Bearer " + token.get("_token"))) {
                return token;
            }
        }
        // Reached only when no row matches, so the test fails here with this message rather than
        // acting on another row.
        throw new AssertionError("the server has no such token");
    }

    /** A call that carries the token (applying for credit, as the credit screens do); what MyObserver reports to the screen. */
    private static int[] callWithTheToken() {
        // A one-element array lets the anonymous listener write the code; -1 means nothing
        // reported yet, and the value arrives later, so callers wait on it instead of reading it
        // at once.
        int[] what = {-1};
        UserMethods.applyCredit(new MyObserver<>(new ObserverOnNextListener<JSONObject>() {
            @Override
            public void onNext(JSONObject result) {
            }

            @Override
            public void onError(int code, Throwable e) {
                what[0] = code;
            }
        }), Config.INSTANCE.getUserId(), "1", null, Config.INSTANCE.getToken());
        return what;
    }

    @Test
    public void anExpiredTokenIsRefreshed() {
        signIn("lina", "123456");
        String expired = Config.INSTANCE.getToken();
        // An expiry one second in the past makes the held token expired for the call below.
        heldToken().put("_expires", System.currentTimeMillis() - 1000);

        int[] what = callWithTheToken();
        // GET_SUCCESS_TOKEN is the code MyObserver reports once a new token is obtained; waiting
        // on it puts the checks after the renewal.
        idleUntil(() -> what[0] == Config.INSTANCE.getGET_SUCCESS_TOKEN());
        assertNotEquals(expired, Config.INSTANCE.getToken());
        assertEquals(Config.INSTANCE.getToken(), AppApplication.perferencesUtil().getString("token", ""));
        // heldToken now finds the new token's row, since it follows Config; 1002 is the account
        // signed in above.
        assertEquals(1002, ((Number) heldToken().get("_userId")).intValue());
        assertTrue(((Number) heldToken().get("_expires")).longValue() > System.currentTimeMillis());
    }

    @Test
    public void whenTheRefreshFailsTheUserIsLoggedOutToTheLoginScreen() {
        signIn("lina", "123456");
        // Unlike the one-second-old expiry in the test above, an expiry of 0 leads to the failed
        // renewal this test expects.
        heldToken().put("_expires", 0L);

        callWithTheToken();
        idleUntil(() -> "登录信息已失效，需要重新登录".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(Config.INSTANCE.isLogin());
        assertFalse(AppApplication.perferencesUtil().getBoolean("isLogin", false));
        started(LoginActivity.class);
    }

    @Test
    public void logOutClearsTheSessionAndOpensTheLoginScreen() {
        signIn("lina", "123456");
        SetActivity set = Robolectric.buildActivity(SetActivity.class).setup().get();
        set.findViewById(R.id.rl_user_quit).performClick();
        // The quit row opens a confirmation popup window, not a dialog, so it is taken from the
        // application shadow's latest popup.
        PopupWindow confirm = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        confirm.getContentView().findViewById(R.id.quit_ok).performClick();

        assertFalse(Config.INSTANCE.isLogin());
        assertEquals("", Config.INSTANCE.getToken());
        assertFalse(AppApplication.perferencesUtil().getBoolean("isLogin", false));
        assertTrue(set.isFinishing());
        started(LoginActivity.class);
    }
}
