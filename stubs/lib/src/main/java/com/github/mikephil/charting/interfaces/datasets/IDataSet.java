// Stand-in for MPAndroidChart 2.x (com.github.PhilJay:MPAndroidChart is not served on Maven Central).
package com.github.mikephil.charting.interfaces.datasets;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.formatter.ValueFormatter;
import java.util.List;

public interface IDataSet<T extends Entry> {
    String getLabel();
    int getEntryCount();
    T getEntryForIndex(int index);
    T getEntryForXIndex(int xIndex);
    List<Integer> getColors();
    int getColor(int index);
    ValueFormatter getValueFormatter();
    boolean isDrawValuesEnabled();
    float getValueTextSize();
    int getValueTextColor();
    float getYMin();
    float getYMax();
    void calcMinMax();
}
