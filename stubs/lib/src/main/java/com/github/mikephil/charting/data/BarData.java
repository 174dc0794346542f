// Stand-in for MPAndroidChart 2.x (com.github.PhilJay:MPAndroidChart is not served on Maven Central).
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import java.util.List;

public class BarData extends ChartData<IBarDataSet> {
    public BarData(List<String> xVals, List<IBarDataSet> sets) { super(xVals, sets); }

    public BarData(List<String> xVals, IBarDataSet set) { super(xVals, listOf(set)); }
}
