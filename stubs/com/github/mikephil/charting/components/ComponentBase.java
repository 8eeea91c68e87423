package com.github.mikephil.charting.components;

/**
 * Stand-in for MPAndroidChart (not served): a part of the chart that can be switched off. The chart's
 * description and legend are plain components; this stand-in draws neither, so nothing is kept.
 */
public class ComponentBase {

    public void setEnabled(boolean enabled) {
    }
}
