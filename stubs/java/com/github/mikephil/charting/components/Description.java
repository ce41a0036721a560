// Stand-in for MPAndroidChart's chart description, written from the app's callers: the plain pie
// (charts.PieChart) draws no description, so there is nothing for setEnabled to turn on or off.
package com.github.mikephil.charting.components;

public class Description {
    public void setEnabled(boolean enabled) {
    }
}
