package web;

import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/** Keeps a video page's links in its own web view, under the user agent the screen sets. */
public class VideoWebViewClient extends WebViewClient {
    public String userAgent;

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        String scheme = request.getUrl().getScheme();
        if (scheme == null || !(scheme.equalsIgnoreCase("http") || scheme.equalsIgnoreCase("https"))) return true;
        if (!request.isForMainFrame() || request.isRedirect()) return false;
        if (userAgent != null && !userAgent.isEmpty()) view.getSettings().setUserAgentString(userAgent);
        view.loadUrl(request.getUrl().toString());
        return true;
    }
}
