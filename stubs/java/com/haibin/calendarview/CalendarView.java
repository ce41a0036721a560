// Stand-in for CalendarView (com.haibin.calendarview), written from the app's caller
// ui/MRWKTimeActivity. Drawing the month is the renderer's part, which is not rebuilt: this plain
// view keeps the marked days, takes the current year and month from the clock, and tells the
// listeners when a day is selected through it: by scrollToCalendar, or by clickDay, the entry for
// the device's tap on a day (or a test's). The day handed on carries its mark, if it has one.
package com.haibin.calendarview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class CalendarView extends View {
    private List<Calendar> schemeDates = new ArrayList<>();
    private int selectedYear = getCurYear();
    private OnDateSelectedListener onDateSelectedListener;
    private OnYearChangeListener onYearChangeListener;

    public CalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnDateSelectedListener(OnDateSelectedListener listener) {
        onDateSelectedListener = listener;
    }

    public void setOnYearChangeListener(OnYearChangeListener listener) {
        onYearChangeListener = listener;
    }

    public int getCurYear() {
        return java.util.Calendar.getInstance().get(java.util.Calendar.YEAR);
    }

    /** The current month, counted from 1. */
    public int getCurMonth() {
        return java.util.Calendar.getInstance().get(java.util.Calendar.MONTH) + 1;
    }

    public void setSchemeDate(List<Calendar> schemeDates) {
        this.schemeDates = schemeDates;
        invalidate();
    }

    public List<Calendar> getSchemeDate() {
        return schemeDates;
    }

    /** Moves to the day (month counted from 1) and selects it. */
    public void scrollToCalendar(int year, int month, int day) {
        select(year, month, day, false);
    }

    /** A tap on the day (month counted from 1). */
    public void clickDay(int year, int month, int day) {
        select(year, month, day, true);
    }

    private void select(int year, int month, int day, boolean isClick) {
        Calendar selected = null;
        for (Calendar scheme : schemeDates) {
            if (scheme.getYear() == year && scheme.getMonth() == month && scheme.getDay() == day) {
                selected = scheme;
            }
        }
        if (selected == null) {
            selected = new Calendar();
            selected.setYear(year);
            selected.setMonth(month);
            selected.setDay(day);
        }
        if (year != selectedYear) {
            selectedYear = year;
            if (onYearChangeListener != null) {
                onYearChangeListener.onYearChange(year);
            }
        }
        if (onDateSelectedListener != null) {
            onDateSelectedListener.onDateSelected(selected, isClick);
        }
    }

    public interface OnDateSelectedListener {
        void onDateSelected(Calendar calendar, boolean isClick);
    }

    public interface OnYearChangeListener {
        void onYearChange(int year);
    }
}
