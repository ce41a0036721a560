package com.milevex.util;

import java.util.Locale;

public class FormatUtils {

    private static final FormatUtils instance = new FormatUtils();

    public static FormatUtils getInstance() {
        return instance;
    }

    /**
     * A count of seconds as m:ss, or h:mm:ss from an hour on (e.g. 75 → "01:15").
     */
    public String stringForTime(int seconds) {
        int hours = seconds / 3600;
        int minutes = seconds / 60 % 60;
        int secs = seconds % 60;
        return hours > 0
                ? String.format(Locale.US, "%d:%02d:%02d", hours, minutes, secs)
                : String.format(Locale.US, "%02d:%02d", minutes, secs);
    }
}
