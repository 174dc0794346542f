/*
 * A ViewPager that ignores all touch input, and so all swiping, while pagingEnabled is false,
 * which is its default.
 */
package com.garritia.selmetro.app.homeScreen.CustomViewsAndClasses;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

public class UnswipableViewPager extends ViewPager {

    public boolean pagingEnabled = false;

    public UnswipableViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    @Override
    public final boolean onInterceptTouchEvent(MotionEvent ev) {
        // The && short-circuits, so while paging is off ViewPager never receives the gesture.
        return this.pagingEnabled && super.onInterceptTouchEvent(ev);
    }
    @Override
    public final boolean onTouchEvent(MotionEvent ev) {
        return this.pagingEnabled && super.onTouchEvent(ev);
    }
    public void setPagingEnabled(boolean enabled) {
        this.pagingEnabled = enabled;
    }
}
