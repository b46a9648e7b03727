// Stand-in for MPAndroidChart's PieChart: a plain stand-in that draws its slices (see README).
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;

/** A pie of the data's entries, clockwise from the top, each slice with its value and label. */
public class PieChart extends View {

    private final Description description = new Description();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private PieData data;

    public PieChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Description getDescription() {
        return description;
    }

    public void setData(PieData data) {
        this.data = data;
        invalidate();
    }

    public PieData getData() {
        return data;
    }

    /**
     * Draws full slices with no centre hole, legend, highlight or animation, unlike
     * MPAndroidChart, whose pie has a hole by default.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float density = getResources().getDisplayMetrics().density;
        // With no data only the caption is drawn here, whereas MPAndroidChart shows its no-data
        // text instead.
        if (data != null) drawSlices(canvas, data.getDataSet(), density);
        paint.setColor(0xFF000000);
        paint.setTextSize(8 * density);
        paint.setTextAlign(Paint.Align.RIGHT);
        canvas.drawText(description.getText(), getWidth() - 4 * density, getHeight() - 4 * density, paint);
    }

    private void drawSlices(Canvas canvas, PieDataSet set, float density) {
        float total = 0;
        for (PieEntry e : set.getEntries()) total += e.getValue();
        if (total <= 0) return;
        float radius = Math.min(getWidth(), getHeight()) * 0.4f;
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        RectF oval = new RectF(cx - radius, cy - radius, cx + radius, cy + radius);
        float gap = radius > 0 ? (float) Math.toDegrees(set.getSliceSpace() * density / radius) : 0;
        int[] colors = set.getColors();
        float angle = -90;
        for (int i = 0; i < set.getEntries().size(); i++) {
            PieEntry e = set.getEntries().get(i);
            float sweep = 360f * e.getValue() / total;
            paint.setColor(colors[i % colors.length]);
            canvas.drawArc(oval, angle + gap / 2, Math.max(0, sweep - gap), true, paint);
            double mid = Math.toRadians(angle + sweep / 2);
            float x = cx + (float) Math.cos(mid) * radius * 0.6f;
            float y = cy + (float) Math.sin(mid) * radius * 0.6f;
            paint.setColor(set.getValueTextColor());
            paint.setTextSize(set.getValueTextSize() * density);
            paint.setTextAlign(Paint.Align.CENTER);
            if (sweep > 0) {
                canvas.drawText(String.valueOf(e.getValue()), x, y, paint);
                if (e.getLabel() != null) canvas.drawText(e.getLabel(), x, y + paint.getTextSize(), paint);
            }
            angle += sweep;
        }
    }
}
