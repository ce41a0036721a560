package com.milevex.util;

import java.text.FieldPosition;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * A refresh header's "last updated" text: the time alone for today, with the date for an older
 * day and with the year for an older year, put into format's %s (e.g. "更新于 %s").
 */
public class DynamicTimeFormat extends SimpleDateFormat {

    private final String mFormat;

    public DynamicTimeFormat(String format) {
        super("HH:mm", Locale.CHINA);
        mFormat = format;
    }

    @Override
    public StringBuffer format(Date date, StringBuffer toAppendTo, FieldPosition pos) {
        Calendar now = Calendar.getInstance();
        Calendar then = Calendar.getInstance();
        then.setTime(date);
        if (now.get(Calendar.YEAR) != then.get(Calendar.YEAR)) {
            applyPattern("yyyy-MM-dd HH:mm");
        } else if (now.get(Calendar.DAY_OF_YEAR) != then.get(Calendar.DAY_OF_YEAR)) {
            applyPattern("MM-dd HH:mm");
        } else {
            applyPattern("HH:mm");
        }
        String time = super.format(date, new StringBuffer(), pos).toString();
        return toAppendTo.append(String.format(mFormat, time));
    }
}
