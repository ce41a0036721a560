/*
 * Parses hex color strings into opaque Android color ints and holds a fixed palette of such colors
 * built when the class loads.
 */
package com.milevex.util;

import android.graphics.Color;

public class ColorUtil {

    /**
     * Built at class load by calling rgb on each hex string.
     */
    public static final int[] MATERIAL_COLORS = new int[]{
            rgb("#000066"), rgb("#009966"), rgb("#660066"), rgb("#999933"), rgb("#CC0033"),
            rgb("#FFCC33"), rgb("#FF66FF"), rgb("#CC3366"), rgb("#000000"), rgb("#993399"),
            rgb("#996699"), rgb("#CCCC66"), rgb("#009999"), rgb("#9900CC"), rgb("#999999"),
            rgb("#CCFFFF"), rgb("#0099CC"), rgb("#9900FF"),
            rgb("#99CCCC"), rgb("#330000"), rgb("#0066FF"), rgb("#9966FF"), rgb("#e74c3c"),
            rgb("#333300"), rgb("#0099FF"), rgb("#6699CC"), rgb("#990066"),
            rgb("#660000")
    };

    public static int rgb(String hex) {
        // "#0099CC" becomes 0x0099CC, giving r 0, g 153 and b 204; an alpha byte in an eight-digit
        // value is dropped by the masks.
        int color = (int) Long.parseLong(hex.replace("#", ""), 16);
        int r = (color >> 16) & 0xFF;
        int g = (color >> 8) & 0xFF;
        int b = (color >> 0) & 0xFF;
        // Color.rgb always sets full alpha, so every result is opaque.
        return Color.rgb(r, g, b);
    }
}
