/*
 * Hides the soft keyboard through the system input method service.
 */
package com.milevex.util;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

public class KeyBoardUtils {

    /** Hides the soft keyboard that editText opened. */
    public static void closeKeybord(EditText editText, Context context) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Uses the field's window token; the flag 0 sets no conditions on hiding.
        imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
    }
}
