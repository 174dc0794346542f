// Stand-in for MPAndroidChart 2.x (com.github.PhilJay:MPAndroidChart is not served on Maven Central).
package com.github.mikephil.charting.data;

import android.graphics.Typeface;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;
import java.util.ArrayList;
import java.util.List;

/** The x labels and the data sets drawn against them. */
public abstract class ChartData<T extends IDataSet<? extends Entry>> {
    protected List<String> mXVals;
    protected List<T> mDataSets;
    protected float mYMin;
    protected float mYMax;

    public ChartData(List<String> xVals, List<T> sets) {
        mXVals = xVals == null ? new ArrayList<String>() : xVals;
        mDataSets = sets == null ? new ArrayList<T>() : sets;
        calcMinMax();
    }

    protected static <T> List<T> listOf(T set) {
        List<T> list = new ArrayList<>();
        list.add(set);
        return list;
    }

    protected void calcMinMax() {
        mYMin = Float.MAX_VALUE;
        mYMax = -Float.MAX_VALUE;
        for (T set : mDataSets) {
            set.calcMinMax();
            if (set.getEntryCount() == 0) continue;
            mYMin = Math.min(mYMin, set.getYMin());
            mYMax = Math.max(mYMax, set.getYMax());
        }
        if (mYMin == Float.MAX_VALUE) { mYMin = 0f; mYMax = 0f; }
    }

    public void notifyDataChanged() { calcMinMax(); }

    /** Sets the value text size of every data set. */
    public void setValueTextSize(float size) {
        for (T set : mDataSets) if (set instanceof DataSet) ((DataSet<?>) set).setValueTextSize(size);
    }

    /** Sets the value typeface of every data set; null keeps the default. */
    public void setValueTypeface(Typeface tf) {
        for (T set : mDataSets) if (set instanceof DataSet) ((DataSet<?>) set).setValueTypeface(tf);
    }

    public int getDataSetCount() { return mDataSets.size(); }

    public T getDataSetByIndex(int index) {
        return index < 0 || index >= mDataSets.size() ? null : mDataSets.get(index);
    }

    public List<T> getDataSets() { return mDataSets; }

    public void addDataSet(T set) {
        mDataSets.add(set);
        calcMinMax();
    }

    public List<String> getXVals() { return mXVals; }

    public void setXVals(List<String> xVals) { mXVals = xVals; }

    public int getXValCount() { return mXVals.size(); }

    public float getYMin() { return mYMin; }

    public float getYMax() { return mYMax; }

    public int getYValCount() {
        int count = 0;
        for (T set : mDataSets) count += set.getEntryCount();
        return count;
    }
}
