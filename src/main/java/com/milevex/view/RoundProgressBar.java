/*
 * Draws a light-grey ring, a blue arc over it for the progress, and the percentage in the centre.
 * setProgress stores a clamped value and schedules a redraw, and onDraw reads that value. One
 * Paint and one RectF are reused on every draw.
 */
package com.milevex.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * Download progress as a ring that fills clockwise, with the percentage in the middle.
 */
public class RoundProgressBar extends View {

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mOval = new RectF();
    /** 0 to 100. */
    private int progress;

    public RoundProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** May be called from any thread. */
    public void setProgress(int progress) {
        // Clamped to 0–100: for example 150 becomes 100 and -5 becomes 0.
        this.progress = Math.max(0, Math.min(100, progress));
        // postInvalidate, unlike invalidate, can be called from outside the UI thread.
        postInvalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float stroke = getResources().getDisplayMetrics().density * 4;
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        // The stroke is centred on the path, so subtracting half of it keeps the ring inside the
        // view: a 100×100 view at density 2 gives stroke 8 and radius 46.
        float radius = Math.min(cx, cy) - stroke / 2;
        // The style is reset on every draw because the text step at the end leaves the shared
        // Paint in FILL.
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(stroke);
        mPaint.setColor(Color.LTGRAY);
        canvas.drawCircle(cx, cy, radius, mPaint);
        mPaint.setColor(Color.rgb(0x1E, 0x88, 0xE5));
        mOval.set(cx - radius, cy - radius, cx + radius, cy + radius);
        // The arc starts at -90°, which is 12 o'clock, and sweeps clockwise; a progress of 25
        // sweeps 90°, ending at 3 o'clock.
        canvas.drawArc(mOval, -90, 360 * progress / 100f, false, mPaint);
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setTextSize(radius / 2);
        mPaint.setTextAlign(Paint.Align.CENTER);
        // ascent is negative, so subtracting half of descent plus ascent moves the baseline down
        // enough to centre the glyphs vertically on cy.
        canvas.drawText(progress + "%", cx, cy - (mPaint.descent() + mPaint.ascent()) / 2, mPaint);
    }
}
