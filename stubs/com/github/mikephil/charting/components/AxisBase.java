package com.github.mikephil.charting.components;

/**
 * Stand-in for MPAndroidChart (not served): the settings WifiAdapter gives an axis. This stand-in draws no
 * axis; the chart's value range comes from setVisibleYRange.
 */
public class AxisBase extends ComponentBase {
    protected boolean drawAxisLine = true;
    protected boolean drawGridLines = true;
    protected float granularity = 1f;
    protected float axisMinimum;

    public void setDrawAxisLine(boolean enabled) {
        drawAxisLine = enabled;
    }

    public void setDrawGridLines(boolean enabled) {
        drawGridLines = enabled;
    }

    public void setGranularity(float granularity) {
        this.granularity = granularity;
    }

    public void setAxisMinimum(float min) {
        axisMinimum = min;
    }
}
