package com.github.mikephil.charting.data;

/**
 * Stand-in for MPAndroidChart (not served): one point of a chart with its y value. The chart gives
 * each entry a row of its own, in order, so the x position is not kept.
 */
public class Entry {
    private final float y;

    public Entry(float x, float y) {
        this.y = y;
    }

    public float getY() {
        return y;
    }
}
