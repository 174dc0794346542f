package com.garritia.selmetro.app.activity;

import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Refuses every navigation, so the WebView stays on the embedded player page.
 */
public final class YoutubeUrlBlockingClient extends WebViewClient {
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        // Return true to indicate that the WebView should not handle the request, effectively blocking it.
        return true;
    }
}
