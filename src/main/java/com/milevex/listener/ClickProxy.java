package com.milevex.listener;

import android.view.View;

/**
 * Passes a click on to origin unless the previous one passed less than a second ago.
 */
public class ClickProxy implements View.OnClickListener {

    private static final long INTERVAL = 1000;

    private final View.OnClickListener origin;
    private long lastClick;

    public ClickProxy(View.OnClickListener origin) {
        this.origin = origin;
    }

    @Override
    public void onClick(View v) {
        long now = System.currentTimeMillis();
        if (now - lastClick >= INTERVAL) {
            lastClick = now;
            origin.onClick(v);
        }
    }
}
