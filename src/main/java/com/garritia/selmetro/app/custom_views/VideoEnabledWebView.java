package com.garritia.selmetro.app.custom_views;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebSettings;
import android.webkit.WebView;

/** Web view for embedded video players: JavaScript and DOM storage on, autoplay as the screen asks. */
public class VideoEnabledWebView extends WebView {
    public VideoEnabledWebView(Context context) {
        super(context);
    }

    public VideoEnabledWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VideoEnabledWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** With autoplay off, media waits for a user gesture before it plays. */
    @SuppressLint("SetJavaScriptEnabled")
    public void setAllowAutoPlay(boolean allowAutoPlay) {
        WebSettings settings = getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setMediaPlaybackRequiresUserGesture(!allowAutoPlay);
    }
}
