/*
 * Thin static wrappers that pass a message string to the HToast method of the same name, so
 * callers need no Context.
 */
package com.milevex.util;

import com.lihaodong.toast.HToast;

public class ToastUtils {
    public static void success(String msg){
        HToast.success(msg);
    }

    public static void error(String msg){
        HToast.error(msg);
    }

    public static void warning(String msg){
        HToast.warning(msg);
    }

    public static void info(String msg){
        HToast.info(msg);
    }

    public static void normal(String msg){
        HToast.normal(msg);
    }
}
