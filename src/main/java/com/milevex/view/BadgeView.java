/*
 * Draws a small rounded red badge with white text and pins it to the top-end corner of another
 * view. The constructor gives the badge FrameLayout layout parameters, so the badge can only be
 * placed in a FrameLayout. setTargetView supplies that frame: either the target's existing
 * FrameLayout parent, or a new FrameLayout that takes the target's place. setBadgeGravity and
 * setBadgeMargin edit those same parameters to move the badge within the frame.
 */
package com.milevex.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * A small red label drawn over another view (e.g. "NEW"). setTargetView puts the target in a
 * FrameLayout, unless it already sits in one, and adds the badge above it.
 */
public class BadgeView extends TextView {

    public BadgeView(Context context) {
        super(context);
        // Density converts dp to pixels; at density 2 the corner radius is 16 px and the side
        // padding is 8 px.
        float density = getResources().getDisplayMetrics().density;
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.RED);
        background.setCornerRadius(8 * density);
        setBackground(background);
        setTextColor(Color.WHITE);
        setTextSize(10);
        int padding = (int) (4 * density);
        setPadding(padding, 0, padding, 0);
        setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.END | Gravity.TOP));
    }

    /**
     * The target must already have a parent: with a null parent the instanceof test fails and
     * indexOfChild throws.
     */
    public void setTargetView(View target) {
        ViewGroup parent = (ViewGroup) target.getParent();
        if (parent instanceof FrameLayout) {
            parent.addView(this);
            return;
        }
        // Index and params are read before removal, so the new frame takes the target's exact slot
        // and size in the parent.
        int index = parent.indexOfChild(target);
        ViewGroup.LayoutParams params = target.getLayoutParams();
        // Removal comes first because a view can have only one parent; adding the target to the
        // frame while it is still attached would throw.
        parent.removeView(target);
        FrameLayout container = new FrameLayout(getContext());
        parent.addView(container, index, params);
        container.addView(target, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        // The badge is added after the target so it is drawn on top of it.
        container.addView(this);
    }

    public void setBadgeGravity(int gravity) {
        // The cast holds because the constructor set FrameLayout parameters; calling
        // setLayoutParams again makes the change take effect in layout.
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) getLayoutParams();
        params.gravity = gravity;
        setLayoutParams(params);
    }

    /** Margins in pixels. */
    public void setBadgeMargin(int left, int top, int right, int bottom) {
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) getLayoutParams();
        params.setMargins(left, top, right, bottom);
        setLayoutParams(params);
    }
}
