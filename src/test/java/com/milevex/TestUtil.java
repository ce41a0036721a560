package com.milevex;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.Parcel;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.milevex.api.Config;
import com.milevex.ui.login.LoginActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.function.Function;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * What the app's tests share: waiting for work that runs off the main thread (requests to the
 * server replacement, ARouter's interceptors, page scripts) while the main looper runs, and
 * logging in through the login screen as a user would.
 */
public final class TestUtil {
    private TestUtil() {
    }

    /** Runs the main looper until the condition holds, for at most 30 s of real time (the looper's clock stands still). */
    public static void idleUntil(Callable<Boolean> condition) {
        long end = System.currentTimeMillis() + 30000;
        try {
            while (true) {
                shadowOf(Looper.getMainLooper()).idle();
                if (condition.call()) {
                    return;
                }
                if (System.currentTimeMillis() > end) {
                    fail("timed out waiting");
                }
                Thread.sleep(10);
            }
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /**
     * The rows of a table in the server replacement's store, live: what the server recorded, which a
     * test may also change (stubserver.StubServerListener hands the store over).
     */
    @SuppressWarnings("unchecked")
    public static List<Map<String, Object>> serverTable(String name) {
        return ((Function<String, List<Map<String, Object>>>) System.getProperties().get("stubserver.tables")).apply(name);
    }

    /** Starts the screen that the app started last, once it has, with the Intent copied through a
     * Parcel as the system hands it over (the new screen gets copies of the extras). */
    public static <T extends Activity> T next(Class<T> type) {
        idleUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Parcel parcel = Parcel.obtain();
        shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        Intent intent = Intent.CREATOR.createFromParcel(parcel);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Taps the training tab's tile of that name once the grid shows it (some tiles come with a later server answer). */
    public static void tapTile(RecyclerView tiles, String name) {
        idleUntil(() -> {
            for (int i = 0; i < tiles.getChildCount(); i++) {
                TextView text = tiles.getChildAt(i).findViewById(R.id.tv_learn_module);
                if (text != null && text.getText().toString().equals(name)) {
                    tiles.getChildAt(i).performClick();
                    return true;
                }
            }
            return false;
        });
    }

    /** Logs in on the login screen with a user of stubs/server/seed/users.json. */
    public static void signIn(String userName, String password) {
        ActivityController<LoginActivity> controller = Robolectric.buildActivity(LoginActivity.class).setup();
        LoginActivity login = controller.get();
        ((EditText) login.findViewById(R.id.login_user_name)).setText(userName);
        ((EditText) login.findViewById(R.id.login_user_password)).setText(password);
        login.findViewById(R.id.btn_login).performClick();
        idleUntil(() -> login.isFinishing());
        controller.pause().stop().destroy();
        assertTrue(Config.INSTANCE.isLogin());
    }
}
