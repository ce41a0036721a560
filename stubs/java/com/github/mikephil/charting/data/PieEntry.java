// Stand-in for MPAndroidChart's PieEntry (one slice: value and label), written from the app's
// callers. The plain pie draws no icons, so the icon is not kept.
package com.github.mikephil.charting.data;

import android.graphics.drawable.Drawable;

public class PieEntry extends Entry {
    private final String label;

    public PieEntry(float value, String label, Drawable icon) {
        super(value);
        this.label = label;
    }

    public float getValue() {
        return getY();
    }

    public String getLabel() {
        return label;
    }
}
