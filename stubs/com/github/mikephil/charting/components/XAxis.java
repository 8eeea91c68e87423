package com.github.mikephil.charting.components;

/**
 * Stand-in for MPAndroidChart (not served): the chart's x axis, vertical in a horizontal bar chart.
 */
public class XAxis extends AxisBase {
}
