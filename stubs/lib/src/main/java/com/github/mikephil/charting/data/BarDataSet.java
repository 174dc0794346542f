// Stand-in for MPAndroidChart 2.x (com.github.PhilJay:MPAndroidChart is not served on Maven Central).
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import java.util.List;

public class BarDataSet extends DataSet<BarEntry> implements IBarDataSet {
    /** Space between bar groups, as a fraction of one x slot. */
    private float mBarSpace = 0.15f;

    public BarDataSet(List<BarEntry> yVals, String label) { super(yVals, label); }

    /** Percent of the slot left empty beside the bar, 0 to 100. */
    public void setBarSpacePercent(float percent) { mBarSpace = percent / 100f; }

    @Override public float getBarSpace() { return mBarSpace; }
}
