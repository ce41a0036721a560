/*
 * Reads strings and colour lists from the application's Resources through the app object, so
 * callers need no Context.
 */
package com.milevex.util;

import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.support.annotation.ColorRes;
import android.support.annotation.StringRes;
import android.support.v4.content.ContextCompat;

import com.milevex.api.AppApplication;

/**
 * The application's resources, for code that holds no Context.
 */
public class ResourceUtil {

    public static Resources getResources() {
        return AppApplication.getApp().getResources();
    }

    public static String getString(@StringRes int id) {
        return getResources().getString(id);
    }

    public static ColorStateList getColorStateList(@ColorRes int id) {
        // Goes through ContextCompat so one call works on every API level the support library
        // covers.
        return ContextCompat.getColorStateList(AppApplication.getApp(), id);
    }
}
