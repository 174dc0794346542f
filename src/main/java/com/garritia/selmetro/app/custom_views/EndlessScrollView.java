package com.garritia.selmetro.app.custom_views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

import callbacks2.ScrollViewListener;

/** A ScrollView that reports each scroll to its listener, so a page can load more at the end. */
public class EndlessScrollView extends ScrollView {
    private ScrollViewListener scrollViewListener;

    public EndlessScrollView(Context context) {
        super(context);
    }

    public EndlessScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EndlessScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setScrollViewListener(ScrollViewListener scrollViewListener) {
        this.scrollViewListener = scrollViewListener;
    }

    @Override
    protected void onScrollChanged(int x, int y, int oldx, int oldy) {
        super.onScrollChanged(x, y, oldx, oldy);
        if (scrollViewListener != null) {
            scrollViewListener.onScrollChanged(this, x, y, oldx, oldy);
        }
    }
}
