// Stand-in for MPAndroidChart's PieChart: a small View written from the app's callers
// (question/activity/questionbank/QuestionExamResultActivity). It keeps the entries and draws a
// plain pie of them: slices, their values, a hole with its centre text, and a row of colour keys.
// Touch, rotation, highlighting and animation are not part of it.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;

import java.util.List;

public class PieChart extends View {
    private final Description description = new Description();
    private final Legend legend = new Legend();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float density;
    private PieData data;
    private boolean usePercentValues;
    private float[] extraOffsets = new float[4];
    private CharSequence centerText;
    private boolean drawCenterText = true;
    private boolean drawHole = true;
    private int holeColor = 0xFFFFFFFF;
    private float holeRadius = 50f;
    private float rotationAngle = 270f;
    private boolean drawEntryLabels = true;
    private int entryLabelColor = 0xFFFFFFFF;
    private float entryLabelTextSize = 13f;

    public PieChart(Context context) {
        this(context, null);
    }

    public PieChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = context.getResources().getDisplayMetrics().density;
    }

    public void setData(PieData data) {
        this.data = data;
        invalidate();
    }

    public PieData getData() {
        return data;
    }

    public Description getDescription() {
        return description;
    }

    public Legend getLegend() {
        return legend;
    }

    public void setUsePercentValues(boolean enabled) {
        usePercentValues = enabled;
    }

    public void setExtraOffsets(float left, float top, float right, float bottom) {
        extraOffsets = new float[]{left, top, right, bottom};
    }

    public void setCenterText(CharSequence text) {
        centerText = text;
    }

    public void setDrawCenterText(boolean enabled) {
        drawCenterText = enabled;
    }

    public void setDrawHoleEnabled(boolean enabled) {
        drawHole = enabled;
    }

    public void setHoleColor(int color) {
        holeColor = color;
    }

    public void setHoleRadius(float percent) {
        holeRadius = percent;
    }

    public void setRotationAngle(float angle) {
        rotationAngle = angle;
    }

    public void setDrawEntryLabels(boolean enabled) {
        drawEntryLabels = enabled;
    }

    public void setEntryLabelColor(int color) {
        entryLabelColor = color;
    }

    public void setEntryLabelTextSize(float sp) {
        entryLabelTextSize = sp;
    }

    // Styles and interactions that the plain pie does not have.
    public void setDragDecelerationFrictionCoef(float coef) {
    }

    public void setTransparentCircleColor(int color) {
    }

    public void setTransparentCircleAlpha(int alpha) {
    }

    public void setTransparentCircleRadius(float percent) {
    }

    public void setRotationEnabled(boolean enabled) {
    }

    public void setHighlightPerTapEnabled(boolean enabled) {
    }

    public void setOnChartValueSelectedListener(OnChartValueSelectedListener listener) {
    }

    public void highlightValues(Highlight[] highlights) {
    }

    public void animateY(int durationMillis) {
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Without data the view stays blank. MPAndroidChart instead draws its no-data text.
        if (data == null) {
            return;
        }
        List<PieEntry> entries = data.getDataSet().getEntries();
        List<Integer> colors = data.getDataSet().getColors();
        float total = 0;
        for (PieEntry entry : entries) {
            total += entry.getValue();
        }
        if (total <= 0) {
            return;
        }
        float top = drawLegend(canvas, entries, colors) + extraOffsets[1] * density;
        float left = extraOffsets[0] * density;
        float width = getWidth() - left - extraOffsets[2] * density;
        float height = getHeight() - top - extraOffsets[3] * density;
        float radius = Math.min(width, height) / 2;
        float cx = left + width / 2;
        float cy = top + height / 2;
        RectF oval = new RectF(cx - radius, cy - radius, cx + radius, cy + radius);
        paint.setTextAlign(Paint.Align.CENTER);
        float angle = rotationAngle;
        for (int i = 0; i < entries.size(); i++) {
            PieEntry entry = entries.get(i);
            float sweep = entry.getValue() / total * 360f;
            paint.setColor(colors.get(i % colors.size()));
            canvas.drawArc(oval, angle, sweep, true, paint);
            double middle = Math.toRadians(angle + sweep / 2);
            float x = cx + (float) Math.cos(middle) * radius * 0.7f;
            float y = cy + (float) Math.sin(middle) * radius * 0.7f;
            float value = usePercentValues ? entry.getValue() / total * 100f : entry.getValue();
            paint.setColor(data.getValueTextColor());
            paint.setTextSize(data.getValueTextSize() * density);
            canvas.drawText(data.getValueFormatter().getFormattedValue(value), x, y, paint);
            if (drawEntryLabels && entry.getLabel() != null) {
                paint.setColor(entryLabelColor);
                paint.setTextSize(entryLabelTextSize * density);
                canvas.drawText(entry.getLabel(), x, y + paint.getTextSize(), paint);
            }
            angle += sweep;
        }
        if (drawHole) {
            paint.setColor(holeColor);
            canvas.drawCircle(cx, cy, radius * holeRadius / 100f, paint);
        }
        if (drawCenterText && centerText != null) {
            paint.setColor(0xFF000000);
            paint.setTextSize(12 * density);
            // The centre text is drawn as a single line from toString(), so line breaks and spans
            // are lost. MPAndroidChart instead lays it out with a StaticLayout that keeps them.
            canvas.drawText(centerText.toString(), cx, cy, paint);
        }
    }

    /**
     * Draws a colour key and the label of each entry in wrapping rows at the top, the place the app
     * asks its legend to take, and returns the height they use.
     */
    private float drawLegend(Canvas canvas, List<PieEntry> entries, List<Integer> colors) {
        paint.setTextAlign(Paint.Align.LEFT);
        paint.setTextSize(11 * density);
        float key = paint.getTextSize();
        float gap = 7 * density;
        float x = 0;
        float y = 0;
        for (int i = 0; i < entries.size(); i++) {
            String label = entries.get(i).getLabel() == null ? "" : entries.get(i).getLabel();
            float itemWidth = key + gap / 2 + paint.measureText(label);
            if (x > 0 && x + itemWidth > getWidth()) {
                x = 0;
                y += key + gap / 2;
            }
            paint.setColor(colors.get(i % colors.size()));
            canvas.drawRect(x, y, x + key, y + key, paint);
            paint.setColor(0xFF000000);
            canvas.drawText(label, x + key + gap / 2, y + key * 0.85f, paint);
            x += itemWidth + gap;
        }
        return entries.isEmpty() ? 0 : y + key + gap;
    }
}
