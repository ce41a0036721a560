package com.ixrerix.update;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.LayoutRes;
import android.support.annotation.StyleRes;

/**
 * A dialog in the given style showing the given layout.
 */
public class BaseDialog extends Dialog {

    public BaseDialog(Context context, @StyleRes int style, @LayoutRes int layout) {
        super(context, style);
        setContentView(layout);
    }
}
