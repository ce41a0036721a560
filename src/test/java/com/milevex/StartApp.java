package com.milevex;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * The start command (README.md): mvn -o test -Dtest=StartApp. Runs the app in its host,
 * Robolectric, with the server replacement that surefire's listener starts: launches the launcher
 * activity of the manifest and prints the texts that its first screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        Activity activity = Robolectric.buildActivity(launcher().asSubclass(Activity.class), launchIntent()).setup().get();
        long end = System.currentTimeMillis() + 3000;
        TestUtil.idleUntil(() -> System.currentTimeMillis() > end);
        System.out.println("== " + activity.getClass().getName() + " shows:");
        print(activity.getWindow().getDecorView());
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            System.out.println("== and over it, a dialog:");
            print(dialog.getWindow().getDecorView());
        }
    }

    /** The intent the launcher sends: the manifest's MAIN/LAUNCHER activity. */
    static Intent launchIntent() {
        Context context = RuntimeEnvironment.getApplication();
        return context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
    }

    static Class<?> launcher() throws ClassNotFoundException {
        return Class.forName(launchIntent().getComponent().getClassName());
    }

    private static void print(View view) {
        if (view instanceof TextView && view.isShown() && ((TextView) view).getText().length() > 0) {
            System.out.println(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
