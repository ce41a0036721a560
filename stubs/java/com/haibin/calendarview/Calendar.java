// Stand-in for CalendarView's Calendar (com.haibin.calendarview: one day, with an optional mark),
// written from the app's caller ui/MRWKTimeActivity. A day has a scheme once setScheme was called
// on it, even with empty text, as the app marks days by colour alone.
package com.haibin.calendarview;

public class Calendar {
    private int year;
    private int month;
    private int day;
    private int schemeColor;
    private String scheme;

    public int getYear() {
        return year;
    }

    public void setYear(int year) {
        this.year = year;
    }

    public int getMonth() {
        return month;
    }

    public void setMonth(int month) {
        this.month = month;
    }

    public int getDay() {
        return day;
    }

    public void setDay(int day) {
        this.day = day;
    }

    public int getSchemeColor() {
        return schemeColor;
    }

    public void setSchemeColor(int schemeColor) {
        this.schemeColor = schemeColor;
    }

    public void setScheme(String scheme) {
        this.scheme = scheme;
    }

    public boolean hasScheme() {
        return scheme != null;
    }
}
