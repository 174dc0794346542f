// Stand-in for MPAndroidChart 2.x (com.github.PhilJay:MPAndroidChart is not served on Maven Central).
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.interfaces.datasets.IPieDataSet;
import java.util.List;

public class PieDataSet extends DataSet<Entry> implements IPieDataSet {
    private float mSliceSpace = 0f;

    public PieDataSet(List<Entry> yVals, String label) { super(yVals, label); }

    public void setSliceSpace(float degrees) { mSliceSpace = Math.max(0f, Math.min(20f, degrees)); }

    @Override public float getSliceSpace() { return mSliceSpace; }

    /** Sum of all values, the whole of the pie. */
    public float getYValueSum() {
        float sum = 0f;
        for (Entry e : mYVals) sum += Math.abs(e.getVal());
        return sum;
    }
}
