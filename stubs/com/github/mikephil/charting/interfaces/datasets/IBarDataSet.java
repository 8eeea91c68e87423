package com.github.mikephil.charting.interfaces.datasets;

/**
 * Stand-in for MPAndroidChart (not served): what BarData holds; BarDataSet is this stand-in's only kind.
 */
public interface IBarDataSet {
}
