/*
 * Chrome client for the live-class WebView that passes its views to FullscreenChromeClient and
 * ignores page-load progress.
 */
package com.garritia.selmetro.app.activity.classroom;

import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.garritia.selmetro.app.custom_views.VideoEnabledWebView;

import web.FullscreenChromeClient;

public final class VideoChromeClient extends FullscreenChromeClient {

    /**
     * Arguments go to the superclass unchanged and in the same order.
     */
    public VideoChromeClient(LinearLayout activityNonVideoView, FrameLayout activityVideoView, View loadingVideoView, VideoEnabledWebView webView) {
        super(activityNonVideoView, activityVideoView, loadingVideoView, webView);
    }

    // Loading progress is not shown
    @Override
    public final void onProgressChanged(WebView view, int newProgress) {
    }
}
