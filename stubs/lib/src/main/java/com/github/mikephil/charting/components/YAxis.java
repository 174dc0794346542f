// Stand-in for MPAndroidChart 2.x (com.github.PhilJay:MPAndroidChart is not served on Maven Central).
package com.github.mikephil.charting.components;

import com.github.mikephil.charting.formatter.YAxisValueFormatter;

public class YAxis extends AxisBase {
    public enum AxisDependency { LEFT, RIGHT }

    private final AxisDependency mAxisDependency;
    protected float mCustomAxisMin = Float.NaN;
    protected float mCustomAxisMax = Float.NaN;
    protected YAxisValueFormatter mYAxisValueFormatter;

    public YAxis(AxisDependency dependency) { mAxisDependency = dependency; }

    public AxisDependency getAxisDependency() { return mAxisDependency; }

    /** The axis starts at this value instead of the data minimum. */
    public void setAxisMinValue(float min) { mCustomAxisMin = min; }

    public float getAxisMinValue() { return mCustomAxisMin; }

    public void resetAxisMinValue() { mCustomAxisMin = Float.NaN; }

    public void setAxisMaxValue(float max) { mCustomAxisMax = max; }

    public float getAxisMaxValue() { return mCustomAxisMax; }

    public void resetAxisMaxValue() { mCustomAxisMax = Float.NaN; }

    public void setValueFormatter(YAxisValueFormatter f) { mYAxisValueFormatter = f; }

    public YAxisValueFormatter getValueFormatter() { return mYAxisValueFormatter; }

    public String getFormattedLabel(float value) {
        return mYAxisValueFormatter != null ? mYAxisValueFormatter.getFormattedValue(value, this)
                : (value == (int) value ? String.valueOf((int) value) : String.valueOf(value));
    }
}
