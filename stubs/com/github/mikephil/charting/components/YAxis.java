package com.github.mikephil.charting.components;

/**
 * Stand-in for MPAndroidChart (not served): a value axis; a horizontal bar chart has one on each side.
 */
public class YAxis extends AxisBase {
    public enum AxisDependency {
        LEFT, RIGHT
    }
}
