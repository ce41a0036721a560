/*
 * Reserves a one-pixel gap below each list item and fills it with a light grey line that spans the
 * RecyclerView's width inside its left and right padding.
 */
package com.milevex.view;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * A one-pixel light grey line under each item of a vertical list.
 */
public class ListViewDecoration extends RecyclerView.ItemDecoration {

    private final Paint mPaint = new Paint();

    public ListViewDecoration() {
        mPaint.setColor(Color.rgb(0xE5, 0xE5, 0xE5));
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.set(0, 0, 0, 1);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        int left = parent.getPaddingLeft();
        // The line ends come from the parent's padding, not from each child's edges, so every line
        // has the same length.
        int right = parent.getWidth() - parent.getPaddingRight();
        for (int i = 0; i < parent.getChildCount(); i++) {
            // The child's bottom edge is exactly where the one-pixel offset from getItemOffsets
            // begins.
            int top = parent.getChildAt(i).getBottom();
            c.drawRect(left, top, right, top + 1, mPaint);
        }
    }
}
