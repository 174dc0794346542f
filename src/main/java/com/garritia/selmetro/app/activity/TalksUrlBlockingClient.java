package com.garritia.selmetro.app.activity;

import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Keeps the WebView on the embedded player page by refusing all navigation.
 */
public final class TalksUrlBlockingClient extends WebViewClient {
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Return true to indicate that the WebView should not handle the URL, effectively blocking it.
        return true;
    }
}
