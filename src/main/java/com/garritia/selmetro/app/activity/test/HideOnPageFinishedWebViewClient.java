/*
 * Makes the given RelativeLayout invisible each time the WebView using this client reports that a
 * page has finished loading.
 */
package com.garritia.selmetro.app.activity.test;

import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;

public final class HideOnPageFinishedWebViewClient extends WebViewClient {

    public final RelativeLayout layout;

    public HideOnPageFinishedWebViewClient(RelativeLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onPageFinished(WebView webView, String url) {
        // INVISIBLE keeps the layout's space reserved, unlike GONE.
        layout.setVisibility(View.INVISIBLE);
    }
}
