// Stand-in for Sneaker (com.lihaodong.sneaker, a message that drops in at the top of an activity),
// written from the app's caller util/PromptManager: sneakType shows the title and message as a
// Toast on the activity.
package com.lihaodong.sneaker;

import android.app.Activity;
import android.text.TextUtils;
import android.widget.Toast;

public class Sneaker {
    private final Activity activity;
    private String title;
    private String message;

    private Sneaker(Activity activity) {
        this.activity = activity;
    }

    public static Sneaker with(Activity activity) {
        return new Sneaker(activity);
    }

    public Sneaker setTitle(String title) {
        this.title = title;
        return this;
    }

    public Sneaker setMessage(String message) {
        this.message = message;
        return this;
    }

    /** Shows the message; the type (success, error, …) only chose the colours of the original. */
    public void sneakType(int type) {
        String text = TextUtils.isEmpty(title) ? message : title + "\n" + message;
        Toast.makeText(activity, text, Toast.LENGTH_SHORT).show();
    }
}
