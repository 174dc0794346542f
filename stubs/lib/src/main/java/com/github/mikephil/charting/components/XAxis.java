// Stand-in for MPAndroidChart 2.x (com.github.PhilJay:MPAndroidChart is not served on Maven Central).
package com.github.mikephil.charting.components;

public class XAxis extends AxisBase {
    public enum XAxisPosition { TOP, BOTTOM, BOTH_SIDED, TOP_INSIDE, BOTTOM_INSIDE }

    protected XAxisPosition mPosition = XAxisPosition.TOP;
    /** Labels left out between two drawn ones; -1 lets the chart choose. */
    protected int mLabelsToSkip = -1;
    protected float mLabelRotationAngle = 0f;

    public XAxisPosition getPosition() { return mPosition; }

    public void setPosition(XAxisPosition pos) { mPosition = pos; }

    public void setLabelsToSkip(int count) { mLabelsToSkip = Math.max(0, count); }

    public void resetLabelsToSkip() { mLabelsToSkip = -1; }

    public int getLabelsToSkip() { return mLabelsToSkip; }

    public float getLabelRotationAngle() { return mLabelRotationAngle; }

    public void setLabelRotationAngle(float angle) { mLabelRotationAngle = angle; }
}
