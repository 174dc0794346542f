package web;

import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/** Keeps a video page's links in its own web view, under the user agent the screen sets. */
public class VideoWebViewClient extends WebViewClient {
    public String userAgent;

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        if (userAgent != null && !userAgent.isEmpty()) view.getSettings().setUserAgentString(userAgent);
        view.loadUrl(request.getUrl().toString());
        return true;
    }
}
