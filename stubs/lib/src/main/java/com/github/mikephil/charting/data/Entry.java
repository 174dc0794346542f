// Stand-in for MPAndroidChart 2.x (com.github.PhilJay:MPAndroidChart is not served on Maven Central).
package com.github.mikephil.charting.data;

/** One value at an x index; the index ties it to the chart's x label of the same position. */
public class Entry {
    private float mVal;
    private int mXIndex;
    private Object mData;

    public Entry(float val, int xIndex) {
        mVal = val;
        mXIndex = xIndex;
    }

    public Entry(float val, int xIndex, Object data) {
        this(val, xIndex);
        mData = data;
    }

    public float getVal() { return mVal; }

    public void setVal(float val) { mVal = val; }

    public int getXIndex() { return mXIndex; }

    public void setXIndex(int xIndex) { mXIndex = xIndex; }

    public Object getData() { return mData; }

    public void setData(Object data) { mData = data; }

    @Override
    public String toString() { return "Entry, xIndex: " + mXIndex + " val: " + mVal; }
}
