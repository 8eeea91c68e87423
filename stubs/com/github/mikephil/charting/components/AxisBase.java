package com.github.mikephil.charting.components;

/**
 * Stand-in for MPAndroidChart (not served): the settings WifiAdapter gives an axis. This stand-in draws no
 * axis, so they are not kept; the chart's value range comes from setVisibleYRange.
 */
public class AxisBase extends ComponentBase {

    public void setDrawAxisLine(boolean enabled) {
    }

    public void setDrawGridLines(boolean enabled) {
    }

    public void setGranularity(float granularity) {
    }

    public void setAxisMinimum(float min) {
    }
}
