package com.github.mikephil.charting.data;

import android.graphics.Color;

import com.github.mikephil.charting.formatter.IValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.github.mikephil.charting.utils.ViewPortHandler;

import java.util.List;

/**
 * Stand-in for MPAndroidChart (not served): bars of one colour, labelled by one value formatter
 * (the label, for the legend, is not drawn).
 */
public class BarDataSet implements IBarDataSet {
    private List<BarEntry> values;
    private int color = Color.rgb(140, 234, 255);
    private IValueFormatter valueFormatter;

    public BarDataSet(List<BarEntry> values, String label) {
        this.values = values;
    }

    public List<BarEntry> getValues() {
        return values;
    }

    public void setValues(List<BarEntry> values) {
        this.values = values;
    }

    /** This stand-in draws no icons. */
    public void setDrawIcons(boolean enabled) {
    }

    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
    }

    /** The label of an entry: the formatter's text, or the plain value when none is set. */
    public String getLabel(Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
        // With no formatter this gives Java's float text, such as 4.0; MPAndroidChart falls back
        // to its default formatter.
        return valueFormatter == null ? String.valueOf(entry.getY())
                : valueFormatter.getFormattedValue(entry.getY(), entry, dataSetIndex, viewPortHandler);
    }

    public void setValueFormatter(IValueFormatter formatter) {
        valueFormatter = formatter;
    }
}
