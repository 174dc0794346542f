// Stand-in for MPAndroidChart 2.x (com.github.PhilJay:MPAndroidChart is not served on Maven Central).
package com.github.mikephil.charting.utils;

import android.graphics.RectF;

/** The area of a chart that its data is drawn in. */
public class ViewPortHandler {
    protected final RectF mContentRect = new RectF();

    public void restrainViewPort(float left, float top, float right, float bottom, float width, float height) {
        mContentRect.set(left, top, Math.max(left, width - right), Math.max(top, height - bottom));
    }

    public RectF getContentRect() { return mContentRect; }

    public float contentWidth() { return mContentRect.width(); }

    public float contentHeight() { return mContentRect.height(); }
}
