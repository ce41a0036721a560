// Stand-in for MPAndroidChart's Highlight (a selected value), named by the app's
// OnChartValueSelectedListener. The plain pie (charts.PieChart) highlights nothing.
package com.github.mikephil.charting.highlight;

public class Highlight {
}
