/*
 * Screen metrics in pixels, taken from the context's display metrics.
 */
package com.milevex.util;

import android.content.Context;

public class ScreenSizeUtil {

    /** Screen width in pixels. */
    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int Dp2Px(Context context, float dp) {
        // Adding 0.5 before the cast rounds to nearest; with density 1.5, 3dp gives 4.5 + 0.5 =
        // 5px.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
