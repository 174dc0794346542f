package util;

import android.webkit.WebView;

/**
 * Shows an HTML fragment (question text, options, answers) in a WebView, with the app's assets as
 * the base so that bundled styles and images resolve.
 */
public final class HtmlLoader {

    private HtmlLoader() {
    }

    public static void load(WebView webView, String html) {
        webView.loadDataWithBaseURL("file:///android_asset/", html, "text/html", "UTF-8", null);
    }
}
