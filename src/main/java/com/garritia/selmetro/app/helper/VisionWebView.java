package com.garritia.selmetro.app.helper;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

/** The web view that shows a question's or option's HTML text. */
public class VisionWebView extends WebView {
    public VisionWebView(Context context) {
        super(context);
    }

    public VisionWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VisionWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
