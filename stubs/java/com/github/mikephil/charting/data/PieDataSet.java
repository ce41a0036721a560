// Stand-in for MPAndroidChart's PieDataSet, written from the app's callers: it keeps the slices
// and their colours. Icons, slice gaps and the selection shift are not drawn by the plain pie.
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.utils.MPPointF;

import java.util.List;

public class PieDataSet {
    private final List<PieEntry> entries;
    private List<Integer> colors;

    public PieDataSet(List<PieEntry> entries, String label) {
        this.entries = entries;
    }

    public List<PieEntry> getEntries() {
        return entries;
    }

    public void setColors(List<Integer> colors) {
        this.colors = colors;
    }

    public List<Integer> getColors() {
        return colors;
    }

    public void setDrawIcons(boolean enabled) {
    }

    public void setIconsOffset(MPPointF offset) {
    }

    public void setSliceSpace(float space) {
    }

    public void setSelectionShift(float shift) {
    }
}
