package com.milevex.question.util;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class TimeUtils {

    /**
     * @return the time in milliseconds, or -1 when it does not parse
     */
    public static long string2Millis(String time, DateFormat format) {
        try {
            return format.parse(time).getTime();
        } catch (ParseException e) {
            return -1;
        }
    }

    public static String millis2String(long millis, DateFormat format) {
        return format.format(new Date(millis));
    }

    /**
     * @param time "yyyy-MM-dd HH:mm:ss"
     * @param unit milliseconds per unit of the result (1 for milliseconds)
     * @return how long ago time was, in units
     */
    public static long getTimeSpanByNow(String time, int unit) {
        DateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
        return (System.currentTimeMillis() - string2Millis(time, format)) / unit;
    }
}
