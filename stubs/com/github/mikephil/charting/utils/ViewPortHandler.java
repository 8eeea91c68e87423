package com.github.mikephil.charting.utils;

import android.graphics.RectF;

/**
 * Stand-in for MPAndroidChart (not served): the area of the view that the chart draws its data in.
 */
public class ViewPortHandler {
    public final RectF contentRect;

    /**
     * MPAndroidChart builds its ViewPortHandler with no arguments and sizes it later.
     */
    public ViewPortHandler(RectF contentRect) {
        this.contentRect = contentRect;
    }
}
