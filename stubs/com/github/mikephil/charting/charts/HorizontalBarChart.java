package com.github.mikephil.charting.charts;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.components.ComponentBase;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.utils.ViewPortHandler;

/**
 * Stand-in for MPAndroidChart's HorizontalBarChart (not served), with the members WifiAdapter calls. It
 * draws each entry as a horizontal bar in its set's colour, from the left edge, as long as its value is
 * within the visible y range, labelled by the set's value formatter. The entries of all sets share the
 * height, one row each. Axes, description and legend are kept but not drawn.
 */
public class HorizontalBarChart extends View {
    private final ComponentBase description = new ComponentBase();
    private final ComponentBase legend = new ComponentBase();
    private final XAxis xAxis = new XAxis();
    private final YAxis axisLeft = new YAxis();
    private final YAxis axisRight = new YAxis();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private BarData data;
    private boolean drawBarShadow;
    private boolean drawValueAboveBar = true;
    /**
     * Starts on here; MPAndroidChart starts with the grid background off.
     */
    private boolean drawGridBackground = true;
    private int maxVisibleValueCount = 100;
    private float visibleMin = 0f;
    private float visibleMax = 100f;
    private float phaseY = 1f;

    public HorizontalBarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ComponentBase getDescription() {
        return description;
    }

    public ComponentBase getLegend() {
        return legend;
    }

    public XAxis getXAxis() {
        return xAxis;
    }

    public YAxis getAxisLeft() {
        return axisLeft;
    }

    public YAxis getAxisRight() {
        return axisRight;
    }

    public BarData getData() {
        return data;
    }

    public void setData(BarData data) {
        this.data = data;
        invalidate();
    }

    public void notifyDataSetChanged() {
        invalidate();
    }

    public void setDrawBarShadow(boolean enabled) {
        drawBarShadow = enabled;
    }

    public void setDrawValueAboveBar(boolean enabled) {
        drawValueAboveBar = enabled;
    }

    public void setDrawGridBackground(boolean enabled) {
        drawGridBackground = enabled;
    }

    /** No labels are drawn when more entries than this are shown. */
    public void setMaxVisibleValueCount(int count) {
        maxVisibleValueCount = count;
    }

    /** This stand-in does not zoom. */
    public void setPinchZoom(boolean enabled) {
    }

    /** Each entry has a row of its own, so bars always fit. */
    public void setFitBars(boolean enabled) {
    }

    /**
     * Here min and max are the values at the left and right edges, with anything outside clipped;
     * in MPAndroidChart they are the smallest and largest span of values the user may zoom to.
     */
    public void setVisibleYRange(float min, float max, YAxis.AxisDependency axis) {
        visibleMin = min;
        visibleMax = max;
        invalidate();
    }

    /** Grows the bars from nothing to their length over the given time. */
    public void animateY(int durationMillis) {
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f).setDuration(durationMillis);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                phaseY = (float) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (drawGridBackground) {
            // Fills the whole view, where MPAndroidChart fills only the content area inside the
            // axes.
            canvas.drawColor(Color.rgb(240, 240, 240));
        }
        if (data == null) {
            return;
        }
        int count = 0;
        for (int i = 0; i < data.getDataSetCount(); i++) {
            count += ((BarDataSet) data.getDataSetByIndex(i)).getValues().size();
        }
        ViewPortHandler viewPort = new ViewPortHandler(new RectF(0, 0, getWidth(), getHeight()));
        float density = getResources().getDisplayMetrics().density;
        float rowHeight = getHeight() / (float) Math.max(count, 1);
        float thickness = Math.min(rowHeight, data.getBarWidth() * density);
        paint.setTextSize(data.getValueTextSize() * density);
        int row = 0;
        for (int i = 0; i < data.getDataSetCount(); i++) {
            BarDataSet set = (BarDataSet) data.getDataSetByIndex(i);
            for (BarEntry entry : set.getValues()) {
                float top = row++ * rowHeight + (rowHeight - thickness) / 2;
                float share = (entry.getY() - visibleMin) / (visibleMax - visibleMin);
                float right = getWidth() * phaseY * Math.max(0f, Math.min(1f, share));
                if (drawBarShadow) {
                    paint.setColor(Color.LTGRAY);
                    canvas.drawRect(0, top, getWidth(), top + thickness, paint);
                }
                paint.setColor(set.getColor());
                canvas.drawRect(0, top, right, top + thickness, paint);
                if (count <= maxVisibleValueCount) {
                    String label = set.getLabel(entry, i, viewPort);
                    float x = drawValueAboveBar ? right + 4 * density
                            : Math.max(0f, right - paint.measureText(label) - 4 * density);
                    paint.setColor(data.getValueTextColor());
                    canvas.drawText(label, x, top + (thickness + paint.getTextSize()) / 2, paint);
                }
            }
        }
    }
}
