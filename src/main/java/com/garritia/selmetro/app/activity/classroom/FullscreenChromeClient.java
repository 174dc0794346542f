/*
 * Chrome client that passes its scroll view, video container, loading view and web view unchanged
 * to web.FullscreenChromeClient. It overrides onProgressChanged with an empty body, so page-load
 * progress updates do nothing here, and the parent's version is not called.
 */
package com.garritia.selmetro.app.activity.classroom;

import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.core.widget.NestedScrollView;

import com.garritia.selmetro.app.custom_views.VideoEnabledWebView;


public final class FullscreenChromeClient extends web.FullscreenChromeClient {
    public FullscreenChromeClient(NestedScrollView nonVideoView, ViewGroup videoContainer, View loadingView, VideoEnabledWebView webView) {
        super(nonVideoView, videoContainer, loadingView, webView);
    }

    @Override 
    public final void onProgressChanged(WebView view, int newProgress) {
    }
}
